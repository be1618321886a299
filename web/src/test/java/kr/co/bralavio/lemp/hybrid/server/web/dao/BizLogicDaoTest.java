/*
 * Runs a login through BizLogicDao.executeLogin with a test adapter and checks how the adapter's
 * parts come back in the MessageObject. LoginAdapter answers with a RESULT part and, on success, a
 * RESPONSE and a META part. The test reads the RESPONSE content under JSON and the META values as
 * a SESSION map. A refused login is read as a SimpleJsonResponse under ERROR.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.adapter.api.Adapter;
import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;
import kr.co.bralavio.lemp.hybrid.common.json.SimpleJsonResponse;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;
import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.server.web.LempTestServer;

import org.junit.Test;

public class BizLogicDaoTest {

	/** Accepts the password "secret"; found by the context's component scan. */
	@Adapter(trcode = "LOGIN001")
	static class LoginAdapter implements IAdapterJob {
		/**
		 * Both hooks pass the object through unchanged, so only onProcess shapes the answer.
		 */
		public JsonAdaptorObject onPreProcess(JsonAdaptorObject request) { return request; }
		public JsonAdaptorObject onPostProcess(JsonAdaptorObject response) { return response; }
		public JsonAdaptorObject onProcess(JsonAdaptorObject request) {
			JsonNode body = request.get(JsonAdaptorObject.TYPE.REQUEST).path("body");
			JsonAdaptorObject response = new JsonAdaptorObject();
			if ("secret".equals(body.path("password").asText())) {
				response.put(JsonAdaptorObject.TYPE.RESULT, JsonUtil.putValue(JsonUtil.objectNode(), "result", true));
				response.put(JsonAdaptorObject.TYPE.RESPONSE, JsonUtil.putValue(JsonUtil.objectNode(), "welcome", body.path("user").asText()));
				ObjectNode meta = JsonUtil.putValue(JsonUtil.objectNode(), "user_id", body.path("user").asText());
				// license_no is copied from the SERVER part, which holds the licence number passed
				// to executeLogin, as the LIC-1 assertion shows.
				response.put(JsonAdaptorObject.TYPE.META, meta.put("license_no", request.get(JsonAdaptorObject.TYPE.SERVER).path("license_no").asText()));
			} else {
				response.put(JsonAdaptorObject.TYPE.RESULT, JsonUtil.putValue(JsonUtil.putValue(JsonUtil.objectNode(), "result", false), "error_code", "LOGIN0001"));
			}
			return response;
		}
	}

	private MessageObject login(String password) throws Exception {
		// The password is pasted into the JSON text unescaped, so it must not contain quotes or
		// backslashes.
		JsonNode message = JsonUtil.getObjectMapper().readTree("{\"header\":{\"trcode\":\"LOGIN001\"},\"body\":{\"user\":\"kim\",\"password\":\"" + password + "\"}}");
		return LempTestServer.root.getBean(BizLogicDao.class).executeLogin(new MessageObject(MessageObject.TYPE.JSON, message), "LIC-1");
	}

	@Test
	public void loginMapsTheAdapterResult() throws Exception {
		// There is no @BeforeClass here; start() is called in the test and does nothing if the
		// server already runs.
		LempTestServer.start();

		MessageObject accepted = login("secret");
		assertEquals("kim", ((JsonNode) accepted.get(MessageObject.TYPE.JSON)).path("welcome").asText());
		Map<?, ?> session = (Map<?, ?>) accepted.get(MessageObject.TYPE.SESSION);
		assertEquals("kim", session.get("user_id"));
		assertEquals("LIC-1", session.get("license_no"));

		SimpleJsonResponse refused = (SimpleJsonResponse) login("wrong").get(MessageObject.TYPE.ERROR);
		assertFalse(refused.isResult());
		assertEquals("LOGIN0001", refused.getResultCode());
	}
}
