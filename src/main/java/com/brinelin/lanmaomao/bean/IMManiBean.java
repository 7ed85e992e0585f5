/*
 * Holds the status fields and a list of staff entries with id, image, name, store id and type
 * strings; no toString is defined here.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class IMManiBean {
	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<IMMani> mani;
	
	
	public class IMMani{
		public String manicuristId;
		public String imgUrl;
		public String manicuristName;
		public String storeId;
		public String manicuristType;
	}
}
