/*
 * Binds product rows to a grid item layout, filling the name, price, sales and score text and
 * handing the image URL to Universal Image Loader. getView reuses recycled item views and caches
 * their child lookups in a HolderView stored as the view's tag, so findViewById runs once per
 * inflated view. Every image request shares one listener, which fades an image in the first time
 * its URI finishes loading and does not animate it after that.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.bean.ProductBean;
import com.brinelin.lanmaomao.http.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 产品列表适配器
 */
public class ProductListAdapter extends BaseMyAdapter<ProductBean.ProductDetailBean> {
	// 创建图片加载一个监听器的对象，在适配器中使用
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public ProductListAdapter(Context mContext, ArrayList<ProductBean.ProductDetailBean> products) {
		super(mContext, products);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView skips inflation; every field below is then overwritten, so no
		// data from the row it showed before stays visible.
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
		// The display call returns before the image arrives; options come from ImageLoaderOptions,
		// and the shared listener decides whether the finished image fades in.
		ImageLoader.getInstance().displayImage(detailBean.image, holder.iv_product_image,
				ImageLoaderOptions.options, animateFirstListener);
		// Concatenating with an empty string turns the value into a String, so setText takes the
		// text overload rather than one that reads a number as a resource id.
		holder.tv_product_price.setText(detailBean.price + "");
		holder.tv_sales_num.setText(detailBean.sales + "");
		holder.tv_evaluate_num.setText(detailBean.score + "");
		return convertView;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of shown URIs is kept across all adapter instances for the life of
		 * the process; the synchronized wrapper makes each single call on the list mutually
		 * exclusive.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is ignored: there is no fade and the URI is not recorded, so a later
			// successful load of it still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// Only the first completion of a URI fades in, over 500 ms; later completions of
				// the same URI, such as on a recycled row, are not animated here.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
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

		/**
		 * The view's tag must be null or a HolderView, or the cast fails; the first call on a
		 * freshly inflated view builds the holder and stores it as the tag, and later calls on
		 * that recycled view return the same holder.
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
