package kr.co.bralavio.lemp.hybrid.adapter.loaders;

import kr.co.bralavio.lemp.hybrid.adapter.api.IAdapterJob;

public interface IAdapterLoader {

	/**
	 * adapter 그룹과 trcode에 해당하는 adapter 반환
	 *
	 * @param adapterGroupId the adapter group id
	 * @param adapterId the trcode id
	 */
	IAdapterJob getAdapter(String adapterGroupId, String adapterId);
}
