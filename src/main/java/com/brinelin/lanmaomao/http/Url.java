package com.brinelin.lanmaomao.http;

/**
 * 
 * 类描述：存放所有的URL
 */
public interface Url {
	//服务器域名
	public static final String SERVER_HOST = "http://www.shop.example/api";
	
	//获取验证码
	public static final String GET_AUTH = SERVER_HOST + "/sendSMS.jhtml?";
	//注册
	public static final String GO_ENROLL = SERVER_HOST + "/register.jhtml?";
	
	// 登陆
	public static final String GO_ENTER = SERVER_HOST + "/login.jhtml?";

	//初始化个人资料
	public static final String MEMBER_MSG = SERVER_HOST + "/userMember.jhtml?";
	
	//获得轮播图片
	public static final String CAROUSEL_URL = SERVER_HOST + "/carousel.jhtml?";
	
	//获得知美频道图片
	public static final String ARTIFACT_URL = SERVER_HOST + "/module.jhtml?name=meili";
	//知美频道的详情
	public static final String ARTIFACT_DET_URL = SERVER_HOST + "/detail.jhtml?";
	
	//获取周围门店
	public static final String ORDER_STORE = SERVER_HOST + "/appointment.jhtml?";
	//打开预约界面
	public static final String APPOINT_URL = SERVER_HOST + "/appointment.jhtml?";
	//提交预约
	public static final String APPOINT_SUBMIT_URL = SERVER_HOST + "/saveappointment.jhtml?";
	//发起预约后提交预约
	public static final String ORDER_SUBMIT = SERVER_HOST + "/saveappointment.jhtml?";
	//获得我的预约
	public static final String ORDER_URL = SERVER_HOST + "/showappointment.jhtml?";
	
	//获得热门信息
	public static final String POPULER_URL = SERVER_HOST + "/instant.jhtml?name=dangxia";
	
	//热门信息的详情
	public static final String POPULER_DET_URL = SERVER_HOST + "/detail.jhtml?";
	
	//环信聊天获得用户昵称
	public static final String IM_MEMBER_NAME = SERVER_HOST + "/memberIm.jhtml?value={memberId:";
	
	// 环信聊天获得美甲者
	public static final String IM_MANI_NAME = "http://www.shop.example/apimanicurist/manicuristIm.jhtml?value={manicuristId:";
	
	//环信聊天获得商家
	public static final String IM_STORE_NAME = "http://www.shop.example/apishop/storeIm.jhtml?value={storeId:";
	//极光推送长连接注册
	public static final String JPUSH_LONG_CONNECTION = SERVER_HOST + "/regis.jhtml?";
	
	//发送消息的推送
	public static final String IM_MASAGE = "http://order.vendor.example/app/apiRingLetter/txtMessages.jhtml?value={target:";
	
	// 推送消息的链接
	public static final String LETTER_URL = "http://www.shop.example/app/weixin/user/article/index.jhtml";
	
	//获得优惠页面的地址
	public static final String PRODUCT_URL = SERVER_HOST + "/productIndex.jhtml";
	
	//获得优惠详情的地址
	public static final String PRODUCT_DETAIL = SERVER_HOST + "/productDetail.jhtml?";
	
	//获取会员卡
	public static final String MCARD_URL = SERVER_HOST + "/userMemberCards.jhtml?";
	//会员卡详情
	public static final String MCARD_DTAIL_URL = SERVER_HOST + "/memberCardetalis.jhtml?";
	
	//获取会员门店列表
	public static final String MSTORE_URL = SERVER_HOST + "/userMemberStore.jhtml?";
	//获得会员门店详情
	public static final String MSTORE_DTAIL_URL = SERVER_HOST + "/memberStoreDetaile.jhtml?";
	
	//获得会员消费记录列表
	public static final String MRECORD_URL = SERVER_HOST + "/userMemberConsums.jhtml?";
	//获得会员消费详单
	public static final String MRECORD_DTAIL_URL = SERVER_HOST + "/consumptionRecord.jhtml?";
}
