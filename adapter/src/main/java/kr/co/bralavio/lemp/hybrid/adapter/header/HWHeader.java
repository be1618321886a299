/*
 * Carries the fields of a message header and writes them into a JSON tree under the key "header".
 * A header is built either from explicit values or by reading an existing header node.
 * toJsonObject replaces null fields with defaults before it writes snake_case keys. Callers can
 * change fields through getters and setters between reading and writing.
 */
package kr.co.bralavio.lemp.hybrid.adapter.header;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.hybrid.common.json.SmartHeaderNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HWHeader implements SmartHeaderNode {
	private Logger logger = LoggerFactory.getLogger(HWHeader.class);
	
	protected String loginSessionId;
	protected String trcode;
	protected String messageVersion;
	protected String errorCode;
	protected String errorText;
	protected String infoText;
	protected boolean result;
	/**
	 * Boxed, unlike result, so that toJsonObject can turn null into false. The constructors set
	 * it, and no setter exists for it.
	 */
	protected Boolean is_cryption;

	public HWHeader(String loginSessionId, String trcode, String messageVersion, String errorCode, String errorText, String infoText, boolean result, boolean is_cryption) {
		this.loginSessionId = loginSessionId;
		this.trcode = trcode;
		this.messageVersion = messageVersion;
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.infoText = infoText;
		this.result = result;
		this.is_cryption = is_cryption;
	}

	/**
	 * findPath searches the whole subtree for the first field with each name, not only direct
	 * children. A missing string field becomes "" through asText. A missing or non-boolean result
	 * or is_cryption becomes false through booleanValue.
	 */
	public HWHeader(JsonNode headerNode) {
		this(headerNode.findPath("login_session_id").asText(), headerNode.findPath("trcode").asText(),
				headerNode.findPath("message_version").asText(), headerNode.findPath("error_code").asText(),
				headerNode.findPath("error_text").asText(), headerNode.findPath("info_text").asText(),
				headerNode.findPath("result").booleanValue(), headerNode.findPath("is_cryption").booleanValue());
	}
	
	@Override
	public void buildJsonHeader(ObjectNode rootNode) {
    	// If toJsonObject fails, null is what gets passed to putValue for "header".
    	JsonUtil.putValue(rootNode, "header", this.toJsonObject());
	}
	
	public ObjectNode toJsonObject() {
    	ObjectNode objNode = JsonUtil.objectNode();

		// Null fields are overwritten in place with "" or false, so this call changes the header
		// itself. Later getters then return these defaults instead of null.
		if ( infoText == null ) infoText = "";
		if ( errorText == null ) errorText = "";
		if ( errorCode == null ) errorCode = "";
		if ( messageVersion == null ) messageVersion = "";
		if ( trcode == null ) trcode = "";
		if ( loginSessionId == null ) loginSessionId = "";
		if ( is_cryption == null ) is_cryption = false;

    	// Any exception while putting values is logged, and the method then returns null instead
    	// of a partly filled node.
    	try {
			JsonUtil.putValue(objNode, "login_session_id", loginSessionId);
			JsonUtil.putValue(objNode, "trcode", trcode);
			JsonUtil.putValue(objNode, "message_version", messageVersion);
			JsonUtil.putValue(objNode, "result", result);
			JsonUtil.putValue(objNode, "error_code", errorCode);
			JsonUtil.putValue(objNode, "error_text", errorText);
			JsonUtil.putValue(objNode, "info_text", infoText);
			JsonUtil.putValue(objNode, "is_cryption", is_cryption);
    	} catch (Exception e) {
    		logger.error("Failed to build a header! Cause: " + e.getLocalizedMessage());
    		objNode = null;
    	}
    	
    	return objNode;
	}

	public String getLoginSessionId() {
		return loginSessionId;
	}

	public void setLoginSessionId(String loginSessionId) {
		this.loginSessionId = loginSessionId;
	}

	public String getTrcode() {
		return trcode;
	}

	public void setTrcode(String trcode) {
		this.trcode = trcode;
	}

	public String getMessageVersion() {
		return messageVersion;
	}

	public void setMessageVersion(String messageVersion) {
		this.messageVersion = messageVersion;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
