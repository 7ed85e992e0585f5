/*
 * Holds the result flag, the status strings and a list named stores whose items carry an id,
 * title, path, choose value and creation date, all kept as text.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class ArtifactBean {

	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<ArtifactDetailBean> stores;

	@Override
	public String toString() {
		return "ArtifactBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", stores=" + stores + "]";
	}

	public class ArtifactDetailBean {
		public String id;
		public String title;
		public String pathurl;
		public String choose;
		public String createDate;
		/**
		 * Lets the stores list print each item's fields inside the outer toString.
		 */
		@Override
		public String toString() {
			return "ArtifactDetailBean [id=" + id + ", title=" + title
					+ ", pathurl=" + pathurl + ", choose=" + choose
					+ ", createDate=" + createDate + "]";
		}
	}
}
