/*
 * Maps a numeric channel id to a fixed analytics tag string; the single static method holds no
 * state and can be called from anywhere.
 */
package com.brinelin.lanmaomao.util;

/** 统计渠道,获取渠道信息转换 **/

public class AnalyticsChannel {

	public static String getChannel(int id) {
		String channel = "";
		switch (id) {
		case 0:  //小米
			channel = "Lmm_XiaoMi";
			break;
		case 1: //360
			channel = "Lmm_360";
			break;
		case 2: //安智
			channel = "Lmm_AnZhi";
			break;
		case 3: //豌豆荚
			channel = "Lmm_WanDouJia";
			break;
		case 4: //百度
			channel = "Lmm_BaiDu";
			break;
		case 5: //应用宝
			channel = "Lmm_YingYongBao";
			break;
		case 6: //91手机助手
			channel = "Lmm_91";
			break;
		case 7:  //谷歌市场
			channel = "Lmm_Google";
			break;
		case 8: //安卓
			channel = "Lmm_Android";
			break;
		case 9: //爱蓝毛毛
			channel = "Lmm_LanMaoMao";
			break;
		// Any id outside 0 to 9, negatives included, lands here, so the empty initial value is
		// never returned.
		default:
			channel = "Lmm_Rests";  //其余
			break;
		}
		return channel;
	}
}
