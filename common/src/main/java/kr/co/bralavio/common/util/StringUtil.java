/*
 * Null-tolerant checks: two nulls count as equal, and a whitespace-only value counts as blank.
 */
package kr.co.bralavio.common.util;

public class StringUtil {

	public static boolean notEquals(String a, String b) {
		return a == null ? b != null : !a.equals(b);
	}

	public static String defaultIfBlank(String value, String defaultValue) {
		return (value == null || value.trim().isEmpty()) ? defaultValue : value;
	}
}
