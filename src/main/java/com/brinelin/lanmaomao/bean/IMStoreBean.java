/*
 * Holds the status fields and a list of store entries with type, id, image and name strings.
 */
package com.brinelin.lanmaomao.bean;

import java.util.ArrayList;

public class IMStoreBean {
	public boolean result;
	public String errCode;
	public String errMsg;
	public String code;
	public String memberId;
	public ArrayList<IMStore> stores;
	
	public class IMStore{
		public String storeType;
		public String storeId;
		public String imgUrl;
		public String storeName;
	}
	
}
