/*
 * Holds the same status fields as EnterBean plus a name string; toString adds name after memberId.
 */
package com.brinelin.lanmaomao.bean;

public class EnterOldBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public String name;
	
	@Override
	public String toString() {
		return "EnterBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", name=" + name + "]";
	}
	
	
}
