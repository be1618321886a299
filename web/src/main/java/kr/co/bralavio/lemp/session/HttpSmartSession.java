package kr.co.bralavio.lemp.session;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * ISmartSession over a servlet session. A null session is kept, and every call on it throws
 * NullPointerException.
 */
public class HttpSmartSession implements ISmartSession {

	private final HttpSession session;

	public HttpSmartSession(HttpSession session) {
		this.session = session;
	}

	@Override
	public String getId() {
		return session.getId();
	}

	@Override
	public long getLastAccessedTime() {
		return session.getLastAccessedTime();
	}

	@Override
	public Enumeration<String> getAttributeNames() {
		return session.getAttributeNames();
	}

	@Override
	public Object getAttribute(String name) {
		return session.getAttribute(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		session.setAttribute(name, value);
	}

	@Override
	public void invalidate() {
		session.invalidate();
	}
}
