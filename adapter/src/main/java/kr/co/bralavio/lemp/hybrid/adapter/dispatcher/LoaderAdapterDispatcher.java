/*
 * Sends a request to the adapter job found under this dispatcher's group id and the request's
 * trcode, and returns that job's onProcess result. Without a loader argument it uses an
 * AnnotationBeanAdapterLoader, and the constructors without a group id keep the default group id.
 */
package kr.co.bralavio.lemp.hybrid.adapter.dispatcher;

import kr.co.bralavio.lemp.hybrid.adapter.AdapterService;
import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;
import kr.co.bralavio.lemp.hybrid.adapter.loaders.AnnotationBeanAdapterLoader;
import kr.co.bralavio.lemp.hybrid.adapter.loaders.IAdapterLoader;
import kr.co.bralavio.lemp.hybrid.common.server.AbstractJsonAdaptor;
import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;

public class LoaderAdapterDispatcher extends AbstractAdapterDispatcher implements AbstractJsonAdaptor {

	private AdapterService adapterService;
	
	public LoaderAdapterDispatcher() {
		adapterService = new AdapterService(new AnnotationBeanAdapterLoader());
	}
	
	public LoaderAdapterDispatcher(IAdapterLoader loader) {
		adapterService = new AdapterService(loader);
	}
	
	public LoaderAdapterDispatcher(IAdapterLoader loader, String groupId) {
		super(groupId);
		adapterService = new AdapterService(loader);
	}
	
	@Override
	public JsonAdaptorObject dispatch(JsonAdaptorObject request) {
		String trcode = getTrcode(request);
		IAdapterJob adapterJob = adapterService.getAdapter(getAdapterGroupId(), trcode);
		// Only onProcess runs here, so the deprecated pre-processing and post-processing hooks are
		// never called. The trcode can be "" or null, and the loader decides which job, if any,
		// those values map to.
		return adapterJob.onProcess(request);
	}
}
