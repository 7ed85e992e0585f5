/*
 * Holds shared string keys; the fragments pass a product id under the literal "productId", which
 * equals PRODUCT_ID.
 */
package com.brinelin.lanmaomao.global;

/**
 * 
 * 类描述：存放常量
 */
public interface Constant {
	//首次进入标签
	String IS_FIRST_ENTER = "isFirstEnter";
	/**
	 * IS_FIRST differs from IS_FIRST_ENTER only in its value, so the two keys never collide.
	 */
	String IS_FIRST = "isFirst";
	
	//是否进入登陆页面的标签
	String IS_ENTER = "isEnter";
	
	//申请网页的标题及连接的标签
	String WEBVIEW_URL = "webViewUrl";
	String WEBVIEW_NAME = "webViewName";
	
	//跳过登陆界面的标签
	String SKIP_ENTER = "skipEnter";
	
	//预约门店的标签
	String APPOINT_STORES = "appointStores";//获取门店列表
	String STORE_TIME = "storeTime";
	String STORE_ID = "storeId";
	String STORE_NAME = "storeName";
	
	//优惠详情的标签
	String PRODUCT_ID = "productId";
	
	//初始化个人资料的标签
	String INIT_MAIN = "initMain";
	
	String TIME_NAME = "timeName";
	//卡券详单的标签
	String RECORD_ID = "recordId";
	//获取卡号的id
	String CARD_ID = "cardId";
	//卡券的类型（服务卡or消费记录）
	String RECORD_CARD_TYPE = "recordCardType";
	
	/**
	 * Each value here equals its constant's camel-cased name, which keeps keys unique.
	 */
	String MEMBER_SKIP = "memberSkip";
	String MEMBER_ID = "memberId";
	String MEMBER_BACK = "memberBack";
}
