package kr.co.bralavio.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * One shared ObjectMapper and the node helpers that the server's JSON handling uses.
 */
public class JsonUtil {

	private static final ObjectMapper objectMapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

	public static ObjectMapper getObjectMapper() {
		return objectMapper;
	}

	public static ObjectNode objectNode() {
		return objectMapper.createObjectNode();
	}

	/**
	 * Puts any value under the field name: nodes as they are, other objects as their JSON tree.
	 */
	public static ObjectNode putValue(ObjectNode node, String fieldName, Object value) {
		node.set(fieldName, value instanceof JsonNode ? (JsonNode) value : objectMapper.valueToTree(value));
		return node;
	}

	/**
	 * A path starting with "/" is a JSON pointer, anything else a field name. A null node or an
	 * absent field gives the missing node.
	 */
	public static JsonNode find(JsonNode node, String path) {
		if (node == null) {
			return MissingNode.getInstance();
		}
		return path.startsWith("/") ? node.at(path) : node.path(path);
	}

	/**
	 * The field as a plain Java value (String, Number, Boolean, Map or List), null when absent.
	 */
	public static Object getValue(JsonNode node, String fieldName) {
		return objectMapper.convertValue(node.get(fieldName), Object.class);
	}

	public static String toJson(Object value, boolean pretty) throws JsonProcessingException {
		return pretty ? objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(value) : objectMapper.writeValueAsString(value);
	}
}
