/*
 * Checked exception that pairs an HTTP status code with a message for download failures; the code
 * is set by a constructor or the setter and is printed by toString.
 */
package kr.co.bralavio.lemp.hybrid.server.web.exception;

import java.net.HttpURLConnection;

import org.springframework.http.HttpStatus;

public class HttpDownloadException extends Exception {

  private static final long serialVersionUID = 1L;
  
  int httpCode;
  
  public HttpDownloadException(String message) {
    // Without an explicit code, the status defaults to 202 (HTTP_ACCEPTED).
    this(HttpURLConnection.HTTP_ACCEPTED, message);
  }
  
  public HttpDownloadException(int httpCode) {
    // Spring's HttpStatus.valueOf throws IllegalArgumentException for a code it has no constant
    // for.
    this(httpCode, HttpStatus.valueOf(httpCode).toString());
  }

  public HttpDownloadException(int httpCode, String message) {
    super(message);
    this.httpCode = httpCode;
  }

  /**
   * Constructors that take a cause leave httpCode at 0.
   */
  public HttpDownloadException(String message, Throwable cause) {
    super(message, cause);
  }

  public HttpDownloadException(Throwable cause) {
    super(cause);
  }
  
  public String toString() {
    return "HttpDownloadException occured! HttpCode: " + this.httpCode + ", Cause: " + super.getMessage();
  }

  /** 
   * @return the httpCode
   */
  public int getHttpCode() {
    return httpCode;
  }

  /**
   * @param httpCode the httpCode to set
   */
  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }
}
