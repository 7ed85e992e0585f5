/*
 * Holds a result flag and four status strings and prints all five in one line.
 */
package com.brinelin.lanmaomao.bean;

public class EnrollBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;

	@Override
	public String toString() {
		return "EnrollBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + "]";
	}

}
