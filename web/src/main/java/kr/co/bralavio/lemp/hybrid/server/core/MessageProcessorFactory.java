/*
 * Looks the trcode up as the name of a MessageProcessor bean in the context Spring hands over;
 * SumProcessor, for example, is registered as "EXAM0001".
 */
package kr.co.bralavio.lemp.hybrid.server.core;

import kr.co.bralavio.lemp.hybrid.common.server.MessageProcessor;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives the business logic deployed for a trcode: the MessageProcessor bean named after it.
 */
public class MessageProcessorFactory implements ApplicationContextAware {

	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public MessageProcessor getProcessor(String trcode) throws NoSuchFieldException {
		try {
			return applicationContext.getBean(trcode, MessageProcessor.class);
		} catch (BeansException e) {
			throw new NoSuchFieldException("No biz logic for " + trcode);
		}
	}
}
