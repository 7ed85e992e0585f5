/*
 * Binds a mixed list of card records into listview_member_record_item rows. panduan tells a
 * recharge ("top-up") from a consumption ("consumption"), and cardType tells a count card from a
 * money card. Each of the four combinations sets its own action, amount label, remainder label and
 * card-type label. Count cards show count and howmyCount as they are, while money cards show
 * amount and remainingAmout with ¥. The date and store name are set on every row, and row views
 * are reused through a HolderView kept in the view's tag.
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
import com.brinelin.lanmaomao.bean.MRecordBean;

import java.util.ArrayList;

public class MemberRecordAdapter extends BaseMyAdapter<MRecordBean.RecordBean>{

	public MemberRecordAdapter(Context mContext,
			ArrayList<MRecordBean.RecordBean> memberConsumInfo) {
		super(mContext, memberConsumInfo);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_record_item,null);
		}
		MRecordBean.RecordBean bean=mList.get(position);
		HolderView holder = HolderView.getHolder(convertView);
		String panduan=bean.panduan;
		String cardType=bean.cardType;
		// A panduan matching neither value sets none of the label or amount fields. A recycled row
		// then keeps the previous item's texts there, while the date and store name below still
		// update.
		if("top-up".equals(panduan)){	
			//充值
			holder.tv_record_consume.setText(R.string.recharge);
			// The top-up branches differ from the consumption branches only in the amount label:
			// consume_count against consume_count_text, and consume_price against consume_price_1.
			if("count".equals(cardType)){
				holder.tv_record_price_text.setText(R.string.consume_count);
				holder.tv_record_remain_text.setText(R.string.count_text);
				holder.tv_record_card.setText(R.string.count);
				holder.tv_record_price.setText(bean.count);
				holder.tv_record_remain.setText(bean.howmyCount);
			}else{
				holder.tv_record_price_text.setText(R.string.consume_price);
				holder.tv_record_remain_text.setText(R.string.balance);
				holder.tv_record_card.setText(R.string.money_card);
				holder.tv_record_price.setText("￥"+bean.amount);
				holder.tv_record_remain.setText("￥"+bean.remainingAmout);
			}
		}else if("consumption".equals(panduan)){
			//消费
			holder.tv_record_consume.setText(R.string.consume);
			// A null cardType fails this check and falls to the money-card branch, so only the
			// exact value "count" shows counts.
			if("count".equals(cardType)){
				holder.tv_record_price_text.setText(R.string.consume_count_text);
				holder.tv_record_remain_text.setText(R.string.count_text);
				holder.tv_record_card.setText(R.string.count);
				holder.tv_record_price.setText(bean.count);
				holder.tv_record_remain.setText(bean.howmyCount);
			}else{
				holder.tv_record_price_text.setText(R.string.consume_price_1);
				holder.tv_record_remain_text.setText(R.string.balance);
				holder.tv_record_card.setText(R.string.money_card);
				holder.tv_record_price.setText("￥"+bean.amount);
				holder.tv_record_remain.setText("￥"+bean.remainingAmout);
			}
		}
		//时间
		holder.tv_record_data.setText(bean.minfyDate);
		//店铺名称
		holder.tv_record_shop_name.setText(bean.storeName);
		return convertView;
	}

	static class HolderView {
		// 消费图标
		private ImageView iv_record_price_image;
		// 店铺图标
		private ImageView iv_record_shop_image;
		// 消费
		private TextView tv_record_consume;
		//会员卡
		private TextView tv_record_card;
		//消费时间
		private TextView tv_record_data;
		//消费金额文本
		private TextView tv_record_price_text;
		// 消费金额
		private TextView tv_record_price;
		//剩余金额文本
		private TextView tv_record_remain_text;
		//剩余金额
		private TextView tv_record_remain;
		// 店铺名
		private TextView tv_record_shop_name;

		public HolderView(View convertView) {
			iv_record_price_image = (ImageView) convertView.findViewById(R.id.iv_record_price_image);
			iv_record_shop_image = (ImageView) convertView.findViewById(R.id.iv_record_shop_image);
			tv_record_consume = (TextView) convertView.findViewById(R.id.tv_record_consume);
			tv_record_card = (TextView) convertView.findViewById(R.id.tv_record_card);
			tv_record_data = (TextView) convertView.findViewById(R.id.tv_record_data);
			tv_record_price_text = (TextView) convertView.findViewById(R.id.tv_record_price_text);
			tv_record_price = (TextView) convertView.findViewById(R.id.tv_record_price);
			tv_record_remain_text = (TextView) convertView.findViewById(R.id.tv_record_remain_text);
			tv_record_remain = (TextView) convertView.findViewById(R.id.tv_record_remain);
			tv_record_shop_name = (TextView) convertView.findViewById(R.id.tv_record_shop_name);
		}
		
		/**
		 * The first call on a new row builds the holder and stores it as the tag; later calls on
		 * the recycled view return it without new lookups.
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
