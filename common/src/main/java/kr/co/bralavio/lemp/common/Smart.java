/*
 * Holds the process-wide configuration as static state: one auth, base, MDM and session
 * configuration object plus two home directory strings, each read and replaced through a static
 * getter and setter pair. The four config fields are also public, so code can assign them directly
 * without the setters. Each getter returns null until its value has been set.
 */
package kr.co.bralavio.lemp.common;

import kr.co.bralavio.lemp.common.model.AuthConfig;
import kr.co.bralavio.lemp.common.model.BaseConfig;
import kr.co.bralavio.lemp.common.model.MdmConfig;
import kr.co.bralavio.lemp.common.model.SessionConfig;

public class Smart {

	public static AuthConfig authConfig;
	public static BaseConfig baseConfig;
	public static MdmConfig mdmConfig;
	public static SessionConfig sessionConfig;
	/**
	 * customHome and coreHome are private, so only their setters change them.
	 */
	private static String customHome;
	private static String coreHome;

	public static AuthConfig getAuthConfig() {
		return authConfig;
	}

	public static void setAuthConfig(AuthConfig config) {
		authConfig = config;
	}

	public static BaseConfig getBaseConfig() {
		return baseConfig;
	}

	public static void setBaseConfig(BaseConfig config) {
		baseConfig = config;
	}

	public static MdmConfig getMdmConfig() {
		return mdmConfig;
	}

	public static void setMdmConfig(MdmConfig config) {
		mdmConfig = config;
	}

	public static String getCustomHome() {
		return customHome;
	}

	public static void setCustomHome(String home) {
		customHome = home;
	}

	public static String getCoreHome() {
		return coreHome;
	}

	public static void setCoreHome(String home) {
		coreHome = home;
	}
	
	public static SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	public static void setSessionConfig(SessionConfig config) {
		sessionConfig = config;
	}

}
