/*
 * Holds a result flag, four status strings, a selected store id and a list of store items, each
 * store carrying its own list of staff items; toString joins the top-level fields into one
 * bracketed line.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class AppointBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public String selectStoreId;
	public ArrayList<AppointStoreBean> stores;

	@Override
	public String toString() {
		return "AppointBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", stores=" + stores + ", selectStoreId="
				+ selectStoreId + "]";
	}

	/**
	 * Non-static inner class, so each instance made with new needs an enclosing AppointBean; it
	 * defines no toString, so the stores list prints each entry in Object's default form.
	 */
	public class AppointStoreBean {

		public String storeId;
		public String imageUrl;
		public String name;
		public String distance;
		public String score;
		public String sales;
		public String lng;
		public String lat;
		public String phone;
		public boolean canInvoice;
		public String productScore;
		public String manicuristScore;
		public String environmentScore;
		public ArrayList<AppointThechBean> manicruistItem;

		public class AppointThechBean {

			public String manicruistId;
			public String imgUrl;
			public String manicruistName;
		}
	}
}
