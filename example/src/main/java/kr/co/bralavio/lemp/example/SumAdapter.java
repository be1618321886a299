/*
 * Reads the REQUEST part, echoes its header through HWHeader with result true, and puts a RESULT
 * flag next to the RESPONSE message; pre- and post-processing pass their argument on unchanged.
 */
package kr.co.bralavio.lemp.example;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.adapter.api.Adapter;
import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;
import kr.co.bralavio.lemp.hybrid.adapter.header.HWHeader;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;

/**
 * Adds up the numbers of the request's body ({"numbers": [...]}) and answers their count and sum
 * under the request's header.
 */
@Adapter(trcode = "EXAM0001")
public class SumAdapter implements IAdapterJob {

	@Override
	public JsonAdaptorObject onPreProcess(JsonAdaptorObject request) {
		return request;
	}

	@Override
	public JsonAdaptorObject onProcess(JsonAdaptorObject request) {
		JsonNode message = request.get(JsonAdaptorObject.TYPE.REQUEST);
		// path never returns null: a missing body or numbers gives a missing node, which iterates
		// as empty, so count and sum are both 0. For {"numbers":[2,3]} the reply body is
		// {"count":2,"sum":5}.
		JsonNode numbers = message.path("body").path("numbers");
		// long keeps sums beyond the int range.
		long sum = 0;
		for (JsonNode number : numbers) {
			sum += number.asLong();
		}

		ObjectNode reply = JsonUtil.objectNode();
		HWHeader header = new HWHeader(message.path("header"));
		header.setResult(true);
		header.buildJsonHeader(reply);
		reply.putObject("body").put("count", numbers.size()).put("sum", sum);

		JsonAdaptorObject response = new JsonAdaptorObject();
		// RESULT carries only the success flag; RESPONSE holds the message that SumProcessor hands
		// back.
		response.put(JsonAdaptorObject.TYPE.RESULT, JsonUtil.putValue(JsonUtil.objectNode(), "result", true));
		response.put(JsonAdaptorObject.TYPE.RESPONSE, reply);
		return response;
	}

	@Override
	public JsonAdaptorObject onPostProcess(JsonAdaptorObject response) {
		return response;
	}
}
