/*
 * Builds journal records for client and server requests, responses and errors, and hands each one
 * to the injected journal service. Each public method gathers the session id, device id and user
 * id in one of three ways: from a JSON node stored in a MessageObject, from an ISmartSession, or
 * from plain arguments. It then stamps the current time, chooses a type code and fills in the
 * result and error fields. Every method ends in writeJournal, which builds a JournalInfo and
 * passes it to journalService.keep. The only shared state is the injected service, and no method
 * shown sets the message or smart version.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.common.util.StringUtil;
import kr.co.bralavio.lemp.hybrid.common.json.SimpleJsonResponse;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.journal.IJournalService;
import kr.co.bralavio.lemp.journal.JournalInfo;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class JournalDao {

	private static Logger logger = LoggerFactory.getLogger(JournalDao.class);
	
	/**
	 * Placeholder used by the ISmartSession overloads when a session value is blank or cannot be
	 * read; the MessageObject overloads never use it.
	 */
	public final static String _UNKNOWN		= "Unknown";
	
	/**
	 * Spring injects this service, and every record from this class reaches it through
	 * writeJournal.
	 */
	@Autowired
	IJournalService journalService;

	/**
	 * This is the single place that builds a JournalInfo. The arguments go to the constructor by
	 * position, so swapping two of the many String arguments would compile but put values in the
	 * wrong fields.
	 */
	void writeJournal(long trID, String sessionId, String deviceId, String trCode, String userId, long time, int type, 
						boolean result, String errorCode, String errorText, String infoText, 
						String serverIP, String clientIP, String messageVersion, String smartVersion){
		logger.trace("Start::writeJournal()");
		logger.trace("  > trID : "+trID);
		logger.trace("  > sessionId : "+sessionId);
		logger.trace("  > trCode : "+trCode);
		logger.trace("  > type : "+type);
		logger.trace("  > result : "+result);
		// real method to keep journal logging!
		JournalInfo journalInfo = new JournalInfo(trID, 
				sessionId, deviceId, trCode, userId, time, 
				type, result, errorCode, errorText, infoText, 
				serverIP, clientIP, 
				messageVersion, smartVersion);

		journalService.keep(journalInfo );
		logger.trace("End::writeJournal()");
	}

	public void writeClientRequest(long trID, String trcode, String serverIP, String clientIP, MessageObject session ){

		// The session must hold a JsonNode under TYPE.JSON, as built by
		// SessionInfoDao.getSessionInfoByJson. findPath searches the whole tree, and a missing
		// field gives a missing node whose textValue() is null. A session with no "device_id" is
		// therefore logged with null, not "Unknown".
		JsonNode sessionNode = (JsonNode) session.get(MessageObject.TYPE.JSON);
		String sessionId	= sessionNode.findPath("id").textValue();
		String deviceId		= sessionNode.findPath("device_id").textValue();
		String trCode		= trcode;
		String userId 		= sessionNode.findPath("user_id").textValue();
		long time			= System.currentTimeMillis();
		// The bitwise OR packs two flags into one int: the side (client or server) and the phase
		// (request or response).
		int type			= JournalInfo._TYPE_CLIENT | JournalInfo._TYPE_REQUEST;
		boolean result 		= true;
		String errorCode	= null;
		String errorText	= null;
		String infoText		= null;
		String messageVersion = null;
		String smartVersion	= null;
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion );
	}

	/**
	 * Same record as the MessageObject overload, but the identity comes from an ISmartSession.
	 * Each value starts as _UNKNOWN and is passed through StringUtil.defaultIfBlank with _UNKNOWN
	 * as the fallback.
	 */
	public void writeClientRequest(long trID, String trcode, String serverIP, String clientIP, ISmartSession session){

		String sessionId	= _UNKNOWN;
		String deviceId		= _UNKNOWN;
		String userId 		= _UNKNOWN;

		try{
			sessionId		= StringUtil.defaultIfBlank(session.getId(), _UNKNOWN);
			deviceId		= StringUtil.defaultIfBlank((String)session.getAttribute("device_id"), _UNKNOWN);
			userId 			= StringUtil.defaultIfBlank((String)session.getAttribute("user_id"), _UNKNOWN);
		}catch(Exception e){
			sessionId		= _UNKNOWN;
			deviceId		= _UNKNOWN;
			userId 			= _UNKNOWN;			
		}

		String trCode		= trcode;
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_CLIENT | JournalInfo._TYPE_REQUEST;
		boolean result 		= true;
		String errorCode	= null;
		String errorText	= null;
		String infoText		= null;
		String messageVersion = null;
		String smartVersion	= null;
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion );
	}

	
	public void writeServerRequest(long trID, String trcode, String serverIP, String clientIP, MessageObject session ){

		JsonNode sessionNode = (JsonNode) session.get(MessageObject.TYPE.JSON);
		String sessionId	= sessionNode.findPath("id").textValue();
		String deviceId		= sessionNode.findPath("device_id").textValue();
		String trCode		= trcode;
		String userId 		= sessionNode.findPath("user_id").textValue();
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_SERVER | JournalInfo._TYPE_REQUEST;
		boolean result 		= true;
		String errorCode	= null;
		String errorText	= null;
		String infoText		= null;
		String messageVersion = null;
		String smartVersion	= null;
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion );
	}

	/**
	 * Logs a success by default; result and error fields change only when the response carries an
	 * ERROR entry.
	 */
	public void writeServerResponse(long trID, String trcode, String serverIP, String clientIP, MessageObject session, MessageObject response){

		JsonNode sessionNode = (JsonNode) session.get(MessageObject.TYPE.JSON);
		String sessionId	= sessionNode.findPath("id").textValue();
		String deviceId		= sessionNode.findPath("device_id").textValue();
		String trCode		= trcode;
		String userId 		= sessionNode.findPath("user_id").textValue();
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_SERVER | JournalInfo._TYPE_RESPONSE;
		boolean result 		= true;
		String errorCode	= null;
		String errorText	= null;
		String infoText		= null;
		String messageVersion = null;
		String smartVersion	= null;
		if(response.containsKey(MessageObject.TYPE.ERROR)){

			// The ERROR entry must be a SimpleJsonResponse, or this cast throws
			// ClassCastException. Its result, code, text and info replace the defaults set above.
			SimpleJsonResponse res = (SimpleJsonResponse) response.get(MessageObject.TYPE.ERROR);
			result = res.isResult();
			errorCode = res.getResultCode();
			errorText = res.getResultText();
			infoText = res.getInfoText();
		}
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion );
	}

	public void writeClientResponse(long trID, String trcode, String serverIP, String clientIP, MessageObject session, JsonNode resNode){

		JsonNode sessionNode = (JsonNode) session.get(MessageObject.TYPE.JSON);
		String sessionId	= sessionNode.findPath("id").textValue();
		String deviceId		= sessionNode.findPath("device_id").textValue();
		String trCode		= trcode;
		String userId 		= sessionNode.findPath("user_id").textValue();
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_CLIENT | JournalInfo._TYPE_RESPONSE;
		// The outcome comes from the response JSON. A missing or non-boolean "result" gives
		// booleanValue() false, so such a response is logged as a failure. Missing error fields
		// give null.
		boolean result 		= resNode.findPath("result").booleanValue();
		String errorCode	= resNode.findPath("error_code").textValue();
		String errorText	= resNode.findPath("error_text").textValue();
		String infoText		= resNode.findPath("info_text").textValue();
		String messageVersion = null;
		String smartVersion	= null;
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion );
	}

	/**
	 * ISmartSession version of the client response record. It uses the same _UNKNOWN fallback as
	 * the request overload and takes trCode directly.
	 */
	public void writeClientResponse(long trID, String trCode, String serverIP, String clientIP, ISmartSession session, JsonNode resNode) {
		
		String sessionId	= _UNKNOWN;
		String deviceId		= _UNKNOWN;
		String userId 		= _UNKNOWN;

		try{
			sessionId		= StringUtil.defaultIfBlank(session.getId(), _UNKNOWN);
			deviceId		= StringUtil.defaultIfBlank((String)session.getAttribute("device_id"), _UNKNOWN);
			userId 			= StringUtil.defaultIfBlank((String)session.getAttribute("user_id"), _UNKNOWN);
		}catch(Exception e){
			sessionId		= _UNKNOWN;
			deviceId		= _UNKNOWN;
			userId 			= _UNKNOWN;			
		}

		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_CLIENT | JournalInfo._TYPE_RESPONSE;
		boolean result 		= resNode.findPath("result").booleanValue();
		String errorCode	= resNode.findPath("error_code").textValue();
		String errorText	= resNode.findPath("error_text").textValue();
		String infoText		= resNode.findPath("info_text").textValue();
		String messageVersion = null;
		String smartVersion	= null;
		
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion);
	}

	
	/**
	 * Records a system error. The type is _TYPE_SYS_ERROR alone, with no side or phase flags, and
	 * every outcome field comes from res.
	 */
	public void writeError(long trID, String trcode, String serverIP, String clientIP, 
			MessageObject session, SimpleJsonResponse res){

		JsonNode sessionNode = (JsonNode) session.get(MessageObject.TYPE.JSON);
		String sessionId	= sessionNode.findPath("id").textValue();
		String deviceId		= sessionNode.findPath("device_id").textValue();
		String trCode		= trcode;
		String userId 		= sessionNode.findPath("user_id").textValue();
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_SYS_ERROR;
		boolean result 		= res.isResult();
		String errorCode	= res.getResultCode();
		String errorText	= res.getResultText();
		String infoText		= res.getInfoText();
		String messageVersion = null;
		String smartVersion	= null;
		
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion);
	}

	public void writeSimple(long trID, String trcode, String serverIP, String clientIP, 
			String userId, boolean result, String errorCode, String errorText ){
		
		// A fixed literal, not one of the JournalInfo constants. The session id, device id, info
		// text and both versions are passed as null.
		int type			= 30;
		writeJournal(trID, null, null, trcode, userId, System.currentTimeMillis(), type, result, errorCode, errorText, null, serverIP, clientIP, null, null);
	}

	
	/**
	 * For errors that have no session object, only the caller's session id string. The device id
	 * and user id are logged as null.
	 */
	public void writeSessionError(long trID, String trcode, String serverIP, String clientIP, 
			String sessionID, SimpleJsonResponse res ){

		String sessionId	= sessionID;
		String deviceId		= null;
		String trCode		= trcode;
		String userId 		= null;
		long time			= System.currentTimeMillis();
		int type			= JournalInfo._TYPE_SYS_ERROR;
		boolean result 		= res.isResult();
		String errorCode	= res.getResultCode();
		String errorText	= res.getResultText();
		String infoText		= res.getInfoText();
		String messageVersion = null;
		String smartVersion	= null;
		
		writeJournal(trID, sessionId, deviceId, trCode, userId, time, type, result, errorCode, errorText, infoText, serverIP, clientIP, messageVersion, smartVersion);
	}

}
