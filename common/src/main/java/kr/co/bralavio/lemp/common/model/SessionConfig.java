/*
 * Binds the session settings: a validation flag, a policy string, a list of kickout servers, a
 * session type and an expiry time. The string setters trim their input, so null arguments throw
 * NullPointerException.
 */
package kr.co.bralavio.lemp.common.model;

import javax.xml.bind.annotation.XmlElement;

public class SessionConfig {

	private boolean isSessionValidationService;
	private String policy;
	private KickoutServerInfoList kickoutServerInfoList;
	private String sessionType;
	/**
	 * Stays 0 when no expireTime element is present.
	 */
	private int expireTime;

	public boolean isSessionValidationService() {
		return isSessionValidationService;
	}

	@XmlElement(name = "isSessionValidationService")
	public void setSessionValidationService(boolean isSessionValidationService) {
		this.isSessionValidationService = isSessionValidationService;
	}

	public String getPolicy() {
		return policy;
	}

	@XmlElement(name = "policy")
	public void setPolicy(String policy) {
		this.policy = policy.trim();
	}

	public KickoutServerInfoList getKickoutServerInfoList() {
		return kickoutServerInfoList;
	}

	@XmlElement(name = "kickoutServerInfoList")
	public void setKickoutServerInfo(KickoutServerInfoList kickoutServerInfoList) {
		this.kickoutServerInfoList = kickoutServerInfoList;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType.trim();
	}
	
	public int getSessionExpiredTime() {
		return this.expireTime;
	}
	
	@XmlElement(name = "expireTime")
	public void setSessionExpiredTime(int expireTime) {
		this.expireTime = expireTime;
	}

}
