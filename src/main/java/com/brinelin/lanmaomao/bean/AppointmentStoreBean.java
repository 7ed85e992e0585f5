/*
 * Carries the result flag, the status strings, a selected store id and a list of store entries,
 * and prints all of them, nested entries included, through toString.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class AppointmentStoreBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<OrderStoreBean> stores;
	public String selectStoreId;
	
	@Override
	public String toString() {
		return "AppointmentStoreBean [result=" + result + ", errCode="
				+ errCode + ", errMsg=" + errMsg + ", code=" + code
				+ ", memberId=" + memberId + ", stores=" + stores
				+ ", selectStoreId=" + selectStoreId + "]";
	}

	/**
	 * Unlike the store item in AppointBean, storeId and the score and sales fields are ints here,
	 * so they read 0 when never set rather than null.
	 */
	public class OrderStoreBean {
		public int storeId;
		public String imageUrl;
		public String name;
		public String distance;
		public int score;
		public int sales;
		public String lng;
		public String lat;
		public String phone;
		public boolean canInvoice;
		public int productScore;
		public int manicuristScore;
		public int environmentScore;
		/**
		 * Makes the stores list in the outer toString show each entry's fields instead of a class
		 * name and hash.
		 */
		@Override
		public String toString() {
			return "OrderStoreBean [storeId=" + storeId + ", imageUrl="
					+ imageUrl + ", name=" + name + ", distance=" + distance
					+ ", score=" + score + ", sales=" + sales + ", lng=" + lng
					+ ", lat=" + lat + ", phone=" + phone + ", canInvoice="
					+ canInvoice + ", productScore=" + productScore
					+ ", manicuristScore=" + manicuristScore
					+ ", environmentScore=" + environmentScore + "]";
		}
		
		
	}
}
