/*
 * Resolves display texts for error codes through a Spring MessageSource. A null or empty code gets
 * a fixed default text, and "ERR000" in any case gets the session-ended message. The
 * getServerMessage methods try the full code first. If that finds nothing, they retry with the
 * code's last eight characters. The overloads without a Locale pass null as the locale to the
 * source.
 */
package kr.co.bralavio.lemp.hybrid.server.web.dao;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Repository;

@Repository
public class ErrorMessageDao {

	private Logger logger = LoggerFactory.getLogger(ErrorMessageDao.class);
	
	@Autowired
	private MessageSource displayMessageSource;

	public String getMessage(String errorCode, String message, Locale locale) {
		return getMessage(errorCode, null, message, locale);
	}

	public String getMessage(String errorCode, Object[] args, String message, Locale locale) {

		if (errorCode == null || errorCode.length() == 0) {
			return "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.";
		}

		if ("ERR000".equalsIgnoreCase(errorCode)) {
			return getSessionMessage(args, locale);
		}

		// An empty caller message is swapped for the default text, so the lookup always has a
		// non-empty fallback.
		if (message == null || "".equals(message)) {
			message = "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.";
		}

		return displayMessageSource.getMessage(errorCode, args, message, locale);
	}

	public String getServerMessage(String errorCode, String message, Locale locale) {
		return getServerMessage(errorCode, null, message, locale);
	}

	public String getServerMessage(String errorCode, Object[] args, String message, Locale locale) {

		if (errorCode == null || errorCode.length() == 0) {
			return "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.";
		}

		if ("ERR000".equalsIgnoreCase(errorCode)) {
			return getSessionMessage(args, locale);
		}

		int length = errorCode.length();
		// For example, a 16-character code keeps its last eight characters (substring(8)); a code
		// of eight characters or fewer is kept whole.
		String subErrorCode = errorCode.substring(Math.max(length-8 , 0));

		// The null default lets an unmatched full code come back as null, which triggers the
		// shorter retry below.
		String msg = displayMessageSource.getMessage(errorCode, args, null, locale);

		logger.trace(String.format("ErrorCode: %s, subCode: %s", errorCode, subErrorCode));

		if (msg == null) {
			msg = getMessage(subErrorCode, args, message, locale);
		}

		return msg;
	}

	public String getSessionMessage(Object[] args, Locale locale) {
		return displayMessageSource.getMessage("ERR000", args, "세션이 종료되었습니다. 다시 로그인 해주세요.", locale);
	}

	public String getMessage(String errorCode) {
		return getMessage(errorCode, null);
	}

	public String getMessage(String errorCode, Object[] args) {
		if (errorCode == null || errorCode.length() == 0) {
			return "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.";
		}

		if ("ERR000".equalsIgnoreCase(errorCode)) {
			return getSessionMessage(args);
		}

		int length = errorCode.length();
		// These parts are only logged; for example, "ABCDEF123" gives trcode "ABCDEF" and sub code
		// "123".
		String trcode = errorCode.substring(0, Math.min(6, length));
		String subErrorCode = errorCode.substring(Math.min(length-1, 6));

		// The empty default means an unmatched code yields an empty string.
		String msg = getMessage(errorCode, args, "");

		logger.trace(String.format("ErrorCode: %s, TRCode: %s, subCode: %s", errorCode, trcode, subErrorCode));

		return msg;
	}

	public String getServerMessage(String errorCode) {
		return getServerMessage(errorCode, null);
	}

	public String getServerMessage(String errorCode, Object[] args) {

		if (errorCode == null || errorCode.length() == 0) {
			return "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.";
		}

		if ("ERR000".equalsIgnoreCase(errorCode)) {
			return getSessionMessage(args);
		}

		int length = errorCode.length();
		String subErrorCode = errorCode.substring(Math.max(length-8 , 0));

		String msg = displayMessageSource.getMessage(errorCode, args, null, null);

		logger.trace(String.format("ErrorCode: %s, subCode: %s", errorCode, subErrorCode));

		if (msg == null) {
			// Unlike the Locale overload, this retry hands the fixed default text straight to the
			// lookup.
			msg = getMessage(subErrorCode, args, "요청 처리에 실패했습니다. 잠시 후에 다시 시도해 주세요.");
		}

		return msg;
	}

	public String getSessionMessage(Object[] args) {
		return displayMessageSource.getMessage("ERR000", args, "세션이 종료되었습니다. 다시 로그인 해주세요.", null);
	}

	/**
	 * Shared lookup for the overloads without a Locale; it always passes a null locale.
	 */
	protected String getMessage(String key, Object[] args, String defaulMsg) {
		return displayMessageSource.getMessage(key, args, defaulMsg, null);
	}
}
