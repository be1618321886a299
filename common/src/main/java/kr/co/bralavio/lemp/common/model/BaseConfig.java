/*
 * Binds the base settings: a custom home path and flags for the journal and emulator services,
 * plus a deprecated adapter flag whose setter carries no element mapping.
 */
package kr.co.bralavio.lemp.common.model;

import javax.xml.bind.annotation.XmlElement;

public class BaseConfig {
	private String customHome;
	private boolean isJournalService;
	private boolean isEmulatorService;
	@Deprecated
	private boolean isReloaderbleAdapterService;

	public String getCustomHome() {
		return customHome;
	}

	@XmlElement(name = "customHome")
	public void setCustomHome(String customHome) {
		// Only the exact placeholder ${SMART_HOME}, matched ignoring case, is substituted: the
		// SMART_HOME system property replaces it, and when that property is unset the placeholder
		// text itself is kept. For example, a property of "/opt/smart" gives "/opt/smart".
		if (customHome.equalsIgnoreCase("${SMART_HOME}")) {
			this.customHome = System.getProperty("SMART_HOME", customHome);
		} else {
			// All other values are stored trimmed, while the substituted value above is not
			// trimmed.
			this.customHome = customHome.trim();
		}
	}

	public boolean isJournalService() {
		return isJournalService;
	}

	@XmlElement(name = "isJournalService")
	public void setJournalService(boolean isJournalService) {
		this.isJournalService = isJournalService;
	}

	public boolean isEmulatorService() {
		return isEmulatorService;
	}
	
	@XmlElement(name = "isEmulatorService")
	public void setEmulatorService(boolean isEmulatorService) {
		this.isEmulatorService = isEmulatorService;
	}

	public boolean isReloaderbleAdapterService() {
		return isReloaderbleAdapterService;
	}

	public void setReloaderbleAdapterService(boolean isReloaderbleAdapterService) {
		this.isReloaderbleAdapterService = isReloaderbleAdapterService;
	}

	@Override
	public String toString() {
		return "BaseConfig [customHome=" + customHome + ", isJournalService=" + isJournalService + ", isEmulatorService=" + isEmulatorService + ", isReloaderbleAdapterService="
				+ isReloaderbleAdapterService + "]";
	}
}
