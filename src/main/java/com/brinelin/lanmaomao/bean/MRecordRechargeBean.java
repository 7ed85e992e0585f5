/*
 * Holds one recharge record: card name, user, date and three price strings at the top level, plus
 * two lists, related_projects and membercharrecord; toString prints both lists next to the flat
 * fields.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MRecordRechargeBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<MRechargeBean> related_projects;
	public ArrayList<RechargeBean> membercharrecord;
	public String membercardname;
	public String username;
	public String createdate;
	public String price;
	public String payprice;
	public String discountprice;
	
	@Override
	public String toString() {
		return "MRecordRechargeBean [result=" + result + ", errCode="
				+ errCode + ", errMsg=" + errMsg + ", code=" + code
				+ ", memberId=" + memberId + ", related_projects="
				+ related_projects + ", membercharrecord=" + membercharrecord
				+ ", membercardname=" + membercardname + ", username="
				+ username + ", createdate=" + createdate + ", price=" + price
				+ ", payprice=" + payprice + ", discountprice=" + discountprice
				+ "]";
	}
	/**
	 * Each entry of membercharrecord keeps balance, counts and amounts as strings and prints them
	 * all through its own toString, so the outer output shows every field of every entry; numeric
	 * use needs parsing and a null check first.
	 */
	public class RechargeBean{
		public String maincuristname;
		public String paypre;
		public String balance;
		public String insertcount;
		public String cardType;
		public String cardname;
		public String membercharcount;
		public String createdate;
		public String howmony;
		public String howcount;
		@Override
		public String toString() {
			return "RechargeBean [maincuristname=" + maincuristname
					+ ", paypre=" + paypre + ", balance=" + balance
					+ ", insertcount=" + insertcount + ", cardType=" + cardType
					+ ", cardname=" + cardname + ", membercharcount="
					+ membercharcount + ", createdate=" + createdate
					+ ", howmony=" + howmony + ", howcount=" + howcount + "]";
		}
		
		
	}
	public class MRechargeBean{
		
	}
}
