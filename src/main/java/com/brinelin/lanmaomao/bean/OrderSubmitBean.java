/*
 * Holds the result flag and the four status strings and prints them in one line.
 */
package com.brinelin.lanmaomao.bean;

public class OrderSubmitBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	@Override
	public String toString() {
		return "OrderSubmitBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + "]";
	}
	
	
}
