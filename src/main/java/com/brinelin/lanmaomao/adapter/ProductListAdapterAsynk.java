/*
 * Binds product rows like the plain product adapter but loads images through ImageLoaderAsynk,
 * which receives the list view and an array of every image URL at construction. The adapter also
 * listens to the list's scrolling. It tracks the visible range and asks the loader for that range
 * once the list first shows rows, and again each time scrolling stops. It calls cancelAllTask
 * while the list is moving, and getView tags each image view with its URL before passing it to
 * showImageByAsyncTask.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.bean.ProductBean;
import com.brinelin.lanmaomao.util.ImageLoaderAsynk;

import java.util.ArrayList;

/**
 * 作品二级列表适配器
 */

public class ProductListAdapterAsynk extends BaseMyAdapter<ProductBean.ProductDetailBean> implements AbsListView.OnScrollListener {
	/**
	 * 图片加载工具类对象
	 */
	private ImageLoaderAsynk imageUtil;
	/**
	 * Visible range from the last onScroll: the first visible position, and that position plus the
	 * visible count, which is one past the last visible row.
	 */
	private int mStart, mEnd;
	/**
	 * Static, so it is shared by every instance; each new adapter replaces the array built by an
	 * earlier one.
	 */
	private static String[] URLS;
	/**
	 * Stays true until the first onScroll that reports visible rows.
	 */
	private boolean mFirstIn;

	public ProductListAdapterAsynk(Context mContext, ArrayList<ProductBean.ProductDetailBean> products, AbsListView abListView) {
		super(mContext, products);
		// The URL array matches the product list index for index and is built once from the list
		// as passed in.
		URLS = new String[products.size()];
		for (int i = 0; i < URLS.length; i++) {
			URLS[i] = products.get(i).image;
		}
		imageUtil = new ImageLoaderAsynk(abListView, URLS);
		// Registering here replaces any scroll listener already set on the list view.
		abListView.setOnScrollListener(this);
		mFirstIn = true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 加载列表item布局
			convertView = mInflater.inflate(R.layout.gridview_product_item, null);
		}
		// 获取数据bean
		ProductBean.ProductDetailBean detailBean = mList.get(position);
		// 获取或创建Holder对象
		HolderView holder = HolderView.getHolder(convertView);

		// 加载列表项数据
		holder.tv_product_name.setText(detailBean.name);

		final String imageUrl = detailBean.image;
		// The image view's tag holds the URL of the row it now shows; the holder lives on
		// convertView's tag, so the two tags do not clash.
		holder.iv_product_image.setTag(imageUrl);
		imageUtil.showImageByAsyncTask(holder.iv_product_image, imageUrl);
		holder.tv_product_price.setText(detailBean.price + "");
		holder.tv_sales_num.setText(detailBean.sales + "");
		holder.tv_evaluate_num.setText(detailBean.score + "");
		return convertView;
	}

	static class HolderView {
		private ImageView iv_product_image;
		private TextView tv_product_name;
		private TextView tv_product_price;
		private TextView tv_sales_num;
		private TextView tv_evaluate_num;

		public HolderView(View convertView) {
			iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
			tv_sales_num = (TextView) convertView.findViewById(R.id.tv_sales_num);
			tv_evaluate_num = (TextView) convertView.findViewById(R.id.tv_evaluate_num);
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
	 * Idle loads images for the range recorded by onScroll; touch scrolling and flinging both call
	 * cancelAllTask.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			imageUtil.loadImage(mStart, mEnd);
		} else {
			imageUtil.cancelAllTask();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mStart = firstVisibleItem;
		mEnd = firstVisibleItem + visibleItemCount;
		// 第一次显示图片
		if (mFirstIn && visibleItemCount > 0) {
			imageUtil.loadImage(mStart, mEnd);
			mFirstIn = false;
		}
	}
}
