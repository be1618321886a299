package kr.co.bralavio.lemp.hybrid.common.server;

/**
 * Business logic deployed into the server for a trcode.
 */
public interface MessageProcessor {

	MessageObject process(String trcode, MessageObject session, MessageObject request);
}
