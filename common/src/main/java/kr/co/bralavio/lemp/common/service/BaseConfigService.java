/*
 * Loads the configuration XML file at construction, unmarshals it with JAXB into a
 * LempConfiguration, and keeps its four sections plus a resolved custom home directory for
 * callers. The custom home may list several comma-separated candidates, in which case the first
 * existing directory is chosen. After construction, these values are plain fields that the setters
 * can replace.
 */
package kr.co.bralavio.lemp.common.service;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import kr.co.bralavio.lemp.common.model.AuthConfig;
import kr.co.bralavio.lemp.common.model.AuthOrder;
import kr.co.bralavio.lemp.common.model.BaseConfig;
import kr.co.bralavio.lemp.common.model.KickoutServerInfo;
import kr.co.bralavio.lemp.common.model.KickoutServerInfoList;
import kr.co.bralavio.lemp.common.model.LempConfiguration;
import kr.co.bralavio.lemp.common.model.MdmConfig;
import kr.co.bralavio.lemp.common.model.SessionConfig;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public class BaseConfigService {
	private AuthConfig authConfig;
	private BaseConfig baseConfig;
	private MdmConfig mdmConfig;
	private SessionConfig sessionConfig;
	private String custHome;

	private static final String lempBaseKey = "lempBase";

	public BaseConfigService(String filePath) throws JAXBException, IOException {
		// The path is the lempBase system property with filePath appended directly, so a separator
		// must come from one side: "/opt/lemp" plus "/conf/lemp.xml" gives
		// "/opt/lemp/conf/lemp.xml". An unset property yields a path starting with "null".
		Resource resource = new FileSystemResource(System.getProperty(lempBaseKey) + filePath);
	
		// The context is built from the root class and each model class it may bind.
		JAXBContext jaxbContext = JAXBContext.newInstance(LempConfiguration.class, 
														  AuthConfig.class,
														  BaseConfig.class,
														  MdmConfig.class, 
														  AuthOrder.class, 
														  SessionConfig.class,
														  KickoutServerInfo.class,
														  KickoutServerInfoList.class);

		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
		LempConfiguration configuration;
		// try-with-resources closes the file stream even when unmarshalling throws.
		try (InputStream inputStream = resource.getInputStream()) {
			configuration = (LempConfiguration) jaxbUnmarshaller.unmarshal(inputStream);
		}

		authConfig = configuration.getAuthConfig();
		baseConfig = configuration.getBaseConfig();
		mdmConfig = configuration.getMdmConfig();
		sessionConfig = configuration.getSessionConfig();
			
		// The document must have a base section with a customHome value, otherwise this call
		// throws NullPointerException. Without commas, this trimmed value is the result.
		custHome = baseConfig.getCustomHome().trim();
		
		// A comma-separated list of candidates: use the first one that is an existing directory
		if (baseConfig.getCustomHome().indexOf(",") != -1) {
			// For example, "/a, /b" with only /b existing resolves to "/b"; if no candidate
			// exists, custHome keeps the whole comma-separated string.
			String[] splitCustHome = custHome.split(",");

			for (String eachCustomHome : splitCustHome) {
				eachCustomHome = eachCustomHome.trim();
				File file = new File(eachCustomHome);

				if (file.isDirectory()) {
					custHome = eachCustomHome;
					break;
				}
			}
		}
	}

	public AuthConfig getAuthConfig() {
		return authConfig;
	}

	public void setAuthConfig(AuthConfig authConfigModel) {
		this.authConfig = authConfigModel;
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

	public String getCustHome() {
		return custHome;
	}

	public void setCustHome(String custHome) {
		this.custHome = custHome;
	}

	public SessionConfig getSessionConfig() {
		return sessionConfig;
	}

	public void setSessionConfig(SessionConfig sessionConfig) {
		this.sessionConfig = sessionConfig;
	}

}
