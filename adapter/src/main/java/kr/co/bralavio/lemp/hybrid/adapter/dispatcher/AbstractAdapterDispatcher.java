/*
 * Holds the adapter group id that a dispatcher looks jobs up under, which is "lemp_adapter" unless
 * a group id is given, and reads the trcode from a request's header.
 */
package kr.co.bralavio.lemp.hybrid.adapter.dispatcher;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.lemp.hybrid.common.server.JsonAdaptorObject;

public class AbstractAdapterDispatcher {
	
	private String adapterGroupId = null;
	
	public String getAdapterGroupId() {
		return this.adapterGroupId;
	}
	
	public void setAdapterGroupId(String adapterGroupId) {
		this.adapterGroupId = adapterGroupId;
	}
	
	public AbstractAdapterDispatcher() {
		this.adapterGroupId = "lemp_adapter";
	}
	
	public AbstractAdapterDispatcher(String adapterGroupId) {
		this.adapterGroupId = adapterGroupId;
	}
	
	/**
	 * Returns "" when reading the request or its header throws. A missing or non-text trcode
	 * yields null instead, because path returns a missing node and textValue gives null for it.
	 */
	protected String getTrcode(JsonAdaptorObject request) {
		String trcode = "";
		
		try {
			JsonNode rootNode = request.get(JsonAdaptorObject.TYPE.REQUEST);
			trcode = rootNode.path("header").path("trcode").textValue();
		} catch (Exception e) {
			trcode = "";
		}
		
		return trcode;
	}
}
