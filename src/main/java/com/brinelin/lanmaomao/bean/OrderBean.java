/*
 * Holds a list of appointment rows ahead of the status fields, each row naming a store, its phone,
 * a state, date, time period, time, ids and a staff name and id; toString prints the status fields
 * first and the list last.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class OrderBean {

	public ArrayList<MOrderBean> appoints;
	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;

	@Override
	public String toString() {
		return "OrderBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", appoints=" + appoints + "]";
	}

	/**
	 * All values, ids included, are strings, so comparing them with int ids such as
	 * OrderStoreBean.storeId needs a conversion.
	 */
	public class MOrderBean {
		public String storename;
		public String storephone;
		public String satate;
		public String datetime;
		public String time_period;
		public String time;
		public String appointId;
		public String storeId;
		public String offlineMemberName;
		public String manicruteName;
		public String manicruteId;

		@Override
		public String toString() {
			return "MOrderBean [storename=" + storename + ", storephone="
					+ storephone + ", satate=" + satate + ", datetime="
					+ datetime + ", time_period=" + time_period + ", time="
					+ time + ", appointId=" + appointId + ", storeId="
					+ storeId + ", offlineMemberName=" + offlineMemberName
					+ ", manicruteName=" + manicruteName + ", manicruteId="
					+ manicruteId + "]";
		}

	}

}
