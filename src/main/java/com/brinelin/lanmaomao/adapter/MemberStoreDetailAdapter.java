/*
 * Binds one membership-card row per list entry, choosing the icon, balance label, balance value
 * and discount visibility from the card type. getView inflates listview_member_store_detail only
 * for a null convertView and reuses the tag-cached HolderView. It then runs the cardType branch
 * before writing the name and creation date, which are set for every row. Rows whose type matches
 * neither branch rely on whatever their views already hold.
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
import com.brinelin.lanmaomao.bean.MStoreDetailBean;
import com.brinelin.lanmaomao.bean.MStoreDetailBean.StoreDetailBean;

import java.util.ArrayList;

public class MemberStoreDetailAdapter extends BaseMyAdapter<MStoreDetailBean.StoreDetailBean> {

	public MemberStoreDetailAdapter(Context mContext, ArrayList<StoreDetailBean> cardInfo) {
		super(mContext, cardInfo);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing view is inflated. A recycled one keeps the icon, labels and visibility
		// set by its last bind unless a branch below overwrites them.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_store_detail, null);
		}
		// The holder is looked up or created from the view tag, so the lookups run once per
		// inflated view.
		HolderView holder = HolderView.getHolder(convertView);
		StoreDetailBean storeDetailBean = mList.get(position);

		String cardType = storeDetailBean.cardType;
		// "count" cards show the remaining count and hide both discount views. "discount" cards
		// show a ￥ balance and both discount views. Any other cardType, or null, sets none of these, so
		// the row keeps what the layout or a recycled bind left there.
		if ("count".equals(cardType)) {
			holder.iv_store_card_icon.setBackgroundResource(R.drawable.icon_card);
			holder.tv_store_balance_text.setText(R.string.count_text);
			// The remaining count is shown bare, while the discount branch prefixes its balance
			// with ￥. For example, remainCount "5" shows as 5, and balance "80" shows as ￥80.
			holder.tv_store_balance_price.setText(storeDetailBean.remainCount);
			holder.tv_store_discount_text.setVisibility(View.INVISIBLE);
			holder.tv_store_discount.setVisibility(View.INVISIBLE);
		} else if ("discount".equals(cardType)) {
			holder.iv_store_card_icon.setBackgroundResource(R.drawable.icon_vip);
			holder.tv_store_balance_text.setText(R.string.balance);
			holder.tv_store_balance_price.setText("￥" + storeDetailBean.balance);
			holder.tv_store_discount_text.setVisibility(View.VISIBLE);
			holder.tv_store_discount.setVisibility(View.VISIBLE);
			// The discount text is written only for discount cards. For count cards the old text
			// stays but is hidden, because the view is INVISIBLE.
			holder.tv_store_discount.setText(storeDetailBean.discount);
		}
		
		// Name and date sit outside the type branch, so they are refreshed for every row,
		// including rows of an unknown type.
		holder.tv_store_card.setText(storeDetailBean.name);
		holder.tv_store_data.setText(storeDetailBean.createdate);

		return convertView;
	}

	static class HolderView {

		private TextView tv_store_balance_text;
		private TextView tv_store_card;
		private TextView tv_store_data;
		private TextView tv_store_balance_price;
		private TextView tv_store_discount_text;
		private ImageView iv_store_card_icon;
		private TextView tv_store_discount;

		public HolderView(View convertView) {
			iv_store_card_icon = (ImageView) convertView.findViewById(R.id.iv_store_card_icon);
			tv_store_card = (TextView) convertView.findViewById(R.id.tv_store_card);
			tv_store_data = (TextView) convertView.findViewById(R.id.tv_store_data);
			tv_store_balance_text = (TextView) convertView.findViewById(R.id.tv_store_balance_text);
			tv_store_balance_price = (TextView) convertView.findViewById(R.id.tv_store_balance_price);
			tv_store_discount_text = (TextView) convertView.findViewById(R.id.tv_store_discount_text);
			tv_store_discount = (TextView) convertView.findViewById(R.id.tv_store_discount);
		}

		/**
		 * The tag is the cache. Tagging these views with any other object would make the cast
		 * fail.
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
