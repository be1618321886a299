package kr.co.bralavio.lemp.hybrid.server.web.model;

/**
 * @class public class TransactionInfo
 * @description Session 내에서 transaction 구분자
 */
public class TransactionInfo {

  /**
   * Has no setters, so all values are fixed by the constructor.
   */
  private long transactionId;
  private String sessionId;
  private String trcode;
  private String serverIp;
  private String clientIp;
  
  /**
   * @constructor public TransactionInfo
   */
  public TransactionInfo(long transactionId, String sessionId, String trcode, String serverIp, String clientIp) {
    super();
    this.transactionId = transactionId;
    this.sessionId = sessionId;
    this.trcode = trcode;
    this.serverIp = serverIp;
    this.clientIp = clientIp;
  }
  
  /**
   * @return the transactionId
   */
  public long getTransactionId() {
    return transactionId;
  }

  /**
   * @return the sessionId
   */
  public String getSessionId() {
    return sessionId;
  }

  /**
   * @return the trcode
   */
  public String getTrcode() {
    return trcode;
  }

  /**
   * @return the serverIp
   */
  public String getServerIp() {
    return serverIp;
  }

  /**
   * @return the clientIp
   */
  public String getClientIp() {
    return clientIp;
  }

  @Override
  public String toString() {
    // For example, id 7 and session s1 give "[transaction : 7] [session : s1] ..."; a null field
    // prints as null.
    return String.format("[transaction : %d] [session : %s] [trcode : %s] [server : %s] [client : %s]", transactionId, sessionId, trcode, serverIp, clientIp);
  }
}
