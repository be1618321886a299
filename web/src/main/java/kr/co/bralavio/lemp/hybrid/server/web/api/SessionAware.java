/*
 * Declares paired hooks around session creation and clearing; each receives a time, identifiers
 * and host address, but afterClear takes no session object and instead takes a log-in message
 * string.
 */
package kr.co.bralavio.lemp.hybrid.server.web.api;

import kr.co.bralavio.lemp.session.ISmartSession;

public interface SessionAware {
	
	public void beforeCreation(long intime, String uuid, String userid, ISmartSession session, String hostip, String clientIdentifier);
	public void afterCreation(long intime, String uuid, String userid, ISmartSession session, String hostip, String clientIdentifier);

	public void beforeClear(long intime, String uuid, String userid, ISmartSession session, String hostip, String clientIdentifier);
	public void afterClear(long intime, String uuid, String userid, String hostip, String clientIdentifier, String logInMessage);
}
