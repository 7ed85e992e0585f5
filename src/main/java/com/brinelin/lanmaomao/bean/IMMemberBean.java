/*
 * Holds the status fields and a userInfo list of member rows kept as strings; no toString is
 * defined here.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class IMMemberBean {
	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<IMMember> userInfo;
	
	public class IMMember{
		public String integral;
		public String name;
		public String imgUrl;
		public String birthday;
		public String phone;
	}
}
