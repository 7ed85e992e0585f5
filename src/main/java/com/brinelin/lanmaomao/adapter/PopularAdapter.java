/*
 * Binds one product row per list entry, showing its title and loading its picture from pathurl
 * through Universal Image Loader with shared ImageLoaderOptions. getView reuses the tag-cached
 * HolderView and passes every image load to one listener. On a completed load, that listener fades
 * the image in only if its URI has not been shown before. The record of shown URIs is static, so
 * it lasts across adapter instances and list scrolls.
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
import com.brinelin.lanmaomao.bean.PopulerBean.PopulerDetailBean;
import com.brinelin.lanmaomao.http.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PopularAdapter extends BaseMyAdapter<PopulerDetailBean> {

	public PopularAdapter(Context mContext, ArrayList<PopulerDetailBean> populers) {
		super(mContext, populers);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_popular, null);
		}
		PopulerDetailBean bean = mList.get(position);
		HolderView holder = HolderView.getHolder(convertView);
		holder.tv_product_name.setText(bean.title);

		// displayImage loads asynchronously and calls animateFirstListener when done. The fade is
		// decided there, not here.
		ImageLoader.getInstance().displayImage(bean.pathurl, holder.iv_product_image, ImageLoaderOptions.options,
				animateFirstListener);

		return convertView;
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static, so all instances share it. It is wrapped as synchronized because
		 * load callbacks may touch it from more than one place. Entries are only added, so it
		 * grows by one entry for each distinct URI shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing was loaded, so nothing is animated or recorded, and a
			// later successful load of that URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains on a LinkedList scans every entry, so each check costs time in
				// proportion to the number of URIs already recorded.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The image fades in over 500 ms, and its URI is recorded so later binds of
					// the same image appear without the fade.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Each adapter has its own listener object, but they all read and write the one static
	 * displayedImages list.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	static class HolderView {
		private ImageView iv_product_image;
		private TextView tv_product_name;

		public HolderView(View convertView) {
			iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
		}

		/**
		 * The first bind of a view creates the holder and sets it as the tag. Later binds reuse
		 * it, avoiding repeated findViewById calls.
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
