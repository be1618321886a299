package kr.co.bralavio.lemp.hybrid.server.web.extend;

import java.util.List;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.util.SystemPropertyUtils;

/**
 * @class public class LEMPReloadableResourceBundleMessageSource
 *
 */
public class LEMPReloadableResourceBundleMessageSource extends ReloadableResourceBundleMessageSource {
  /**
   * Holds the raw names, which may still contain ${...} placeholders; the parent class only
   * receives them once init runs.
   */
  private List<String> basenames;

  /**
   * @method : public void init
   * @description : basename의 시스템 프로퍼티 placeholder를 치환하여 설정한다.
   */
  public void init() {
    // Throws NullPointerException if the List setter was never called.
    String[] newBasenames = new String[this.basenames.size()];
    for (int i = 0; i < this.basenames.size(); i++) {
      // Placeholders are filled from system properties such as lempCustHome, which LempListener
      // sets; names that cannot be resolved are kept as written.
      newBasenames[i] = SystemPropertyUtils.resolvePlaceholders(basenames.get(i));
    }

    // The String[] argument selects the parent class's varargs setter, not the List setter below.
    setBasenames(newBasenames);
  }

  /**
   * Getter for basenames
   * 
   * @return the basenames
   */
  public List<String> getBasenames() {
    return basenames;
  }

  /**
   * Setter for basenames
   * 
   * @param basenames the basenames to set
   */
  public void setBasenames(List<String> basenames) {
    this.basenames = basenames;
  }

  /**
   * @method : public void setDefaultEncoding
   */
  public void setDefaultEncoding(String defaultEncoding) {
    super.setDefaultEncoding(defaultEncoding);
  }

  /**
   * @method : public void setCacheSeconds
   */
  public void setCacheSeconds(int cacheSeconds) {
    super.setCacheSeconds(cacheSeconds);
  }

}
