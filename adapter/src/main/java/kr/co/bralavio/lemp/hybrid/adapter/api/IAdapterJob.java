package kr.co.bralavio.lemp.hybrid.adapter.api;

import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;

/**
 * LoaderAdapterDispatcher calls only onProcess; the pre and post hooks are not invoked there.
 */
public interface IAdapterJob {

	/**
	 * 요청 전문 전처리
	 */
	@Deprecated 
	JsonAdaptorObject onPreProcess(JsonAdaptorObject request);
	
	/**
	 * Adaptor 로직 처리
	 */
	JsonAdaptorObject onProcess(JsonAdaptorObject request);
	
	/**
	 * 응답 전문 후처리
	 */
	@Deprecated
	JsonAdaptorObject onPostProcess(JsonAdaptorObject response);
}
