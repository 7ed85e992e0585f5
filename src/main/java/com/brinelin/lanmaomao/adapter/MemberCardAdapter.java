/*
 * Binds MCardBean.CardBean entries from the base adapter's mList into rows of
 * listview_member_card_item. getView reuses convertView when one is given, and caches the row's
 * child views in a HolderView stored as the view's tag. cardType chooses between "discount" rows,
 * which show a balance and a discount, and "count" rows, which show remaining uses. The date and
 * store name are set on every row.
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
import com.brinelin.lanmaomao.bean.MCardBean;

import java.util.ArrayList;

public class MemberCardAdapter extends BaseMyAdapter<MCardBean.CardBean> {

	public MemberCardAdapter(Context mContext, ArrayList<MCardBean.CardBean> membercardItem) {
		super(mContext, membercardItem);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever text and visibility the previous item left, so each branch
		// below must set every field it depends on.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_card_item,null);
		}
		HolderView holder = HolderView.getHolder(convertView);
		MCardBean.CardBean cardBean = mList.get(position);
		
		holder.iv_member_classify.setVisibility(View.VISIBLE);
		String cardType=cardBean.cardType;
		// Putting the literal first keeps a null cardType from throwing. Any value other than
		// "discount" or "count" leaves the icon, label and amount texts as the recycled row had
		// them, or as the layout defines them for a new row.
		if("discount".equals(cardType)){
			holder.iv_member_classify.setImageResource(R.drawable.icon_vip);
			holder.tv_member_classify.setText(R.string.club_card);
			holder.tv_member_balance_text.setText(R.string.balance);
			//余额
			holder.tv_member_balance.setText("￥"+cardBean.balance);
			//折扣
			holder.tv_member_discount_text.setVisibility(View.VISIBLE);
			holder.tv_member_discount.setVisibility(View.VISIBLE);
			// The discount is shown with the 折 suffix, so a discount of 8.5 shows as "8.5折".
			holder.tv_member_discount.setText(cardBean.discount+"折");
		}else if("count".equals(cardType)){
			holder.iv_member_classify.setImageResource(R.drawable.icon_card);
			holder.tv_member_classify.setText(R.string.count);
			holder.tv_member_balance_text.setText(R.string.count_text);
			//剩余次数
			holder.tv_member_balance.setText(cardBean.remainCount);
			//折扣
			holder.tv_member_discount_text.setVisibility(View.INVISIBLE);
			// INVISIBLE, unlike GONE, keeps the space of the discount views, so count rows keep
			// the same layout as discount rows.
			holder.tv_member_discount.setVisibility(View.INVISIBLE);
		}
		//创建时间
		holder.tv_member_data.setText(cardBean.createdate);
		//店铺名称
		holder.tv_member_storename.setText(cardBean.storename);
		return convertView;
	}

	static class HolderView {
		// 类别图标
		private ImageView iv_member_classify;
		// 类别文本
		private TextView tv_member_classify;
		// 创建时间
		private TextView tv_member_data;
		// 名称
		private TextView tv_member_storename;
		// 余额或次数
		private TextView tv_member_balance_text;
		// 余额或次数的金额
		private TextView tv_member_balance;
		// 折扣
		private TextView tv_member_discount_text;
		// 折扣
		private TextView tv_member_discount;

		public HolderView(View convertView) {
			iv_member_classify = (ImageView) convertView.findViewById(R.id.iv_member_classify);
			tv_member_classify = (TextView) convertView.findViewById(R.id.tv_member_classify);
			tv_member_data = (TextView) convertView.findViewById(R.id.tv_member_data);
			tv_member_storename = (TextView) convertView.findViewById(R.id.tv_member_storename);
			tv_member_balance_text = (TextView) convertView.findViewById(R.id.tv_member_balance_text);
			tv_member_balance = (TextView) convertView.findViewById(R.id.tv_member_balance);
			tv_member_discount_text = (TextView) convertView.findViewById(R.id.tv_member_discount_text);
			tv_member_discount = (TextView) convertView.findViewById(R.id.tv_member_discount);
		}
		/**
		 * On a newly inflated row no tag is found, so the holder is built with its findViewById
		 * lookups and stored. Later calls on the same recycled view return that stored holder.
		 * This relies on nothing else using the view's tag.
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
