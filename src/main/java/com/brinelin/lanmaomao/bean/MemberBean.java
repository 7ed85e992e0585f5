/*
 * Holds the status fields and a userInfo list of member rows with name, image, birthday, integral
 * and phone strings; unlike IMMemberBean, the rows here define toString.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MemberBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<MemberDtailBean> userInfo;

	@Override
	public String toString() {
		return "MemberBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", userInfo=" + userInfo + "]";
	}

	public class MemberDtailBean {
		public String name;
		public String imgUrl;
		public String birthday;
		public String integral;
		public String phone;
		@Override
		public String toString() {
			return "MemberDtailBean [name=" + name + ", imgUrl=" + imgUrl
					+ ", birthday=" + birthday + ", integral=" + integral
					+ ", phone=" + phone + "]";
		}
		
	}
}
