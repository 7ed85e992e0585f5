/*
 * Holds a result flag and four status strings; result stays false unless it is set.
 */
package com.brinelin.lanmaomao.bean;

public class AuthBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	@Override
	public String toString() {
		return "AuthBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + "]";
	}
	
	
}
