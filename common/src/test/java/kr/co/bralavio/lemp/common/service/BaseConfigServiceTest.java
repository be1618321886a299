/*
 * Writes a small lemp.xml into a temporary folder, points the lempBase system property at it, and
 * checks that BaseConfigService reads every section.
 */
package kr.co.bralavio.lemp.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import kr.co.bralavio.common.util.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseConfigServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsAllSectionsAndTakesTheFirstExistingCustomHome() throws Exception {
		File home = folder.newFolder("home");
		// The first customHome entry names a missing directory, followed by ", " and a real one;
		// the expected custHome is the real one. authMode " db " is expected back without its
		// spaces.
		Files.write(new File(folder.getRoot(), "lemp.xml").toPath(), ("<lempConfiguration>"
				+ "<authConfig><authMode> db </authMode><authOrder><first>a</first><second>b</second></authOrder></authConfig>"
				+ "<baseConfig><customHome>/no/such/dir, " + home.getPath() + "</customHome><isJournalService>true</isJournalService></baseConfig>"
				+ "<mdmConfig/>"
				+ "<sessionConfig><policy>kick</policy><kickoutServerInfoList><kickoutServerInfo/></kickoutServerInfoList><expireTime>30</expireTime></sessionConfig>"
				+ "</lempConfiguration>").getBytes("UTF-8"));
		// The file sits under the folder this property names, and the service is given only
		// "/lemp.xml".
		System.setProperty("lempBase", folder.getRoot().getPath());

		BaseConfigService service = new BaseConfigService("/lemp.xml");

		assertEquals(home.getPath(), service.getCustHome());
		assertTrue(service.getBaseConfig().isJournalService());
		assertEquals("db", service.getAuthConfig().getAuthMode());
		assertEquals("b", service.getAuthConfig().getAuthOrder().getSecond());
		assertEquals(30, service.getSessionConfig().getSessionExpiredTime());
		assertEquals(1, service.getSessionConfig().getKickoutServerInfoList().getKickoutServerInfoList().size());
		// The shared mapper disables FAIL_ON_EMPTY_BEANS, so the field-less mdmConfig and
		// kickoutServerInfo serialize as { }.
		String json = JsonUtil.toJson(service, true);
		assertTrue(json, json.contains("\"mdmConfig\" : { }") && json.contains("\"kickoutServerInfoList\" : [ { } ]"));
	}
}
