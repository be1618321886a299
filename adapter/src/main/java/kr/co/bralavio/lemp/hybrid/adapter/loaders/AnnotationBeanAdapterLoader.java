package kr.co.bralavio.lemp.hybrid.adapter.loaders;

import java.util.Arrays;
import java.util.Map;

import kr.co.bralavio.lemp.hybrid.adapter.api.Adapter;
import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Finds the IAdapterJob bean whose @Adapter lists the trcode. The adapter whose trcode is left at
 * its default "" answers a null or "" trcode and any trcode that no adapter lists. The running
 * context is kept when Spring creates this class as a bean, so instances made with new see it too.
 */
@Component
public class AnnotationBeanAdapterLoader implements IAdapterLoader, ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	@Override
	public IAdapterJob getAdapter(String adapterGroupId, String adapterId) {
		IAdapterJob defaultAdapter = null;
		for (Map.Entry<String, Object> entry : applicationContext.getBeansWithAnnotation(Adapter.class).entrySet()) {
			String[] trcodes = applicationContext.findAnnotationOnBean(entry.getKey(), Adapter.class).trcode();
			if (adapterId != null && !adapterId.isEmpty() && Arrays.asList(trcodes).contains(adapterId)) {
				return (IAdapterJob) entry.getValue();
			}
			if (Arrays.asList(trcodes).contains("")) {
				defaultAdapter = (IAdapterJob) entry.getValue();
			}
		}
		return defaultAdapter;
	}
}
