/*
 * Holds a result flag and four status strings; unset strings print as null.
 */
package com.brinelin.lanmaomao.bean;

public class EnterBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;

	@Override
	public String toString() {
		return "EnterBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + "]";
	}
	
}
