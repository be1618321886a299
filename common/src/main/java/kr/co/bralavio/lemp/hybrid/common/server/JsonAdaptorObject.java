package kr.co.bralavio.lemp.hybrid.common.server;

import java.util.HashMap;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The JSON parts exchanged with an adapter.
 */
public class JsonAdaptorObject extends HashMap<JsonAdaptorObject.TYPE, JsonNode> {

	private static final long serialVersionUID = 1L;

	public enum TYPE {
		REQUEST, SERVER, RESULT, RESPONSE, META
	}
}
