/*
 * Supplies default session lifecycle hooks that run around session creation and clearing. Each
 * hook receives the transaction id, user and device ids, and server and client addresses. The
 * creation hooks log these details, beforeClear does nothing, and afterClear receives a session id
 * string rather than the session object.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import kr.co.bralavio.lemp.hybrid.server.web.api.SessionAware;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* <pre>
* 세션발생/소멸 시점 전/후의 재정의 가능한 로직
* </pre>
* 
*/
public class SessionAwareService implements SessionAware {
	private static Logger logger = LoggerFactory.getLogger(SessionAwareService.class);

	public void beforeCreation(final long transactionId, final String userId, final String deviceId, final ISmartSession session, final String serverIp, final String clientIp) {
		logger.trace("{} > Start::beforeCreation()", transactionId);
		logger.trace("{} > transactionId : {}", transactionId, transactionId);
		logger.trace("{}  > userId : {}", transactionId, userId);
		logger.trace("{}  > deviceId : {}", transactionId, deviceId);
		logger.trace("{}  > serverIp : {}", transactionId, serverIp);
		logger.trace("{}  > clientIp : {}", transactionId, clientIp);

		// Reading the session id may fail. That case is logged as Unknown at warn level and does
		// not break creation.
		try {
			logger.trace("{}  > session ID : {}", transactionId,  session.getId());
			logger.trace("{} Will clear the session.", transactionId);
		} catch(Exception e) {
			logger.warn("{}  > session ID : Unknown", transactionId);
		}
	}

	public void afterCreation(final long transactionId, final String userId, final String deviceId, final ISmartSession session, final String serverIp, final String clientIp) {
		// Unlike in beforeCreation, a failure of getId here is not caught and reaches the caller.
		logger.debug("{} Created new session : {}", transactionId, session.getId());
	}

	public void beforeClear(final long transactionId, final String userId, final String deviceId, final ISmartSession session, final String serverIp, final String clientIp) {
		// nop..
	}

	@Override
	public void afterClear(final long transactionId, final String userId, final String deviceId, final String sessionId, final String serverIp, final String clientIp) {
		logger.debug("{} Success to invalidate the session : {}", transactionId, sessionId);
	}
}
