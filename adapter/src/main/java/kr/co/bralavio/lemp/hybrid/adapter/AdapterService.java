/*
 * Looks up an adapter job by group id and trcode by handing both to a loader. The loader can be
 * swapped through the setter, and each lookup uses whichever loader is set at call time.
 */
package kr.co.bralavio.lemp.hybrid.adapter;

import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;
import kr.co.bralavio.lemp.hybrid.adapter.loaders.IAdapterLoader;

public class AdapterService {

	private IAdapterLoader adapterLoader;
	
	public AdapterService (IAdapterLoader adapterLoader) {
		setAdapterLoader(adapterLoader);
	}
	
	public void setAdapterLoader(IAdapterLoader adapterLoader) {
		this.adapterLoader = adapterLoader;
	}
	
	public IAdapterLoader getAdapterLoader() {
		return this.adapterLoader;
	}
	
	public IAdapterJob getAdapter(String adapterGroupId, String adapterId) {
		return getAdapterLoader().getAdapter(adapterGroupId, adapterId);
	}
}
