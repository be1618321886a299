/*
 * Drives the JSON endpoint through MockMvc and checks a normal answer and the error answers.
 * send() posts the text to /json/<trcode>, joins a session only when one is given, and parses the
 * body as JSON. So every answer here, errors included, must be a JSON message with a header.
 */
package kr.co.bralavio.lemp.hybrid.server.web.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.server.web.LempTestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class JsonMessageControllerTest {

	@BeforeClass
	public static void start() throws Exception {
		LempTestServer.start();
	}

	private JsonNode send(String trcode, String text, MockHttpSession session) throws Exception {
		MockHttpServletRequestBuilder request = post("/json/" + trcode).contentType(MediaType.APPLICATION_JSON).content(text);
		if (session != null) {
			request.session(session);
		}
		return JsonUtil.getObjectMapper().readTree(LempTestServer.mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void answersThroughTheProcessorAndTheAdapterOfTheTrcode() throws Exception {
		// The EXAM0001 logic answers the numbers 1, 2 and 3 with their count 3 and their sum 6.
		JsonNode answer = send("EXAM0001", "{\"header\":{\"trcode\":\"EXAM0001\"},\"body\":{\"numbers\":[1,2,3]}}", null);

		assertEquals(true, answer.at("/header/result").booleanValue());
		assertEquals(3, answer.at("/body/count").intValue());
		assertEquals(6, answer.at("/body/sum").intValue());
	}

	@Test
	public void answersErrorsWithTheirCodesAndTexts() throws Exception {
		JsonNode mismatch = send("EXAM0001", "{\"header\":{\"trcode\":\"OTHER001\"},\"body\":{}}", null);
		assertFalse(mismatch.at("/header/result").booleanValue());
		assertEquals("OTHER001", mismatch.at("/header/trcode").textValue());
		// The error code joins the URL's trcode with the server code, while the header echoes the
		// message's own trcode.
		assertEquals("EXAM0001SVLT0021", mismatch.at("/header/error_code").textValue());
		assertEquals("요청 전문의 trcode가 올바르지 않습니다.", mismatch.at("/header/error_text").textValue());

		assertEquals("EXAM0001SVLT0011", send("EXAM0001", "not a JSON message", null).at("/header/error_code").textValue());

		// Without a session, MEMB0001, whose session rule is on, fails with ERR000.
		JsonNode noSession = send("MEMB0001", "{\"header\":{\"trcode\":\"MEMB0001\"},\"body\":{}}", null);
		assertEquals("ERR000", noSession.at("/header/error_code").textValue());
		assertEquals("세션이 종료되었습니다. 다시 로그인 해주세요.", noSession.at("/header/error_text").textValue());

		// With a session the check passes, and the missing business logic for MEMB0001 gives
		// SVLT0020.
		JsonNode noLogic = send("MEMB0001", "{\"header\":{\"trcode\":\"MEMB0001\"},\"body\":{}}", new MockHttpSession());
		assertEquals("MEMB0001SVLT0020", noLogic.at("/header/error_code").textValue());
	}
}
