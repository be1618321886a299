package kr.co.bralavio.lemp.hybrid.server.web.listener;

import java.io.File;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import kr.co.bralavio.common.util.JsonUtil;
import kr.co.bralavio.lemp.common.Smart;
import kr.co.bralavio.lemp.common.service.BaseConfigService;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Startup listener whose steps run in a fixed order: later steps read the system properties and
 * Smart settings that earlier steps write.
 */
public class LempListener implements ServletContextListener {

  private static final String lempCoreHomeKey = "lempCoreHome";
  private static final String lempCustHomeKey = "lempCustHome";
  private static final String lempBaseKey = "lempBase";
  private static final String lempConfigurationKey = "lempConfiguration";
  private static final String log4jConfigLocationKey = "log4jConfigLocation";
  
  private static final String lempCustHomePrefix = "${" + lempCustHomeKey + "}";
  private static final String lempCoreHomePrefix= "${" + lempCoreHomeKey + "}";

  private ServletContextEvent servletContextEvent;
  private ServletContext context;
  private LoggerContext loggerContext;

  /** 
   * contextDestroyed
   *
   * @param arg0
   * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
   */
  @Override
  public void contextDestroyed(ServletContextEvent arg0) {
    // Drops references to the servlet context so they are not kept after shutdown.
    if (servletContextEvent != null) {
      servletContextEvent = null;
      context = null;
    }
    
    // log4j Shutdown
    if(loggerContext != null) {
      // LEMP 컨테이너 shutdown 시 log4j 정리
      Configurator.shutdown(loggerContext);
    }
  }

  /** 
   * contextInitialized
   *
   * @param servletContextEvent
   * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
   */
  @Override
  public void contextInitialized(ServletContextEvent servletContextEvent) {
    // Log4j is set up last, so messages from the earlier steps go through context.log.
    this.servletContextEvent = servletContextEvent;
    this.context = this.servletContextEvent.getServletContext();
    
    // JNDI 사용유무 여부를 확인하여 시스템 프로퍼티(initial_context)에 적용한다.
    jndiInit();
    
    // Context파일에서 설정된 LempConfiguration상의 Home주소를 시스템변수로 복제.
    lempInit();

    // Context 파일에서 설정된 LempConfiguration 값 러딩 및 Smart Property setting
    setLempConfiguration();

    // Context 파일에서 설정된 log4j2 파일을 가지고 Logger 정보를 로딩
    setLoggerConfiguration();
  }
  
  /**
   * @method : private void jndiInit
   * @description : JNDI 사용유무 여부를 확인하여 시스템 프로퍼티(initial_context)에 적용한다.
   */
  private void jndiInit() {
    
    try {
      // Looks up the root of the default JNDI context; any failure, including no JNDI provider,
      // falls to the catch.
      Context context = InitialContext.doLookup("");
      NamingEnumeration ne = context.list("");
      // Names directly under the root mean lookups need no prefix; an empty root means resources
      // sit under java:comp/env/.
      if (ne.hasMore()) {
        System.setProperty("initial_context", "");
      } else {
        System.setProperty("initial_context", "java:comp/env/");
      }
    } catch (Exception e) {
      System.setProperty("initial_context", "");
    }
  }
  
  /**
   * @method : private void lempInit
   * @description : Context파일에서 설정된 LEMP상의 Home주소를 시스템변수로 복제.
   */
  private void lempInit() {
    // Does nothing unless both lempConfiguration and lempBase are set, which leaves lempCoreHome
    // unset for the next step.
    if (this.context != null && this.context.getInitParameter(lempConfigurationKey) != null && this.context.getInitParameter(lempBaseKey) != null) {
      //init-param에서 lempBase설정이 필요.
      
      //WEB_APP의 root 경로를 얻지 못하면 클래스패스 기준 경로를 사용한다.
      String baseRealPath = this.context.getRealPath("");
  
      // getRealPath returns null when the web app is not unpacked on disk.
      if ( baseRealPath == null) {
        // Goes up two levels from the classpath root, e.g. /app/WEB-INF/classes/ gives /app.
        File dir = new File( this.getClass().getResource("/").getPath());
        baseRealPath = dir.getParentFile().getParentFile().getAbsolutePath();
      }
  
      String lempBasePath = this.context.getInitParameter(lempBaseKey);
      System.setProperty(lempBaseKey, baseRealPath);
      // The two values are joined as plain strings, so lempBase needs its own leading separator:
      // "/app" + "/lemp" gives "/app/lemp".
      System.setProperty(lempCoreHomeKey, baseRealPath + lempBasePath);
    }
  }
  
  /**
   * @method : private void setLempConfiguration
   * @description : Context 파일에서 설정된 LempConfiguration 값 러딩 및 Smart Property setting
   */
  private void setLempConfiguration() {
    String lempConfigurationValue = this.context.getInitParameter(lempConfigurationKey);
    
    // Any failure is only logged; settings applied before the failure stay in Smart, and startup
    // continues.
    try {
      BaseConfigService baseConfigService = new BaseConfigService(lempConfigurationValue);
      
      // Smart에 설정된 Config 설정 적용
      Smart.setAuthConfig(baseConfigService.getAuthConfig());
      Smart.setBaseConfig(baseConfigService.getBaseConfig());
      Smart.setMdmConfig(baseConfigService.getMdmConfig());
      Smart.setCustomHome(baseConfigService.getCustHome());

      Smart.setCoreHome(System.getProperty(lempCoreHomeKey));
      
      Smart.setSessionConfig(baseConfigService.getSessionConfig());
      
      // System.setProperty throws NullPointerException when the custom home is null; the catch
      // below logs it.
      System.setProperty(lempCustHomeKey, Smart.getCustomHome());
      
      StringBuffer sb = new StringBuffer();
      sb.append("====================================LEMP Configuration, LEMP 환경설정========================================\n");
      sb.append(JsonUtil.toJson(baseConfigService, true) + "\n");
      sb.append("================================================================================================================\n");
      
      this.context.log(sb.toString());
    } catch (Exception e) {
      this.context.log(e.getMessage(), e);
    }
  }
  
  /**
   * @method : private void setLoggerConfiguration
   * @description : Context 파일에서 설정된 log4j2 파일을 가지고 Logger 정보를 로딩
   */
  private void setLoggerConfiguration() {
    // This init parameter is required; if it is missing, the indexOf call throws
    // NullPointerException.
    String log4jLocation = this.context.getInitParameter(log4jConfigLocationKey);

    // Only one placeholder kind is replaced, and the customer home takes precedence; replace swaps
    // every occurrence of that one.
    if (log4jLocation.indexOf(lempCustHomePrefix) != -1) {
      log4jLocation = log4jLocation.replace(lempCustHomePrefix, Smart.getCustomHome());
    } else if (log4jLocation.indexOf(lempCoreHomePrefix) != -1){
      log4jLocation = log4jLocation.replace(lempCoreHomePrefix, Smart.getCoreHome());
    }
    
    // Both markers are matched anywhere in the string, not only at the start; any other location
    // is treated as a file path.
    if ((log4jLocation.indexOf("file:///") == -1) && (log4jLocation.indexOf("classpath:") == -1)) {
      log4jLocation = "file:///" + log4jLocation;
    }
    
    // The returned context is kept so contextDestroyed can shut it down.
    this.loggerContext = Configurator.initialize(null, log4jLocation);
  }
}
