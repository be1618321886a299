/*
 * Handles POST json/{TRCode}. A paused server answers with its pause info. Otherwise each request
 * gets an id from a shared counter and its session is checked. Its body is then bound and checked,
 * and the business logic runs between messageAware's before and after hooks. A session failure is
 * journaled as a session error and answered at once. Every other path is journaled as a client
 * request and, at the end, as a client response. Errors are reported by copying the existing
 * header and adding result, error_code, error_text and info_text.
 */
package kr.co.bralavio.lemp.hybrid.server.web.control;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.common.json.SimpleJsonResponse;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.server.web.api.MessageAware;
import kr.co.bralavio.lemp.hybrid.server.web.api.MessageBinder;
import kr.co.bralavio.lemp.hybrid.server.web.dao.ErrorMessageDao;
import kr.co.bralavio.lemp.hybrid.server.web.dao.JournalDao;
import kr.co.bralavio.lemp.hybrid.server.web.exception.SessionTimeoutException;
import kr.co.bralavio.lemp.hybrid.server.web.model.TransactionInfo;
import kr.co.bralavio.lemp.hybrid.server.web.service.ServicePauseInterceptorService;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Takes a JSON message for a trcode: checks the pause schedule and the session rule, binds and
 * checks the message, runs the business logic through jsonSvc and journals each step.
 */
@Controller
@RequestMapping(value = "json")
public class JsonMessageController {

	private Logger logger = LoggerFactory.getLogger(JsonMessageController.class);

	/**
	 * Seeded with the clock at class load; incrementAndGet gives concurrent requests distinct ids.
	 */
	private static final AtomicLong transactionSequence = new AtomicLong(System.currentTimeMillis());

	@Autowired
	MessageBinder<JsonNode> jsonSvc;

	@Autowired
	MessageAware messageAware;

	@Autowired
	ServicePauseInterceptorService servicePauseInterceptorService;

	@Autowired
	ErrorMessageDao errorMessageDao;

	@Autowired
	JournalDao journalDao;

	@RequestMapping(value = "/{TRCode}", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public Object message(final HttpServletRequest request, @PathVariable("TRCode") String trcode, @RequestBody(required = false) String text) {
		logger.info(String.format("===== Start JsonMessageController %s >>>>> ", trcode));

		// isServicePauseStatus is false while the server is paused
		if (!servicePauseInterceptorService.isServicePauseStatus(new Date())) {
			return servicePauseInterceptorService.getServicePauseInfo();
		}

		// getSession(false) never creates a session, so a request without one carries a null
		// session id.
		HttpSession httpSession = request.getSession(false);
		TransactionInfo info = new TransactionInfo(transactionSequence.incrementAndGet(), httpSession == null ? null : httpSession.getId(), trcode, request.getLocalAddr(), request.getRemoteAddr());

		ISmartSession session;
		try {
			session = jsonSvc.checkAndGetSessionInfo(info, request);
		} catch (SessionTimeoutException e) {
			SimpleJsonResponse error = new SimpleJsonResponse(false, "ERR000", errorMessageDao.getSessionMessage(null), e.getMessage());
			journalDao.writeSessionError(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), info.getSessionId(), error);
			// Answered before anything is journaled as a client request. The body is bound only to
			// copy its header; without one, find gives a missing node and errorHeader starts from
			// an empty object.
			return JsonUtil.putValue(JsonUtil.objectNode(), "header", errorHeader(JsonUtil.find(jsonSvc.bind(text), "header"), error));
		}

		JsonNode rootNode = jsonSvc.bind(text);
		journalDao.writeClientRequest(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), session);

		JsonNode resNode;
		// A non-null errorCode ends processing here: the business logic and both messageAware
		// hooks are skipped, and the reply holds only the header.
		String errorCode = jsonSvc.checkMessage(info, rootNode);
		if (errorCode != null) {
			SimpleJsonResponse error = new SimpleJsonResponse(false, errorCode, errorMessageDao.getServerMessage(errorCode), null);
			resNode = JsonUtil.putValue(JsonUtil.objectNode(), "header", errorHeader(JsonUtil.find(rootNode, "header"), error));
		} else {
			messageAware.before(info, trcode, rootNode, session);
			MessageObject response = jsonSvc.dispatch(info, rootNode, session);
			resNode = (JsonNode) response.get(MessageObject.TYPE.JSON);
			// An ERROR part rewrites only the header of the business logic's JSON and keeps its
			// body.
			if (response.containsKey(MessageObject.TYPE.ERROR)) {
				((ObjectNode) resNode).set("header", errorHeader(JsonUtil.find(resNode, "header"), (SimpleJsonResponse) response.get(MessageObject.TYPE.ERROR)));
			}
			// after runs once the header is replaced, so it sees any error that was set.
			messageAware.after(info, rootNode, resNode, session);
		}

		journalDao.writeClientResponse(info.getTransactionId(), trcode, info.getServerIp(), info.getClientIp(), session, resNode);
		logger.info(String.format("<<<<<  %s End JsonMessageController =====", trcode));
		return resNode;
	}

	/**
	 * A copy of the given header (an empty one when there is none) carrying the error.
	 */
	private ObjectNode errorHeader(JsonNode header, SimpleJsonResponse error) {
		// deepCopy leaves the original node untouched. For example, {"trcode":"X"} with code
		// ERR000 becomes {"trcode":"X","result":false,"error_code":"ERR000",...}, and a null text
		// is written as JSON null.
		ObjectNode errorHeader = header.isObject() ? ((ObjectNode) header).deepCopy() : JsonUtil.objectNode();
		errorHeader.put("result", error.isResult());
		errorHeader.put("error_code", error.getResultCode());
		errorHeader.put("error_text", error.getResultText());
		errorHeader.put("info_text", error.getInfoText());
		return errorHeader;
	}
}
