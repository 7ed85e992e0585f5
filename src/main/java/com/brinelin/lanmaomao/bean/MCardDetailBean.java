/*
 * Collects three lists for one card: consume records, recharge records and basic card rows, next
 * to the status fields. CardConsumeBean and CardRechargeBean both implement the empty
 * CardDetailBean interface, so they can be held together under that one type, while CardBasicBean
 * stays outside it. Each nested type prints its own fields in toString, so the outer toString
 * shows every nested row.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MCardDetailBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<CardConsumeBean> memberConsumInfo;
	public ArrayList<CardRechargeBean> prepaidrecords;
	public ArrayList<CardBasicBean> members;

	@Override
	public String toString() {
		return "MCardDetailBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", memberConsumInfo=" + memberConsumInfo
				+ ", prepaidrecords=" + prepaidrecords + ", members=" + members
				+ "]";
	}

	/**
	 * Declares no methods; its only role in the shown code is to give the two record types a
	 * shared type.
	 */
	public interface CardDetailBean {

	}

	// 消费
	public class CardConsumeBean implements CardDetailBean {
		public String judge;// 区分数据类型
		public String name;
		public String storename;
		public String cardType;
		public String payPrice;
		public String recordCount;
		public String recordMoney;
		public String count;
		public String createDate;
		public String countCardHowPrice;
		@Override
		public String toString() {
			return "CardConsumeBean [judge=" + judge + ", name=" + name
					+ ", storename=" + storename + ", cardType=" + cardType
					+ ", payPrice=" + payPrice + ", recordCount=" + recordCount
					+ ", recordMoney=" + recordMoney + ", count=" + count
					+ ", createDate=" + createDate + ", countCardHowPrice="
					+ countCardHowPrice + "]";
		}
		
	}

	// 充值
	public class CardRechargeBean implements CardDetailBean {
		public String judge;// 区分数据类型
		public String storeName;
		public String ordercardType;
		public String oprateType;
		public String amount;
		public String minfyDate;
		public String memberName;
		public String remainCount;
		public String balance;
		public String cash;
		@Override
		public String toString() {
			// Prints judge near the end rather than first, unlike the consume record.
			return "CardRechargeBean [storeName=" + storeName
					+ ", ordercardType=" + ordercardType + ", oprateType="
					+ oprateType + ", amount=" + amount + ", minfyDate="
					+ minfyDate + ", memberName=" + memberName
					+ ", remainCount=" + remainCount + ", balance=" + balance
					+ ", judge=" + judge + ", cash=" + cash + "]";
		}
		
	}
	
	/**
	 * Does not implement CardDetailBean, so it cannot join a list typed by that interface.
	 */
	public class CardBasicBean{
		public String name;
		public String cardname;
		public String balance;
		public String ordertype;
		public String createdate;
		@Override
		public String toString() {
			return "CardBasicBean [name=" + name + ", cardname=" + cardname
					+ ", balance=" + balance + ", ordertype=" + ordertype
					+ ", createdate=" + createdate + "]";
		}
		
	}
}
