/*
 * Declares a boolean validate check and a String-to-String escape for trCode values.
 */
package kr.co.bralavio.lemp.hybrid.server.web.api;

public interface TrcodeValidator {
	
	public boolean validate(String trCode);
	
	public String escape(String trCode);
}
