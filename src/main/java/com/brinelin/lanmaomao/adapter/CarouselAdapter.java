/*
 * Supplies the home banner's pages, one ImageView per bean, with the picture loaded from the
 * bean's photourl. The handler and runnable come from the caller that drives the automatic paging.
 * Touching a page cancels everything pending on that handler, and lifting or cancelling the touch
 * schedules the runnable again 4000 ms later. Tapping a page opens WebViewActivity with the bean's
 * title and url.
 */
package com.brinelin.lanmaomao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.WebViewActivity;
import com.brinelin.lanmaomao.bean.MCarouselBean;
import com.brinelin.lanmaomao.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 首页轮播图: 按住时停止自动轮播, 松开后 4 秒继续; 点击打开该图的网页
 */
public class CarouselAdapter extends PagerAdapter {

	private ArrayList<MCarouselBean.CarouselBean> mList;
	private Handler handler;
	private Runnable runnable;
	private Activity mContext;

	public CarouselAdapter(ArrayList<MCarouselBean.CarouselBean> mList, Handler handler,
			Runnable runnable, Activity mContext) {
		this.mList = mList;
		this.handler = handler;
		this.runnable = runnable;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is returned from instantiateItem as its own key, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final MCarouselBean.CarouselBean bean = mList.get(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoaderUtil.imageLoader(imageView, bean.photourl);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Passing null removes every callback and message queued on this handler, not
					// only the runnable.
					handler.removeCallbacksAndMessages(null);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					handler.removeCallbacksAndMessages(null);
					// Clearing first means a repeated up or cancel cannot leave two scheduled
					// runs.
					handler.postDelayed(runnable, 4000);
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("webViewName", bean.title);
				intent.putExtra("webViewUrl", bean.url);
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
