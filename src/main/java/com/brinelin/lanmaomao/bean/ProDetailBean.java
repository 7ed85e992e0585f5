/*
 * Holds the status fields, a products list and a totalPage kept as a string; toString prints the
 * list through each product's own toString.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class ProDetailBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<MProDetailBean> products;
	public String totalPage;

	@Override
	public String toString() {
		return "ProDetailBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", products=" + products + ", totalPage="
				+ totalPage + "]";
	}

	/**
	 * productId and all price, score, sales and time fields are ints, so they read 0 when unset;
	 * here totalPage is a string, while ProductBean uses an int.
	 */
	public class MProDetailBean {
		public int productId;
		public String image;
		public String name;
		public int preferentialPrice;
		public int score;
		public int price;
		public int sales;
		public int timeConsuming;
		public int keepTime;
		public String productFeatures;

		@Override
		public String toString() {
			return "MProDetailBean [productId=" + productId + ", image="
					+ image + ", name=" + name + ", preferentialPrice="
					+ preferentialPrice + ", score=" + score + ", price="
					+ price + ", sales=" + sales + ", timeConsuming="
					+ timeConsuming + ", keepTime=" + keepTime
					+ ", productFeatures=" + productFeatures + "]";
		}

	}
}
