/*
 * Binds the first and second XML elements of an authentication order, storing each value trimmed;
 * a null argument to either setter throws NullPointerException.
 */
package kr.co.bralavio.lemp.common.model;

import javax.xml.bind.annotation.XmlElement;

public class AuthOrder {
	private String first;
	private String second;
	
	public String getFirst() {
		return first;
	}
	
	 @XmlElement(name = "first")
	public void setFirst(String first) {
		this.first = first.trim();
	}
	
	public String getSecond() {
		return second;
	}
	
	 @XmlElement(name = "second")
	public void setSecond(String second) {
		this.second = second.trim();
	}
}
