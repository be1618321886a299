package kr.co.bralavio.lemp.hybrid.common.json;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface SmartHeaderNode {

	/**
	 * Puts this header into the message's root node.
	 */
	void buildJsonHeader(ObjectNode rootNode);
}
