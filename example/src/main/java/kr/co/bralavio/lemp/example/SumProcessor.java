package kr.co.bralavio.lemp.example;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.lemp.hybrid.common.server.AbstractJsonAdaptor;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The business logic of trcode EXAM0001: hands the message and the session to the adapter of the
 * trcode and answers with the adapter's response.
 */
@Component("EXAM0001")
public class SumProcessor implements MessageProcessor {

	@Autowired
	AbstractJsonAdaptor adapterDispatcher;

	@Override
	public MessageObject process(String trcode, MessageObject session, MessageObject request) {
		JsonAdaptorObject adaptorRequest = new JsonAdaptorObject();
		adaptorRequest.put(JsonAdaptorObject.TYPE.REQUEST, (JsonNode) request.get(MessageObject.TYPE.JSON));
		adaptorRequest.put(JsonAdaptorObject.TYPE.SERVER, (JsonNode) session.get(MessageObject.TYPE.JSON));

		JsonAdaptorObject adaptorResponse = adapterDispatcher.dispatch(adaptorRequest);

		return new MessageObject(MessageObject.TYPE.JSON, adaptorResponse.get(JsonAdaptorObject.TYPE.RESPONSE));
	}
}
