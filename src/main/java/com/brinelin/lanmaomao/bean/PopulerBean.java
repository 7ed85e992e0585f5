/*
 * Holds the status fields and a stores list of entries with only id, title and path strings, each
 * printed by its own toString.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class PopulerBean {
	
	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<PopulerDetailBean> stores;
	
	@Override
	public String toString() {
		return "PopulerBean [result=" + result + ", errCode=" + errCode
				+ ", errMsg=" + errMsg + ", code=" + code + ", memberId="
				+ memberId + ", stores=" + stores + "]";
	}

	/**
	 * Shares the first three fields of ArtifactDetailBean but has no choose or createDate.
	 */
	public class PopulerDetailBean{
		public String id;
		public String title;
		public String pathurl;
		@Override
		public String toString() {
			return "PopulerDetailBean [id=" + id + ", title=" + title
					+ ", pathurl=" + pathurl + "]";
		}
	
	}
}
