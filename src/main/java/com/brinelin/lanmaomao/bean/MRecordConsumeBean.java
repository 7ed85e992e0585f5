/*
 * Holds one consume record: card name, user, date, price, paid price, discount price and two count
 * strings at the top level, plus a related_projects list of line items; toString prints all of it
 * with each item expanded.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MRecordConsumeBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<RecordDetailBean> related_projects;
	public String membercardname;
	public String username;
	public String createdate;
	public String price;
	public String payprice;
	public String discountprice;
	public String coumCount;
	public String howCount;

	@Override
	public String toString() {
		return "MRecordConsumeBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", related_projects=" + related_projects
				+ ", membercardname=" + membercardname + ", username="
				+ username + ", createdate=" + createdate + ", price=" + price
				+ ", payprice=" + payprice + ", discountprice=" + discountprice
				+ ", coumCount=" + coumCount + ", howCount=" + howCount + "]";
	}

	/**
	 * Its code field is separate from the outer bean's code, so read the one on the right object.
	 */
	public class RecordDetailBean {
		public String count;
		public String code;
		public String projectname;
		public String totalprice;
		public String manicuristname;
		/**
		 * Every item value is a string, so totals such as totalprice must be parsed before any
		 * sum.
		 */
		public String judgeservicepor;

		@Override
		public String toString() {
			return "RecordDetailBean [count=" + count + ", code=" + code
					+ ", projectname=" + projectname + ", totalprice="
					+ totalprice + ", manicuristname=" + manicuristname
					+ ", judgeservicepor=" + judgeservicepor + "]";
		}

	}
}
