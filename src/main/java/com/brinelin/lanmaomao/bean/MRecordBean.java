/*
 * Holds the status fields and one list of record rows in memberConsumInfo; each row has fields for
 * both a consume id and a prepaid record id, plus the panduan string, all kept as text, and
 * toString prints each row.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MRecordBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<RecordBean> memberConsumInfo;

	@Override
	public String toString() {
		return "MRecordBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", memberConsumInfo=" + memberConsumInfo + "]";
	}

	public class RecordBean {
		public String cardType;
		public String amount;
		public String howmyCount;
		public String remainingAmout;
		public String count;
		/**
		 * Both ids live in one row type; either one is null when it was never set, so check before
		 * using it.
		 */
		public String memberconsumid;
		public String panduan;
		public String prepaidrecordid;
		public String storeName;
		public String oprateType;
		public String minfyDate;
		public String memberName;

		@Override
		public String toString() {
			return "RecordBean [cardType=" + cardType + ", amount=" + amount
					+ ", howmyCount=" + howmyCount + ", remainingAmout="
					+ remainingAmout + ", count=" + count + ", memberconsumid="
					+ memberconsumid + ", panduan=" + panduan
					+ ", prepaidrecordid=" + prepaidrecordid + ", storeName="
					+ storeName + ", oprateType=" + oprateType
					+ ", minfyDate=" + minfyDate + ", memberName=" + memberName
					+ "]";
		}

	}
}
