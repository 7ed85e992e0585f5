package com.brinelin.lanmaomao.http;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片加载的显示配置
 */
public class ImageLoaderOptions {

	/** 内存和磁盘缓存 */
	public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/** 同上, 图片渐显 */
	public static final DisplayImageOptions fadein_options = new DisplayImageOptions.Builder()
			.cloneFrom(options)
			.displayer(new FadeInBitmapDisplayer(500))
			.build();
}
