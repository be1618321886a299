package kr.co.bralavio.lemp.hybrid.server.web.context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * initialize is empty, so applying this initializer leaves the context's class loader as it was.
 */
public class CopyOfLempContextLoaderInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {

	protected final static Logger log = LoggerFactory.getLogger(CopyOfLempContextLoaderInitializer.class);

	/**
	 * hook for user-defined actions during context configuration, e.g. adding property sources or setting active profiles.
	 * 
	 */
	@Override
	public void initialize(ConfigurableApplicationContext applicationContext) {

	}

}
