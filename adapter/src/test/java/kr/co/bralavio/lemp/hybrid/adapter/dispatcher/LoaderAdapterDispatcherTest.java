/*
 * Checks that a LoaderAdapterDispatcher made with new finds its adapters through the Spring
 * context kept by AnnotationBeanAdapterLoader. A trcode listed on an @Adapter should reach that
 * job, and an unknown or absent trcode should reach the job whose @Adapter leaves trcode at its
 * default. Each job writes its own class name into the RESULT part, and the assertions use that
 * name to tell which adapter answered.
 */
package kr.co.bralavio.lemp.hybrid.adapter.dispatcher;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.adapter.api.Adapter;
import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;
import kr.co.bralavio.lemp.hybrid.adapter.loaders.AnnotationBeanAdapterLoader;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class LoaderAdapterDispatcherTest {

	/**
	 * Pre- and post-processing return their argument unchanged. onProcess stores
	 * getClass().getSimpleName() under "by", which names the concrete subclass, for example
	 * "OrderJob".
	 */
	static abstract class NamedJob implements IAdapterJob {
		public JsonAdaptorObject onPreProcess(JsonAdaptorObject request) { return request; }
		public JsonAdaptorObject onPostProcess(JsonAdaptorObject response) { return response; }
		public JsonAdaptorObject onProcess(JsonAdaptorObject request) {
			JsonAdaptorObject response = new JsonAdaptorObject();
			response.put(JsonAdaptorObject.TYPE.RESULT, JsonUtil.putValue(JsonUtil.objectNode(), "by", getClass().getSimpleName()));
			return response;
		}
	}

	/**
	 * Lists two trcodes, so the test's "TR0002" matches as the second entry of the array.
	 */
	@Adapter(trcode = { "TR0001", "TR0002" })
	static class OrderJob extends NamedJob {
	}

	/**
	 * No trcode is given, so the annotation's default applies and the loader keeps this job as the
	 * fallback.
	 */
	@Adapter
	static class DefaultJob extends NamedJob {
	}

	/**
	 * A null trcode leaves the header empty rather than holding a JSON null, which covers the
	 * absent-trcode case.
	 */
	private String dispatch(String trcode) {
		ObjectNode header = JsonUtil.objectNode();
		if (trcode != null) {
			header.put("trcode", trcode);
		}
		JsonAdaptorObject request = new JsonAdaptorObject();
		request.put(JsonAdaptorObject.TYPE.REQUEST, JsonUtil.putValue(JsonUtil.objectNode(), "header", header));
		return new LoaderAdapterDispatcher().dispatch(request).get(JsonAdaptorObject.TYPE.RESULT).path("by").asText();
	}

	@Test
	public void reachesTheAdapterOfTheTrcodeAndTheDefaultOtherwise() {
		// Registering the loader as a bean lets it keep the context in its static field, so the
		// dispatchers built with new in dispatch can use it.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AnnotationBeanAdapterLoader.class, OrderJob.class, DefaultJob.class)) {
			assertEquals("OrderJob", dispatch("TR0002"));
			assertEquals("DefaultJob", dispatch("UNKNOWN"));
			assertEquals("DefaultJob", dispatch(null));
		}
	}
}
