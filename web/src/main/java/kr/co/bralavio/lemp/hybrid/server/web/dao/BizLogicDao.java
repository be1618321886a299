/*
 * Runs business logic for a transaction code, and runs logins through a JSON adaptor.
 * executeBizLogic asks the factory for the processor that matches the code and runs it on the
 * session and request messages. If the result has no JSON part, it adds one that carries the
 * request's header. executeLogin packs the request JSON and the license number into an adaptor
 * object and dispatches it. On success it returns the response JSON plus any meta fields as a
 * session map, and on failure an error entry.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Iterator;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.common.json.SimpleJsonResponse;
import kr.co.bralavio.lemp.hybrid.common.server.AbstractJsonAdaptor;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageProcessor;
import kr.co.bralavio.lemp.hybrid.server.core.MessageProcessorFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
@Deprecated
public class BizLogicDao {
	private static Logger logger = LoggerFactory.getLogger(BizLogicDao.class);

	@Autowired
	MessageProcessorFactory bizLogicFactory;
	
	@Autowired
	AbstractJsonAdaptor adapterDispatcher;
	
	public MessageObject executeBizLogic(String trcode, MessageObject sessionObj, MessageObject reqObj) throws NoSuchFieldException {
		logger.trace("Start::executeBizLogic()");
		logger.trace("  > trcode : " + trcode);
		logger.trace("  > sessionObj : " + sessionObj);
		logger.trace("  > reqObj : " + reqObj);
		
		MessageProcessor processor = bizLogicFactory.getProcessor(trcode);
		
		MessageObject res = processor.process(trcode, sessionObj, reqObj);
		
		logger.info("Run a biz logic : " + processor.getClass().getSimpleName());

		// Every result leaves with a JSON part; a processor that returned none gets {"header":
		// <request header>}.
		if (!res.containsKey(MessageObject.TYPE.JSON)) {
			logger.debug("Handling error...");

			ObjectNode resNode = JsonNodeFactory.instance.objectNode();
			JsonNode node = (JsonNode) reqObj.get(MessageObject.TYPE.JSON);
			
			// findValue searches the whole request tree and takes the first "header" field, not
			// only a top-level one.
			resNode.put("header", node.findValue("header"));

			res.put(MessageObject.TYPE.JSON, resNode);
		}
		
		logger.trace("  > RV(res) : " +  res);
		logger.trace("End::executeBizLogic()");

		return res;
	}
	
	public MessageObject executeLogin(MessageObject reqObj, String licenseNo) throws NoSuchFieldException {
		logger.trace("Start::executeLogin()");

		logger.trace("  > reqObj : " + reqObj);

		// This stays null when the adaptor's reply has no RESULT entry, and the caller then gets
		// null.
		MessageObject res = null;

		JsonAdaptorObject reqAdpObj = new JsonAdaptorObject();

		reqAdpObj.put(JsonAdaptorObject.TYPE.REQUEST, (JsonNode)reqObj.get(MessageObject.TYPE.JSON));
		// The SERVER part is the object {"license_no": licenseNo}.
		reqAdpObj.put(JsonAdaptorObject.TYPE.SERVER, JsonUtil.putValue(JsonNodeFactory.instance.objectNode(), "license_no", licenseNo));
	
		try {
			JsonAdaptorObject resAdpObj = adapterDispatcher.dispatch(reqAdpObj);

			if (resAdpObj.containsKey(JsonAdaptorObject.TYPE.RESULT)) {
				JsonNode resNode = resAdpObj.get(JsonAdaptorObject.TYPE.RESULT);
				res = new MessageObject();

				// A missing "result" field reads as false, so it takes the error branch.
				if (resNode.findPath("result").booleanValue()) {
					res.put(MessageObject.TYPE.JSON, resAdpObj.get(JsonAdaptorObject.TYPE.RESPONSE));

					if (resAdpObj.containsKey(JsonAdaptorObject.TYPE.META)) {

						JsonNode metaNode = resAdpObj.get(JsonAdaptorObject.TYPE.META);
						// Each META field is copied into a plain map, which becomes the SESSION
						// part.
						Iterator<String> iter = metaNode.fieldNames();
						HashMap<String, Object> map = new HashMap<>();

						while (iter.hasNext()) {
							String name = iter.next();
							
							map.put(name, JsonUtil.getValue(metaNode, name));
						}
						
						res.put(MessageObject.TYPE.SESSION, map);
					}
				} else {
					// Error code, error text and info text come from the result node; a missing
					// field gives null.
					res.put(MessageObject.TYPE.ERROR, new SimpleJsonResponse(false, resNode.findPath("error_code").textValue(), resNode.findPath("error_text").textValue(), resNode.findPath("info_text").textValue()));
				}
			}
			
		} catch (Exception e) {
			// Any exception from dispatch becomes error code "LOGINBIZL0001" with the exception's
			// message.
			res = new MessageObject();
			res.put(MessageObject.TYPE.ERROR, new SimpleJsonResponse(false, "LOGINBIZL0001", e.getMessage(), null));
		}

		logger.trace("  > RV(res) : " + res);
		logger.trace("End::executeLogin()");

		return res;
	}
}
