package kr.co.bralavio.lemp.hybrid.common.server;

import java.util.HashMap;

/**
 * The parts of a message handed to and from the business logic: its JSON, an error (a
 * SimpleJsonResponse) and session values.
 */
public class MessageObject extends HashMap<MessageObject.TYPE, Object> {

	private static final long serialVersionUID = 1L;

	public enum TYPE {
		JSON, ERROR, SESSION
	}

	public MessageObject() {
	}

	public MessageObject(TYPE type, Object value) {
		put(type, value);
	}
}
