/*
 * Holds the status fields and a memberStore list of store rows with id, phone, address, user name
 * and store name; toString expands each row.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MStoreBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<StoreBean> memberStore;

	@Override
	public String toString() {
		return "StoreBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", memberStore=" + memberStore + "]";
	}

	/**
	 * Non-static inner class, so an instance made with new needs an enclosing MStoreBean.
	 */
	public class StoreBean {
		public String storeId;
		public String phone;
		public String nameAddress;
		public String username;
		public String storename;

		@Override
		public String toString() {
			return "StoreBean [storeId=" + storeId + ", phone=" + phone
					+ ", nameAddress=" + nameAddress + ", username=" + username
					+ ", storename=" + storename + "]";
		}

	}
}
