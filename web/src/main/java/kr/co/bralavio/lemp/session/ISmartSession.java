package kr.co.bralavio.lemp.session;

import java.util.Enumeration;

/**
 * The client's session as the server's services see it.
 */
public interface ISmartSession {

	String getId();

	long getLastAccessedTime();

	Enumeration<String> getAttributeNames();

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	void invalidate();
}
