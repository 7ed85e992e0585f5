/*
 * Shows one row per store, with a fixed logo and the store's name, manager, phone and address,
 * reusing recycled rows. getView inflates listview_member_store_item only when no view is given,
 * gets the tag-cached HolderView and writes all five views on every bind. Because every field is
 * overwritten each time, a recycled row never shows the previous store's values.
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
import com.brinelin.lanmaomao.bean.MStoreBean.StoreBean;

import java.util.ArrayList;

public class MemberStoreAdapter extends BaseMyAdapter<StoreBean> {

	public MemberStoreAdapter(Context mContext, ArrayList<StoreBean> memberStore) {
		super(mContext, memberStore);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_store_item, null);
		}
		StoreBean storeBean = mList.get(position);
		HolderView holder = HolderView.getHolder(convertView);
		
		// Every row gets the same drawable. No per-store image is read from the bean.
		holder.iv_store_logo.setImageResource(R.drawable.icon_store);
		holder.tv_shop_name.setText(storeBean.storename);
		holder.tv_shop_manager.setText(storeBean.username);
		holder.tv_shop_telphone.setText(storeBean.phone);
		holder.tv_shop_address.setText(storeBean.nameAddress);
		
		return convertView;
	}

	static class HolderView {
		private ImageView iv_store_logo;
		private TextView tv_shop_name;
		private TextView tv_shop_manager;
		private TextView tv_shop_telphone;
		private TextView tv_shop_address;

		public HolderView(View convertView) {
			iv_store_logo = (ImageView) convertView.findViewById(R.id.iv_store_logo);
			tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			tv_shop_manager = (TextView) convertView.findViewById(R.id.tv_shop_manager);
			tv_shop_telphone = (TextView) convertView.findViewById(R.id.tv_shop_telphone);
			tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
		}

		/**
		 * Builds the holder on the first bind of a view and stores it as the tag. Later binds
		 * return the stored holder, so the five lookups run once per inflated view.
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
