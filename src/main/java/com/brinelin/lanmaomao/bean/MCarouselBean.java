/*
 * Holds the status fields and a list of carousel entries, each with a title, photo path, link and
 * a boolean judge flag.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class MCarouselBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<CarouselBean> aditem;

	@Override
	public String toString() {
		return "MCarouselBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", aditem=" + aditem + "]";
	}

	public class CarouselBean {
		public String title;
		public String photourl;
		public String url;
		/**
		 * Unlike the string judge fields in other beans, this one is a boolean, so it reads false
		 * when never set.
		 */
		public boolean judge;

		@Override
		public String toString() {
			return "CarouselBean [title=" + title + ", photourl=" + photourl
					+ ", url=" + url + ", judge=" + judge + "]";
		}
	}
	
}
