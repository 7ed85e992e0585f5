/*
 * Binds one consumption-record detail row per list entry, reusing recycled row views and caching
 * their child lookups in a HolderView stored as the view's tag. getView picks the layout, fetches
 * the holder and bean for the position, then decides whether the quantity views appear before
 * filling the name, price, code and technician fields. HolderView.getHolder must run on a view
 * inflated from listview_member_record_detail, since the constructor looks up that layout's ids.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.MemberRecordConsumeDetailsActivity;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.bean.MRecordConsumeBean;

import java.util.ArrayList;

public class MemberRecordDetailAdapter extends BaseMyAdapter<MRecordConsumeBean.RecordDetailBean> {

	public MemberRecordDetailAdapter(MemberRecordConsumeDetailsActivity memberRecordDetailsActivity,
			ArrayList<MRecordConsumeBean.RecordDetailBean> related_projects) {
		super(memberRecordDetailsActivity, related_projects);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row arrives non-null and skips inflation, so every field below must be
		// rewritten on each bind or it keeps the previous position's text.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_member_record_detail, null);
		}
		// The first bind of a fresh view builds the holder and attaches it. Later binds of the
		// same view reuse it without repeating the findViewById calls.
		HolderView holder = HolderView.getHolder(convertView);
		MRecordConsumeBean.RecordDetailBean bean = mList.get(position);
		String judgeservicepor = bean.judgeservicepor;
		// Only the exact value "1" hides the quantity label and count. Any other value, null
		// included, shows them and writes count.
		if ("1".equals(judgeservicepor)) {
			holder.tv_record_product_text.setVisibility(View.INVISIBLE);
			holder.tv_record_product_num.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_record_product_text.setVisibility(View.VISIBLE);
			holder.tv_record_product_num.setVisibility(View.VISIBLE);
			// Count is written only in this branch, so a row whose judgeservicepor is "1" keeps
			// the old count text from a recycled bind, hidden by INVISIBLE.
			holder.tv_record_product_num.setText(bean.count);
		}

		// The heading is a fixed string resource, identical for every row, and is not taken from
		// the bean.
		holder.tv_record_name.setText(R.string.store_name);
		holder.tv_record_product_name.setText(bean.projectname);
		// The currency sign is joined to totalprice as text, with no number formatting or rounding
		// applied.
		holder.tv_record_commodity_price.setText("￥" + bean.totalprice);
		holder.tv_record_serial_number.setText(bean.code);
		holder.tv_record_username_1.setText(bean.manicuristname);
		return convertView;
	}

	static class HolderView {

		private TextView tv_record_product_num;
		private TextView tv_record_product_text;
		private TextView tv_record_serial_text;
		private TextView tv_record_product_name;
		private TextView tv_record_commodity_text;
		private TextView tv_record_commodity_price;
		private TextView tv_record_serial_number;
		private TextView tv_record_username_text;
		private TextView tv_record_username_1;
		private TextView tv_record_username_2;
		private TextView tv_record_name;
		private TextView tv_product_name_text;

		public HolderView(View convertView) {
			tv_record_name = (TextView) convertView.findViewById(R.id.tv_record_name);
			tv_record_product_num = (TextView) convertView.findViewById(R.id.tv_record_product_num);
			tv_record_product_text = (TextView) convertView.findViewById(R.id.tv_record_product_text);
			tv_product_name_text = (TextView) convertView.findViewById(R.id.tv_product_name_text);
			tv_record_product_name = (TextView) convertView.findViewById(R.id.tv_record_product_name);
			tv_record_commodity_text = (TextView) convertView.findViewById(R.id.tv_record_commodity_text);
			tv_record_commodity_price = (TextView) convertView.findViewById(R.id.tv_record_commodity_price);
			tv_record_serial_text = (TextView) convertView.findViewById(R.id.tv_record_serial_text);
			tv_record_serial_number = (TextView) convertView.findViewById(R.id.tv_record_serial_number);
			tv_record_username_text = (TextView) convertView.findViewById(R.id.tv_record_username_text);
			tv_record_username_1 = (TextView) convertView.findViewById(R.id.tv_record_username_1);
			tv_record_username_2 = (TextView) convertView.findViewById(R.id.tv_record_username_2);
		}

		/**
		 * The tag is the cache key. A view whose tag is not a HolderView would fail the cast, so
		 * these row views must not be tagged with anything else.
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
