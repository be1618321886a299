/*
 * Checks SessionInfoDao on mock requests. Values stored under a trcode are readable, listed as
 * JSON with the session id, and gone after clearing, and a request without a session is refused
 * where the trcode's session rule is on.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.lemp.hybrid.common.server.MessageObject;
import kr.co.bralavio.lemp.hybrid.server.web.LempTestServer;
import kr.co.bralavio.lemp.hybrid.server.web.exception.SessionTimeoutException;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class SessionInfoDaoTest {

	@Test
	public void putsReadsListsAndClearsSessionValues() throws Exception {
		LempTestServer.start();
		SessionInfoDao dao = LempTestServer.root.getBean(SessionInfoDao.class);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The id s-1 is what the JSON listing must show as id.
		request.setSession(new MockHttpSession(null, "s-1"));

		dao.putSessionInfo(request, "MEMB0001", "user_id", "kim");

		assertEquals("kim", dao.getSessionInfo(request, "user_id"));
		JsonNode json = (JsonNode) dao.getSessionInfoByJson(request, "MEMB0001").get(MessageObject.TYPE.JSON);
		assertEquals("s-1", json.path("id").asText());
		assertEquals("kim", json.path("user_id").asText());
		dao.clearSession(request);
		assertFalse(dao.available(request));
	}

	@Test(expected = SessionTimeoutException.class)
	public void refusesAMissingSessionWhereTheRuleIsOn() throws Exception {
		LempTestServer.start();
		// The request has no session and MEMB0001's rule is on, so the put must throw
		// SessionTimeoutException.
		LempTestServer.root.getBean(SessionInfoDao.class).putSessionInfo(new MockHttpServletRequest(), "MEMB0001", "user_id", "kim");
	}
}
