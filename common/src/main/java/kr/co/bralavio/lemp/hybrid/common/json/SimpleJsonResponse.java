/*
 * An immutable outcome with no setters. JsonMessageController copies its four values into a header
 * as result, error_code, error_text and info_text.
 */
package kr.co.bralavio.lemp.hybrid.common.json;

public class SimpleJsonResponse {
	private boolean result;
	private String resultCode;
	private String resultText;
	private String infoText;

	public SimpleJsonResponse(boolean result, String resultCode, String resultText, String infoText) {
		this.result = result;
		this.resultCode = resultCode;
		this.resultText = resultText;
		this.infoText = infoText;
	}

	public boolean isResult() {
		return result;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}

	public String getInfoText() {
		return infoText;
	}
}
