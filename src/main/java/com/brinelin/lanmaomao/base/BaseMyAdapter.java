/*
 * Base list adapter that keeps the caller's list by reference. Callers change that list and then
 * call notifyDataSetChanged to update the rows. Subclasses supply getView and build rows with
 * mInflater.
 */
package com.brinelin.lanmaomao.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类, 条目数据来自 mList
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	protected LayoutInflater mInflater;

	public BaseMyAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
