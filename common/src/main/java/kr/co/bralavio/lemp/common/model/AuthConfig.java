/*
 * Binds the authMode, authOrder and authMethod XML elements through its annotated setters,
 * trimming the two string values as they are stored.
 */
package kr.co.bralavio.lemp.common.model;

import javax.xml.bind.annotation.XmlElement;

public class AuthConfig {
	private String authMode;
	private AuthOrder authOrder;
	private String authMethod;

	public String getAuthMode() {
		return authMode;
	}

	@XmlElement(name = "authMode")
	public void setAuthMode(String authMode) {
		// Surrounding whitespace is dropped, so " x " is stored as "x"; a null argument throws
		// NullPointerException.
		this.authMode = authMode.trim();
	}

	public AuthOrder getAuthOrder() {
		return authOrder;
	}

	@XmlElement(name = "authOrder")
	public void setAuthOrder(AuthOrder authOrder) {
		this.authOrder = authOrder;
	}

	public String getAuthMethod() {
		return authMethod;
	}

	@XmlElement(name = "authMethod")
	public void setAuthMethod(String authMethod) {
		this.authMethod = authMethod.trim();
	}

	@Override
	public String toString() {
		return "AuthConfigModel [authMode=" + authMode + ", authOrder=" + authOrder + ", authMethod=" + authMethod + "]";
	}
}
