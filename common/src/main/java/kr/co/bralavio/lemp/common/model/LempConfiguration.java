/*
 * Root of the configuration document, holding the auth, base, MDM and session sections. With no
 * element annotations here, JAXB maps the root and its four properties by its default naming, so
 * the root element is lempConfiguration and the children are authConfig, baseConfig, mdmConfig and
 * sessionConfig.
 */
package kr.co.bralavio.lemp.common.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LempConfiguration {
	private AuthConfig authConfig;
	private BaseConfig baseConfig;
	private MdmConfig mdmConfig;
	private SessionConfig sessionConfig;

	
	public AuthConfig getAuthConfig() {
		return authConfig;
	}

	public void setAuthConfig(AuthConfig authConfig) {
		this.authConfig = authConfig;
	}

	public BaseConfig getBaseConfig() {
		return baseConfig;
	}

	public void setBaseConfig(BaseConfig baseConfig) {
		this.baseConfig = baseConfig;
	}

	public MdmConfig getMdmConfig() {
		return mdmConfig;
	}

	public void setMdmConfig(MdmConfig mdmConfig) {
		this.mdmConfig = mdmConfig;
	}
	
	public SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	public void setSessionConfig(SessionConfig sessionConfig) {
		this.sessionConfig = sessionConfig;
	}
}
