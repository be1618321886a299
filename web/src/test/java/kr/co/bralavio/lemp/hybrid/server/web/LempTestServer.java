/*
 * Boots the web application inside the test JVM without a servlet container and shares it with
 * every test class through static fields. start() rebuilds a fresh custom home from lemp-home and
 * points SMART_HOME at it. It then loads web.xml's context parameters into a mock servlet context
 * and runs LempListener and Spring's context loader on it, before building the dispatcher context
 * and MockMvc over that context. Test classes call start() first, from @BeforeClass or inside a
 * test.
 */
package kr.co.bralavio.lemp.hybrid.server.web;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.xml.parsers.DocumentBuilderFactory;

import kr.co.bralavio.lemp.hybrid.server.web.listener.LempListener;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the web application once per test JVM as web.xml joins it (its context parameters,
 * LempListener, then Spring's context loader and the dispatcher's context) on a copy of the shipped
 * custom home under target/.
 */
public class LempTestServer {

	public static File home;
	public static WebApplicationContext root;
	public static MockMvc mvc;

	/**
	 * Synchronized together with the null check on root, so repeated or concurrent calls build the
	 * application once and later calls return at once.
	 */
	public static synchronized void start() throws Exception {
		if (root != null) {
			return;
		}
		home = new File("target/test-home").getAbsoluteFile();
		// Deleting first keeps files written by an earlier run, such as compiled probe classes,
		// out of the new copy.
		FileSystemUtils.deleteRecursively(home);
		FileSystemUtils.copyRecursively(new File("lemp-home"), home);
		System.setProperty("SMART_HOME", home.getPath());

		MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("context-param");
		for (int i = 0; i < params.getLength(); i++) {
			Element param = (Element) params.item(i);
			// Each context-param must hold a param-name and a param-value element, since item(0)
			// is read from both.
			servletContext.addInitParameter(param.getElementsByTagName("param-name").item(0).getTextContent(), param.getElementsByTagName("param-value").item(0).getTextContent());
		}
		ServletContextEvent event = new ServletContextEvent(servletContext);
		new LempListener().contextInitialized(event);
		new ContextLoaderListener().contextInitialized(event);
		root = (WebApplicationContext) servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);

		XmlWebApplicationContext dispatcher = new XmlWebApplicationContext();
		dispatcher.setParent(root);
		dispatcher.setServletContext(servletContext);
		dispatcher.setConfigLocation("/WEB-INF/config/dispatcher-context.xml");
		dispatcher.refresh();
		mvc = MockMvcBuilders.webAppContextSetup(dispatcher).build();
	}
}
