/*
 * Displays the image at a URL in an ImageView through the shared image loader, with memory and
 * disk caching from ImageLoaderOptions.options.
 */
package com.brinelin.lanmaomao.util;

import android.widget.ImageView;

import com.brinelin.lanmaomao.http.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载
 */
public class ImageLoaderUtil {

	public static void imageLoader(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderOptions.options);
	}
}
