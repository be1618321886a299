/*
 * Checked exception for an expired session; toString puts "Session Timeout! Cause:" before
 * getMessage, which for the cause-only constructor is the cause's toString.
 */
package kr.co.bralavio.lemp.hybrid.server.web.exception;

public class SessionTimeoutException extends Exception {

  private static final long serialVersionUID = 1L;

  public SessionTimeoutException(String message) {
    super(message);
  }

  public SessionTimeoutException(String message, Throwable cause) {
    super(message, cause);
  }

  public SessionTimeoutException(Throwable cause) {
    super(cause);
  }

  public String toString() {
    return "Session Timeout! Cause: " + super.getMessage();
  }
}
