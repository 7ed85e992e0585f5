/*
 * Holds the status fields, an int totalPage and a products list; toString prints totalPage before
 * the list.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class ProductBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	/**
	 * As an int it reads 0 when never set, which a caller cannot tell apart from an explicit zero.
	 */
	public int totalPage;
	public ArrayList<ProductDetailBean> products;

	@Override
	public String toString() {
		return "ProductBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", totalPage=" + totalPage + ", products="
				+ products + "]";
	}

	/**
	 * productId is a string here but the price, score, sales and time fields are ints, the reverse
	 * of the id type in ProDetailBean's product.
	 */
	public class ProductDetailBean {
		public String productId;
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
			return "ProductDetailBean [productId=" + productId + ", image="
					+ image + ", name=" + name + ", preferentialPrice="
					+ preferentialPrice + ", score=" + score + ", price="
					+ price + ", sales=" + sales + ", timeConsuming="
					+ timeConsuming + ", keepTime=" + keepTime
					+ ", productFeatures=" + productFeatures + "]";
		}

	}
}
