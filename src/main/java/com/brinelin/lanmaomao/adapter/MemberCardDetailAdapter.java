/*
 * Binds one card's history into listview_member_card_detail rows, where a single list holds
 * consumption entries first and recharge entries after them. The constructor's size gives the
 * number of leading consumption items. Positions below size are cast to CardConsumeBean and the
 * rest to CardRechargeBean. ordertype is fixed for the adapter; it picks count-card or money-card
 * labels, and whether remainders show as a plain count or a ¥ amount. Rows are recycled through a
 * HolderView kept in each view's tag.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.bean.MCardDetailBean;

import java.util.ArrayList;

public class MemberCardDetailAdapter extends BaseMyAdapter<MCardDetailBean.CardDetailBean> {
	/**
	 * Number of consumption records at the front of mList. For example, with 3 consumption and 2
	 * recharge items, size is 3: positions 0 to 2 are consumption and 3 to 4 are recharge.
	 */
	private int size;
	/**
	 * Only compared with "count"; any other value, including null, is treated as a money card.
	 */
	private String ordertype;

	public MemberCardDetailAdapter(Context mContext, ArrayList<MCardDetailBean.CardDetailBean> mList,
			                        int size,String ordertype) {
		super(mContext, mList);
		this.size=size;
		this.ordertype=ordertype;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_card_detail,null);
		}
		HolderView holder = HolderView.getHolder(convertView);
		MCardDetailBean.CardDetailBean cardBean = mList.get(position);
		
		// These labels depend only on ordertype, so every row of this adapter gets the same ones.
		if("count".equals(ordertype)){
			holder.tv_card_remain_text.setText(R.string.count_text);
			holder.tv_card_card_detail.setText(R.string.count);
		}else{
			holder.tv_card_remain_text.setText(R.string.balance);
			holder.tv_card_card_detail.setText(R.string.money_card);
		}
		//消费记录：
		holder.tv_card_sprit_detail.setText(R.string.sprit);
		//小于时显示消费记录明细
		if(position<size){
			MCardDetailBean.CardConsumeBean detailBean=(MCardDetailBean.CardConsumeBean) cardBean;
			//店铺名称
			holder.tv_card_shop_name.setText(detailBean.storename);
			//消费
			holder.tv_card_consume_detail.setText(R.string.consume);
			//消费时间
			holder.tv_rcard_data_detail.setText(detailBean.createDate);
			//消费金额：
			holder.tv_card_price_text.setText(R.string.consume_price_1);
			//判断卡类型
			if("count".equals(ordertype)){
				//消费金额，剩余次数
				holder.tv_card_price.setText("￥"+detailBean.countCardHowPrice);
				//剩余
				holder.tv_card_remain.setText(detailBean.recordCount);
			}else{
				holder.tv_card_price.setText("￥"+detailBean.countCardHowPrice);
				//剩余
				holder.tv_card_remain.setText("￥"+detailBean.recordMoney);
			}
		}else{
			//否则显示充值记录明细
			MCardDetailBean.CardRechargeBean rechargeBean=(MCardDetailBean.CardRechargeBean) cardBean;
			//店铺名称
			holder.tv_card_shop_name.setText(rechargeBean.storeName);
			//充值
			holder.tv_card_consume_detail.setText(R.string.recharge);
			//充值时间
			holder.tv_rcard_data_detail.setText(rechargeBean.minfyDate);
			//充值金额：
			holder.tv_card_price_text.setText(R.string.consume_price);
			//充值金额
			holder.tv_card_price.setText("￥"+rechargeBean.cash);
			//余额
			if("count".equals(ordertype)){
				// 次数
				holder.tv_card_remain.setText(rechargeBean.remainCount);
			}else{
				//余额
				holder.tv_card_remain.setText("￥"+rechargeBean.balance);
			}
		}
		return convertView;
	}

	static class HolderView {
		// 消费图标
		private ImageView iv_card_price_image;
		// 店铺图标
		private ImageView iv_card_shop_image;
		//消费记录
		private TextView tv_card_sprit_detail;
		// 消费
		private TextView tv_card_consume_detail;
		// 卡类型
		private TextView tv_card_card_detail;
		// 消费时间
		private TextView tv_rcard_data_detail;
		//消费金额
		private TextView tv_card_price_text;
		// 消费金额
		private TextView tv_card_price;
		// 剩余
		private TextView tv_card_remain_text;
		// 剩余金额
		private TextView tv_card_remain;
		// 店铺名
		private TextView tv_card_shop_name;

		public HolderView(View convertView) {
			iv_card_price_image = (ImageView) convertView.findViewById(R.id.iv_card_price_image);
			iv_card_shop_image = (ImageView) convertView.findViewById(R.id.iv_card_shop_image);
			tv_card_sprit_detail = (TextView) convertView.findViewById(R.id.tv_card_sprit_detail);
			tv_card_consume_detail = (TextView) convertView.findViewById(R.id.tv_card_consume_detail);
			tv_card_card_detail = (TextView) convertView.findViewById(R.id.tv_card_card_detail);
			tv_rcard_data_detail = (TextView) convertView.findViewById(R.id.tv_rcard_data_detail);
			tv_card_price_text = (TextView) convertView.findViewById(R.id.tv_card_price_text);
			tv_card_price = (TextView) convertView.findViewById(R.id.tv_card_price);
			tv_card_remain_text = (TextView) convertView.findViewById(R.id.tv_card_remain_text);
			tv_card_remain = (TextView) convertView.findViewById(R.id.tv_card_remain);
			tv_card_shop_name = (TextView) convertView.findViewById(R.id.tv_card_shop_name);
		}
		/**
		 * The holder is built and stored in the tag on the first call for a view, and reused on
		 * every later call for that recycled view.
		 */
		public static HolderView getHolder(View convertView) {
			HolderView holder = (HolderView) convertView.getTag();
			if (holder == null) {
				holder = new HolderView(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
