/*
 * Holds the status fields and a list of card entries, each with store, type, discount, balance and
 * remaining count kept as strings; toString prints the list through each entry's own toString.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MCardBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<CardBean> membercardItem;

	@Override
	public String toString() {
		return "MCardBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", membercardItem=" + membercardItem + "]";
	}

	/**
	 * Values such as discount and balance are strings, so any arithmetic must parse them first and
	 * handle null when a field was never set.
	 */
	public class CardBean {
		public String createdate;
		public String name;
		public String storename;
		public String cardType;
		public String discount;
		public String balance;
		public String remainCount;
		public String catdId;
		@Override
		public String toString() {
			return "CardBean [createdate=" + createdate + ", name=" + name
					+ ", storename=" + storename + ", cardType=" + cardType
					+ ", discount=" + discount + ", balance=" + balance
					+ ", remainCount=" + remainCount + ", catdId=" + catdId
					+ "]";
		}
		
	}
}
