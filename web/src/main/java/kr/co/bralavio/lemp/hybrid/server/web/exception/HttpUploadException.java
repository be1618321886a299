/*
 * Checked exception that pairs an HTTP status code with a message for upload failures; the code
 * comes from a constructor or the setter and is printed by toString.
 */
package kr.co.bralavio.lemp.hybrid.server.web.exception;

import java.net.HttpURLConnection;

import org.springframework.http.HttpStatus;

public class HttpUploadException extends Exception {

  private static final long serialVersionUID = 1L;
  
  int httpCode;
  
  public HttpUploadException(String message) {
    // A message-only upload error is reported with status 202 (HTTP_ACCEPTED).
    this(HttpURLConnection.HTTP_ACCEPTED, message);
  }
  
  public HttpUploadException(int httpCode) {
    // The message is built from Spring's HttpStatus, which rejects unknown codes with
    // IllegalArgumentException.
    this(httpCode, HttpStatus.valueOf(httpCode).toString());
  }

  public HttpUploadException(int httpCode, String message) {
    super(message);
    this.httpCode = httpCode;
  }

  public HttpUploadException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * httpCode stays 0 here and in the message-and-cause constructor.
   */
  public HttpUploadException(Throwable cause) {
    super(cause);
  }
  
  public String toString() {
    return "HttpUploadException occured! HttpCode: " + this.httpCode + ", Cause: " + super.getMessage();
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
