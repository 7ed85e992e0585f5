/*
 * Holds a result flag and four status strings and prints them as one bracketed line in declaration
 * order.
 */
package com.brinelin.lanmaomao.bean;

public class AppointmentBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	
	@Override
	public String toString() {
		return "AppointmentBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + "]";
	}
	
	
}
