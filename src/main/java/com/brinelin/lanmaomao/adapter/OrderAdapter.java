/*
 * Binds one appointment-order row and wires its three actions. A call button opens a confirmation
 * dialog and then dials the store, and two chat buttons open ChatActivity with a technician or
 * store chat id. Each chat click first checks SharedPreUtil for an avatar cached under the id plus
 * "avatar". If none is cached, it builds a RequestGetUtil whose requestOk stores the first
 * result's imgUrl under that key. It then saves the display name under the bare id and starts the
 * activity. Nothing here waits for requestOk before starting the chat screen, so a fetched avatar
 * only benefits later opens. The avatarUrl field is shared by every row and both chat buttons.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.ChatActivity;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.bean.IMManiBean;
import com.brinelin.lanmaomao.bean.IMStoreBean;
import com.brinelin.lanmaomao.bean.IMStoreBean.IMStore;
import com.brinelin.lanmaomao.bean.OrderBean.MOrderBean;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderAdapter extends BaseMyAdapter<MOrderBean> {

	public OrderAdapter(Context mContext, ArrayList<MOrderBean> mAppoints) {
		super(mContext, mAppoints);
	}

	/**
	 * Each chat click and each requestOk callback overwrites this field. It holds the last value
	 * read or fetched by any row, not one row's avatar.
	 */
	private String avatarUrl;//用户头像
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_order, null);
		}
		HolderView holder = HolderView.getHolder(convertView);
		final MOrderBean mOrderBean = mList.get(position);

		// A state outside the four matched values leaves tv_order_text as the layout or a recycled
		// bind left it.
		String satate = mOrderBean.satate ;
		if ("cancel".equals(satate)) {//订单撤销
			holder.tv_order_text.setText(R.string.cancel_in);
		} else if ("undoneDispose".equals(satate)) {//订单待处理
			holder.tv_order_text.setText(R.string.order_in);
		} else if ("finish".equals(satate)) {//订单完成
			holder.tv_order_text.setText(R.string.finish_in);
		} else if ("alreadyAppoint".equals(satate)) {//订单已被预约
			holder.tv_order_text.setText(R.string.order_already);
		}
		
		holder.tv_order_store.setText(mOrderBean.storename);
		holder.tv_order_data.setText(mOrderBean.datetime);
		// Only the exact string "PM" shows the PM label. Any other value, null included, shows AM.
		if ("PM".equals(mOrderBean.time_period)) {
			holder.tv_order_midday.setText(R.string.PM);
		} else {
			holder.tv_order_midday.setText(R.string.AM);
		}
		holder.tv_order_time.setText(mOrderBean.time);
		final String storephone = mOrderBean.storephone;
		holder.tv_order_telPhone.setText(storephone);
		// Visibility is reset on each bind so a recycled row always shows the call button.
		holder.ib_order_call.setVisibility(View.VISIBLE);
		holder.tv_nail_technician.setText(mOrderBean.manicruteName);
		
		// A new listener is attached on each bind, replacing the recycled row's one, so the button
		// dials this row's phone.
		holder.ib_order_call.setOnClickListener(new PhoneOnClickListener(storephone));
		
		//和美容师聊天
		holder.ibChatTechButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChatActivity.class);
				// The chat id is "mani_" followed by the technician id, for example "mani_12" for
				// id 12. The same id forms the avatar cache key, "mani_12avatar".
				final String userName = "mani_" + mOrderBean.manicruteId;
				intent.putExtra("userId", userName);
				avatarUrl = SharedPreUtil.getString(mContext, userName + "avatar", null);
				if(TextUtils.isEmpty(avatarUrl)) {
					String url = "http://www.shop-api.example/apimanicurist/manicuristIm.jhtml?value={manicuristId:"
							+ mOrderBean.manicruteId +"}";
					new RequestGetUtil(mContext, url, false) {
						
						@Override
						public void requestOk(JSONObject response) {
							IMManiBean imManiBean = JsonUtil.parseJsonToBean(response.toString(), IMManiBean.class);
							// Only the first technician in the response is used. A null bean, a
							// null list or an empty list leaves the cache untouched, so the next
							// click requests again.
							if (imManiBean != null && imManiBean.mani != null && !imManiBean.mani.isEmpty()) {
								IMManiBean.IMMani mani = imManiBean.mani.get(0);
								if (mani != null) {
									avatarUrl = mani.imgUrl;
									SharedPreUtil.putString(mContext, userName + "avatar", avatarUrl);
								}
							}
						}
					};
				}
				// The technician name is stored under the chat id on every click, whether or not
				// an avatar was cached.
				SharedPreUtil.putString(mContext, userName, mOrderBean.manicruteName);
				mContext.startActivity(intent);
			}
		});
		
		//和商家聊天
		holder.ibChatStoreButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChatActivity.class);
				// Store chat ids use the prefix "s_", so store and technician keys do not collide
				// in SharedPreUtil. For example, store 7 gives "s_7" and "s_7avatar".
				final String storeImId = "s_" + mOrderBean.storeId; 
				intent.putExtra("userId", storeImId);
				
				avatarUrl = SharedPreUtil.getString(mContext, storeImId + "avatar", null);
				if(TextUtils.isEmpty(avatarUrl)) {
					String url = "http://www.shop-api.example/apishop/storeIm.jhtml?value={storeId:"
							+ mOrderBean.storeId +"}";
					new RequestGetUtil(mContext, url, false) {
						
						@Override
						public void requestOk(JSONObject response) {
							IMStoreBean imStoreBean = JsonUtil.parseJsonToBean(response.toString(), IMStoreBean.class);
							// Only the first store in the response is cached. An empty or missing
							// list stores nothing.
							if (imStoreBean != null && imStoreBean.stores != null && !imStoreBean.stores.isEmpty()) {
								IMStore store = imStoreBean.stores.get(0);
								if (store != null) {
									avatarUrl = store.imgUrl;
									SharedPreUtil.putString(mContext, storeImId + "avatar", avatarUrl);
								}
							}
						}
					};
				}
				// The store name is saved under the store chat id before the chat screen starts.
				SharedPreUtil.putString(mContext, storeImId, mOrderBean.storename);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	static class HolderView {

		private TextView tv_order_text;
		private TextView tv_order_data;
		private TextView tv_order_midday;
		private TextView tv_order_time;
		private TextView tv_order_store;
		private TextView tv_order_telPhone;
		private TextView tv_nail_technician;//美甲师
		private LinearLayout ib_order_call;//呼叫店家
		private ImageButton ibChatTechButton, ibChatStoreButton;

		public HolderView(View convertView) {
			tv_order_text = (TextView) convertView.findViewById(R.id.tv_order_text);
			tv_order_data = (TextView) convertView.findViewById(R.id.tv_order_data);
			tv_order_midday = (TextView) convertView.findViewById(R.id.tv_order_midday);
			tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			tv_order_store = (TextView) convertView.findViewById(R.id.tv_order_store);
			tv_order_telPhone = (TextView) convertView.findViewById(R.id.tv_order_telPhone);
			tv_nail_technician = (TextView) convertView.findViewById(R.id.tv_nail_technician);
			ib_order_call = (LinearLayout) convertView.findViewById(R.id.ib_order_call);
			ibChatTechButton = (ImageButton) convertView.findViewById(R.id.ibChatTechButton);
			ibChatStoreButton = (ImageButton) convertView.findViewById(R.id.ibChatStoreButton);
		}

		public static HolderView getHolder(View convertView) {
			HolderView holder = (HolderView) convertView.getTag();
			if (holder == null) {
				holder = new HolderView(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}

	/**
	 * Each instance holds the phone number of the row it was bound to, so the dialog started by a
	 * click dials that row's number.
	 */
	private class PhoneOnClickListener implements OnClickListener {

		private String storephone;

		public PhoneOnClickListener(String storephone) {
			this.storephone = storephone;
		}

		@Override
		public void onClick(View v) {
			new IOSAlertDialog(mContext).builder().setTitle("拨打电话")
					.setMsg("确定拨打该电话吗?")
					.setPositiveButton("确认拨打", new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							// ACTION_CALL with a tel URI dials at once, with no dialer screen, and
							// on Android it needs the CALL_PHONE permission.
							intent.setData(Uri.parse("tel://" + storephone));
							mContext.startActivity(intent);
						}
					}).setNegativeButton("取消", new OnClickListener() { // 用于监听对话框中取消按钮点击事件

						@Override
						public void onClick(View v) {

						}
					}).show();
		}

	}
}
