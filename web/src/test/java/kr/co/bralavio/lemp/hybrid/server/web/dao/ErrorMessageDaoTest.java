/*
 * Checks that ErrorMessageDao looks up a server code by its last eight characters, so
 * TR0001SVLT0021 finds the text for SVLT0021, and returns the supplied default when that code has
 * no message.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import kr.co.bralavio.lemp.hybrid.server.web.LempTestServer;

import org.junit.Test;

public class ErrorMessageDaoTest {

	@Test
	public void serverMessageFallsBackToTheLastEightCharacters() throws Exception {
		LempTestServer.start();
		ErrorMessageDao dao = LempTestServer.root.getBean(ErrorMessageDao.class);

		assertEquals("요청 전문의 trcode가 올바르지 않습니다.", dao.getServerMessage("TR0001SVLT0021"));
		assertEquals("요청 전문의 trcode가 올바르지 않습니다.", dao.getServerMessage("TR0001SVLT0021", "default", Locale.KOREA));
		assertEquals("default", dao.getServerMessage("TR0001NONE0000", "default", Locale.KOREA));
	}
}
