/*
 * Provides default hooks around message handling that only log at debug level: the request tree
 * before processing, then the response tree and a transaction summary after.
 */
package kr.co.bralavio.lemp.hybrid.server.web.service;

import com.fasterxml.jackson.databind.JsonNode;

import kr.co.bralavio.lemp.hybrid.server.web.api.MessageAware;
import kr.co.bralavio.lemp.hybrid.server.web.model.TransactionInfo;
import kr.co.bralavio.lemp.session.ISmartSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* <pre>
* 메시지 처리 전/후의 재정의 가능한 로직
* </pre>
* 
*/
public class MessageAwareService implements MessageAware {

	private static Logger logger = LoggerFactory.getLogger(MessageAwareService.class);

	@Override
	public void before(final TransactionInfo info, final String message, final JsonNode rootNode, final ISmartSession session) {

		// 메시지 전처리로직
		long tID = (info==null) ? 0 : info.getTransactionId();

		// A null info logs transaction id 0 instead of failing.
		logger.debug("{} - {}", tID, rootNode.toString());
	}

	@Override
	public void after(final TransactionInfo info, final JsonNode reqRootNode, final JsonNode resRootNode, final ISmartSession session) {

		// 메시지 후처리로직
		long tID = (info==null) ? 0 : info.getTransactionId();

		// A null response tree is logged as the literal text null.
		if (resRootNode != null) {
			logger.debug("{}  > RV(message) : {}", tID, resRootNode.toString());
		} else {
			logger.debug("{}  > RV(message) : null", tID);
		}

		logger.debug("{} Transaction End {}", tID, ((info==null) ? null : info.getTrcode()) + " >>> " + info);
	}
}
