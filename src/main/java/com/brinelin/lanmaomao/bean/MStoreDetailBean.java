/*
 * Holds one store's user name, store name, full address and address next to the status fields,
 * plus a cardInfo list of card rows; toString expands each row.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MStoreDetailBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<StoreDetailBean> cardInfo;
	public String username;
	public String storename;
	public String fullAddresss;
	public String address;
	
	@Override
	public String toString() {
		return "MStoreDetailBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", cardInfo=" + cardInfo + ", username="
				+ username + ", storename=" + storename + ", fullAddresss="
				+ fullAddresss + ", address=" + address + "]";
	}

	/**
	 * Rows hold dates, discounts, balances and remaining counts as strings, so each needs parsing
	 * before any arithmetic.
	 */
	public class StoreDetailBean {
		public String createdate;
		public String name;
		public String cardType;
		public String discount;
		public String balance;
		public String remainCount;

		@Override
		public String toString() {
			return "StoreDetailBean [createdate=" + createdate + ", name="
					+ name + ", cardType=" + cardType + ", discount="
					+ discount + ", balance=" + balance + ", remainCount="
					+ remainCount + "]";
		}

	}
}
