/*
 * Gives access to servlet HttpSessions without ever creating one. Whether a trcode needs a session
 * is decided by a message source. Session contents are turned into a JSON node inside a
 * MessageObject under TYPE.JSON, the form JournalDao reads back. The class also sets and gets
 * attributes and invalidates sessions, each through an HttpSmartSession wrapper.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.server.web.exception.SessionTimeoutException;
import kr.co.bralavio.lemp.session.HttpSmartSession;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Repository;

@Repository
public class SessionInfoDao {

	private static Logger logger = LoggerFactory.getLogger(SessionInfoDao.class);

	/**
	 * Maps each trcode to a session-check option, with the key "default" as the fallback.
	 */
	@Autowired
	MessageSourceAccessor sessionManagementSourceAccessor;

	public HttpSession getHttpSession(HttpServletRequest request, String trcode) throws SessionTimeoutException {
		HttpSession session = request.getSession(false);
		
		// Example: if trcode has no entry and "default" resolves to "on", a missing session
		// throws. Any other option value lets a null session be returned.
		String checkOption = sessionManagementSourceAccessor.getMessage(trcode, sessionManagementSourceAccessor.getMessage("default"));
		if(session==null && "on".equalsIgnoreCase(checkOption)){
			logger.error(trcode+" needs valid session.");
			throw new SessionTimeoutException(trcode+" should be need valid session.");
		}
		return session;
	}


	public MessageObject getSessionInfoByJson(String sessionID, HttpServletRequest request, String trcode) throws SessionTimeoutException{
		return getSessionInfoByJson(sessionID, getHttpSession(request, trcode));
	}

	public MessageObject getSessionInfoByJson(HttpServletRequest request, String trcode) throws SessionTimeoutException{
		return getSessionInfoByJson(getHttpSession(request, trcode));
	}

	// sessionID is not compared with the HTTP session.
	protected MessageObject getSessionInfoByJson(String sessionID, HttpSession session){
		return getSessionInfoByJson(session);
	}

	/**
	 * With a session, writes "id" and "lastAccessedTime" first, then one entry per attribute.
	 * Without a session, writes only id "Unknown" and the current time, so there is no device_id
	 * or user_id.
	 */
	protected MessageObject getSessionInfoByJson(HttpSession session){
		ObjectNode rootNode = JsonNodeFactory.instance.objectNode();

		if(session != null){
			ISmartSession iSession = new HttpSmartSession(session);
			JsonUtil.putValue(rootNode, "id", iSession.getId());
			JsonUtil.putValue(rootNode, "lastAccessedTime", iSession.getLastAccessedTime());
			
			Enumeration<String> names = iSession.getAttributeNames();			
			while ( names.hasMoreElements() ) {
			    String key = names.nextElement();
			    Object obj = iSession.getAttribute(key);
				JsonUtil.putValue(rootNode, key, obj);
			}
			
		}else{
			JsonUtil.putValue(rootNode, "id", "Unknown");
			JsonUtil.putValue(rootNode, "lastAccessedTime", System.currentTimeMillis());
		}

		// The JSON is stored under TYPE.JSON, the key the JournalDao MessageObject overloads read.
		MessageObject sessionObj = new MessageObject();
		sessionObj.put(MessageObject.TYPE.JSON, rootNode);

		return sessionObj;
	}




	/**
	 * When there is no session and the check for trcode is off, the value is dropped without an
	 * error.
	 */
	public void putSessionInfo(HttpServletRequest request, String trcode, String key, Object value) throws SessionTimeoutException{
		HttpSession session = getHttpSession(request, trcode);
		if(session != null){
			ISmartSession iSession = new HttpSmartSession(session);
			iSession.setAttribute(key, value);
		}
	}
	
	/**
	 * Passes a null trcode to the three-argument version.
	 */
	public Object getSessionInfo(HttpServletRequest request, String key) throws SessionTimeoutException{  
		return getSessionInfo(request, null, key);
	}

	public Object getSessionInfo(HttpServletRequest request, String trcode, String key) throws SessionTimeoutException{
		ISmartSession iSession = new HttpSmartSession(getHttpSession(request, trcode));
		return iSession.getAttribute(key);
	}

	
	public boolean available(HttpServletRequest request){
		// getSession(false) reports an existing session without creating one.
		return (request.getSession(false)!=null);
	}

	public void clearSession(HttpServletRequest request){
		// Uses getSession(false) so that clearing never creates a new session just to invalidate
		// it.
		HttpSession s = request.getSession(false);
		if(s!=null){
			ISmartSession iSession = new HttpSmartSession(s);
			iSession.invalidate();
		}
	}
	
}
