/*
 * Checks that the shared test server came up as configured: the listener's settings in Smart,
 * beans of the root context, the mock controller behind MockMvc, and the business class loader
 * picking up classes deployed after start. Each test reads state that LempTestServer.start() built
 * once.
 */
package kr.co.bralavio.lemp.hybrid.server.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import javax.tools.ToolProvider;

import kr.co.bralavio.lemp.common.Smart;
import kr.co.bralavio.lemp.common.executor.SmartExecutors;
import kr.co.bralavio.lemp.hybrid.server.web.context.LempBizLoader;
import kr.co.bralavio.lemp.hybrid.server.web.context.LempLibraryLoader;
import kr.co.bralavio.lemp.hybrid.server.web.dao.ErrorMessageDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.MessageSourceAccessor;

public class ServerStartTest {

	@BeforeClass
	public static void start() throws Exception {
		LempTestServer.start();
	}

	@Test
	public void listenerLoadsTheConfigurationIntoSmart() {
		// The listener must take the copied home under target/ as its custom home and publish it
		// as the lempCustHome system property.
		assertEquals(LempTestServer.home.getPath(), Smart.getCustomHome());
		assertEquals(LempTestServer.home.getPath(), System.getProperty("lempCustHome"));
		assertTrue(Smart.getBaseConfig().isJournalService());
		// The core home lies under the mock context's web root, src/main/webapp.
		assertTrue(Smart.getCoreHome().endsWith("/WEB-INF/lemp"));
	}

	@Test
	public void contextResolvesMessagesSessionRulesAndThePool() {
		assertEquals("요청한 업무 로직이 없습니다.", LempTestServer.root.getBean(ErrorMessageDao.class).getMessage("SVLT0020"));
		MessageSourceAccessor sessionRules = LempTestServer.root.getBean("sessionManagementSourceAccessor", MessageSourceAccessor.class);
		assertEquals("off", sessionRules.getMessage("default"));
		// MEMB0001 has session checking on while the default is off; JsonMessageControllerTest
		// depends on this split.
		assertEquals("on", sessionRules.getMessage("MEMB0001"));
		assertEquals(10, ((ThreadPoolExecutor) SmartExecutors.getExecutorService()).getCorePoolSize());
	}

	@Test
	public void mockControllerReturnsASampleAndRefusesDotDot() throws Exception {
		String sample = new String(Files.readAllBytes(new File(LempTestServer.home, "sample/EXAM0001_response_json.txt").toPath()), "UTF-8");
		LempTestServer.mvc.perform(get("/mock/EXAM0001")).andExpect(content().contentType("application/json;charset=utf-8")).andExpect(content().string(sample));
		// A trcode holding .. must be answered with an empty body instead of a sample.
		LempTestServer.mvc.perform(get("/mock/..EXAM0001")).andExpect(content().string(""));
	}

	@Test
	public void bizLoaderSeesAClassDeployedAfterItWasMade() throws Exception {
		File source = new File(LempTestServer.home, "Probe.java");
		Files.write(source.toPath(), "package probe; public class Probe {}".getBytes("UTF-8"));
		// The class file lands in deploy/model/probe of the copied home; getSystemJavaCompiler
		// returns null on a runtime without a compiler, so this test needs a JDK.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(LempTestServer.home, "deploy/model").getPath(), source.getPath());

		LempBizLoader.getInstance().reCreateClassLoader(LempLibraryLoader.getInstance().getClassLoader());

		assertEquals("probe.Probe", LempBizLoader.getInstance().getClass("probe.Probe").getName());
	}
}
