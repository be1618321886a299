/*
 * Parses request text into a Jackson tree, validates it, resolves the HTTP session, and dispatches
 * the tree to the business processor chosen by its trcode. bind turns raw text into a JsonNode, or
 * null. checkMessage returns an error code for a malformed tree. checkAndGetSessionInfo decides
 * whether a missing session is fatal for the trcode. dispatch copies the session into JSON,
 * journals the request, runs the processor and journals its reply. Error codes are the trcode,
 * then _ERROR_PREFIX, then one of the four-digit constants; for example, trcode TR01 with
 * _EMPTY_BIZ gives TR01SVLT0020.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.common.util.StringUtil;
import kr.co.bralavio.lemp.hybrid.common.json.SimpleJsonResponse;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageProcessor;
import kr.co.bralavio.lemp.hybrid.server.core.MessageProcessorFactory;
import kr.co.bralavio.lemp.hybrid.server.web.api.MessageBinder;
import kr.co.bralavio.lemp.hybrid.server.web.dao.ErrorMessageDao;
import kr.co.bralavio.lemp.hybrid.server.web.dao.JournalDao;
import kr.co.bralavio.lemp.hybrid.server.web.exception.SessionTimeoutException;
import kr.co.bralavio.lemp.hybrid.server.web.model.TransactionInfo;
import kr.co.bralavio.lemp.session.HttpSmartSession;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * JSON을 처리하기 위한 서비스이다.
 * &nbsp;	dispatch
 * &nbsp;	checkAndGetSessionInfo
 * </pre>
 * 
 */
@Service("jsonSvc")
public class JsonMessageService implements MessageBinder<JsonNode> {

	private static Logger logger = LoggerFactory.getLogger(JsonMessageService.class);

	/**
	 * Every error code built in this class is the trcode, then this prefix, then one of the
	 * four-digit suffixes below.
	 */
	final static String	_ERROR_PREFIX			= "SVLT";

	final static String	_SYSTEM_EXCEPTION		= "0001";

	final static String	_JSON_NO_HEADER			= "0011";
	final static String	_JSON_NO_BODY			= "0012";

	final static String	_EMPTY_BIZ				= "0020";
	final static String	_INVALID_TRCODE			= "0021";

	final static String	_NULL_RESPONSE			= "1000";
	final static String	_EMPTY_RESPONSE			= "1001";

	/**
	 * Maps a trcode to its MessageProcessor. dispatch treats a NoSuchFieldException from this
	 * lookup or from the processor as a missing biz logic.
	 */
	@Autowired
	MessageProcessorFactory			bizLogicFactory;

	@Autowired
	ErrorMessageDao					errorMessageDao;

	/**
	 * Holds a session check option per trcode, which checkAndGetSessionInfo compares with "on".
	 * The "default" key supplies the fallback value.
	 */
	@Autowired
	MessageSourceAccessor			sessionManagementSourceAccessor;

	@Autowired
	JournalDao journalDao;

	/**
	 * <pre>
	 * 문자열 데이터를 JsonNode로 바인딩한다.
	 * 8자 이하의 문자열이거나 파싱에 실패하면 null을 반환한다.
	 * </pre>
	 */
	@Override
	public JsonNode bind(String text) {

		JsonNode rootNode = null;
		try {

			// Text of eight characters or fewer after trimming is never parsed. A null text throws
			// here and is caught by the generic handler, so both cases return null.
			if (text.trim().length() <= 8) {
				logger.trace("Too short JSON text!");
			} else {
				rootNode = JsonUtil.getObjectMapper().readTree(text);
				logger.trace("Sucess to parsing Json!");
			}

		} catch (JsonProcessingException e) {
			logger.trace("Failed to parsing Json! Cause: " + e.getMessage());

		} catch (Exception e) {
			logger.trace("Failed to parsing Json!", e);
		}

		return rootNode;
	}

