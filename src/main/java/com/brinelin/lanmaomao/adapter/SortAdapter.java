/*
 * Shows sort option names in a list and marks one row with a different icon; the marked position
 * comes from the constructor and changes only through update.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseMyAdapter;

import java.util.List;

/**
 * 二级列表排序的适配器
 */
public class SortAdapter extends BaseMyAdapter<String> {

	/**
	 * Index of the marked row; a value outside 0 to size-1 leaves every row unmarked.
	 */
	int mPosition = 0;

	public SortAdapter(Context context, List<String> list, int _position) {
		super(context, list);
		this.mPosition = _position;
	}

	/**
	 * Unlike the selection adapters, this sets rather than toggles: calling update(2) twice keeps
	 * row 2 marked.
	 */
	public void update(int _position) {
		this.mPosition = _position;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 加载列表项布局
			convertView = mInflater.inflate(R.layout.listview_sort_item, null);
		}
		// 获取控件
		TextView name = (TextView) convertView.findViewById(R.id.order_name);
		TextView yuan = (TextView) convertView.findViewById(R.id.order_ischeck);
		// 获取bean
		String bean = mList.get(position);
		// 加载数据
		name.setText(bean);
		// Both icons are set explicitly, so a recycled row drops the mark of the row it showed
		// before.
		if (mPosition == position) {
			yuan.setBackgroundResource(R.drawable.activeaudio_icon);
		} else {
			yuan.setBackgroundResource(R.drawable.audio_icon);
		}

		return convertView;
	}
}
