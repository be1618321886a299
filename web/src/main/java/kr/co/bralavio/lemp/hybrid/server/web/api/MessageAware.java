/*
 * Declares two hooks on a transaction: before gets the trCode-style string and incoming JSON
 * message, after gets both request and response messages, each with the session.
 */
package kr.co.bralavio.lemp.hybrid.server.web.api;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.lemp.hybrid.server.web.model.TransactionInfo;
import kr.co.bralavio.lemp.session.ISmartSession;

public interface MessageAware {

	public void before(TransactionInfo txInfo, String transactionCode, JsonNode message, ISmartSession smartSession);

	public void after(TransactionInfo txInfo, JsonNode requestMessage, JsonNode responseMessage, ISmartSession smartSession);
}
