/*
 * Wraps the repeated kickoutServerInfo elements, so each occurrence becomes one KickoutServerInfo
 * entry in the list passed to the annotated setter.
 */
package kr.co.bralavio.lemp.common.model;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class KickoutServerInfoList {

	private List<KickoutServerInfo> kickoutServerInfoList;

	public List<KickoutServerInfo> getKickoutServerInfoList() {
		return kickoutServerInfoList;
	}

	@XmlElement(name = "kickoutServerInfo", type = KickoutServerInfo.class)
	public void setKickoutServerInfoList(List<KickoutServerInfo> kickoutServerInfoList) {
		this.kickoutServerInfoList = kickoutServerInfoList;
	}
}