	/**
	 * <pre>
	 * TRCODE에 해당하는 MessageProcessor 구현체를 실행하고 그 결과를 반환한다.
	 * [IN] rootNode(JSON)
	 *		+-- header
	 *			+-- trcode
	 *		+-- body
	 * [IN] ISmartSession(session object)
	 * </pre>
	 */
	@Override
	public MessageObject dispatch(final TransactionInfo info, final JsonNode rootNode, final ISmartSession session) {
		long		tID				= info.getTransactionId();
		String		trcode			= info.getTrcode();

		MessageProcessor	processor			= null;

		MessageObject requestObj		= new MessageObject(MessageObject.TYPE.JSON, rootNode);
		MessageObject sessionObj		= new MessageObject();
		MessageObject responseObj		= new MessageObject();

		// Session copy handed to the processor: id, lastAccessedTime, TRANSACTION_ID, and one
		// entry per session attribute.
		ObjectNode	objNode		= JsonUtil.objectNode();

		try {
			objNode.put("id", session.getId());
			objNode.put("lastAccessedTime", session.getLastAccessedTime());
			objNode.put("TRANSACTION_ID", tID);

			Enumeration<?>	names = session.getAttributeNames();
			while (names.hasMoreElements()) {
				String	key	= names.nextElement().toString();
				Object	obj	= session.getAttribute(key);

				JsonUtil.putValue(objNode, key, obj);
			}
		} catch (Exception e) {
			// If reading the session fails, only the three fixed fields are overwritten with
			// placeholders. Attributes copied before the failure stay in the node.
			objNode.put("id", "Unknown");
			objNode.put("lastAccessedTime", System.currentTimeMillis());
			objNode.put("TRANSACTION_ID", tID);
		}

		sessionObj.put(MessageObject.TYPE.JSON, objNode);

		try {
			// Only NoSuchFieldException is caught below, so any other exception from the lookup,
			// the journaling or the processor propagates to the caller. The request is journaled
			// before the processor runs, and the response only after it returns.
			processor = bizLogicFactory.getProcessor(trcode);

			journalDao.writeServerRequest(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), sessionObj);

			responseObj = processor.process(trcode, sessionObj, requestObj);

			journalDao.writeServerResponse(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), sessionObj, responseObj);

			logger.trace("{} Finished to run the biz logic : {}", tID, processor.getClass().getSimpleName());

		} catch (NoSuchFieldException e) {

			// The failure reply has success false and the code trcode + SVLT0020. It is journaled
			// as an error and stored under the ERROR type of the still-empty response object.
			SimpleJsonResponse	spRes	= new SimpleJsonResponse(false, trcode + _ERROR_PREFIX + _EMPTY_BIZ, "Valid biz. logic Not Found!", null);

			logger.warn("{} Failed to get the biz logic for {} !", tID, trcode);

			journalDao.writeError(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), sessionObj, spRes);
			responseObj.put(MessageObject.TYPE.ERROR, spRes);
		}

		// JSON 응답이 없으면 요청의 header만 담아 돌려준다.
		if (!responseObj.containsKey(MessageObject.TYPE.JSON)) {
			// This branch also covers the failure path, so a missing processor still yields a JSON
			// body that echoes the request header.
			ObjectNode	aNode	= JsonUtil.objectNode();

			aNode.put("header", JsonUtil.find(rootNode, "header"));

			responseObj.put(MessageObject.TYPE.JSON, aNode);
		}

		return responseObj;
	}

	/**
	 * <pre>
	 * 요청의 세션을 검사한다.
	 * 세션이 없고 해당 TRCODE가 세션을 반드시 필요로 하면 SessionTimeoutException을 던진다.
	 * </pre>
	 */
	@Override
	public ISmartSession checkAndGetSessionInfo(final TransactionInfo info, final HttpServletRequest request) throws SessionTimeoutException {
		final long		tID				= info.getTransactionId();
		final String	trcode			= info.getTrcode();

		// getSession(false) never creates a session, so a request without one yields null here.
		final HttpSession	session			= request.getSession(false);
		// The trcode's own option wins; if it has none, the value under "default" is used.
		final String		checkOption		= sessionManagementSourceAccessor.getMessage(trcode, sessionManagementSourceAccessor.getMessage("default"));

		// A request is rejected only when there is no session and the option is "on", in any case.
		// Otherwise a wrapper is returned, even around a null session.
		if (session == null && "on".equalsIgnoreCase(checkOption)) {
			logger.error("{} {} needs valid session.", tID, trcode);
			logger.trace("{} End::checkAndGetSessionInfo()", tID);

			throw new SessionTimeoutException(trcode + " should be need valid session.");
		}

		return new HttpSmartSession(session);
	}

	@Override
	public String checkMessage(final TransactionInfo info, final JsonNode rootNode) {
		final long tID = info.getTransactionId();
		final String trcode = info.getTrcode();
		String errCode = null;

		// The checks run in the order header, body, trcode, and only the first failure is
		// reported. A null result means the tree passed.
		if (JsonUtil.find(rootNode, "header").isMissingNode()) {
			errCode = trcode + _ERROR_PREFIX + _JSON_NO_HEADER;
			logger.error("{} Cannot find header node!", tID);

		} else if (JsonUtil.find(rootNode, "body").isMissingNode()) {
			errCode = trcode + _ERROR_PREFIX + _JSON_NO_BODY;
			logger.error("{} Cannot find body node!", tID);

		} else if (StringUtil.notEquals(trcode, JsonUtil.find(rootNode, "/header/trcode").textValue())) {
			errCode = trcode + _ERROR_PREFIX + _INVALID_TRCODE;
			logger.error("{} TRCODE mismatching!", tID);
		}

		return errCode;
	}
}
