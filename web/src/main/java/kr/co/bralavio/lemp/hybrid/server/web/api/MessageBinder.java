/*
 * Declares steps for turning a raw message string into a T, checking a parsed JSON message against
 * transaction info to yield a String, getting the session from the HTTP request (possibly throwing
 * SessionTimeoutException), and dispatching the message with that session to produce a
 * MessageObject.
 */
package kr.co.bralavio.lemp.hybrid.server.web.api;

import com.fasterxml.jackson.databind.JsonNode;

import javax.servlet.http.HttpServletRequest;

import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.server.web.exception.SessionTimeoutException;
import kr.co.bralavio.lemp.hybrid.server.web.model.TransactionInfo;
import kr.co.bralavio.lemp.session.ISmartSession;

public interface MessageBinder<T> {

	public T bind(String messageStr) ;
	
	public String checkMessage(TransactionInfo txInfo, JsonNode message);
	
	public ISmartSession checkAndGetSessionInfo(TransactionInfo txInfo, HttpServletRequest request) throws SessionTimeoutException;
	
	public MessageObject dispatch(TransactionInfo txInfo, JsonNode message, ISmartSession smartSession);
}
