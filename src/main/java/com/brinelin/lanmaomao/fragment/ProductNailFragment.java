/*
 * Loads and shows the product grid from the product index endpoint, with pull-to-refresh and a
 * tap-to-retry panel. initViews inflates view; initData then finds the swipe layout, grid and
 * retry panel in it, installs the refresh listener and issues the first request. A successful
 * response fills products and binds a ProductListAdapter over it, and the item-click handler looks
 * products up in that list by position.
 */
package com.brinelin.lanmaomao.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.ProductDetailsActivity;
import com.brinelin.lanmaomao.adapter.ProductListAdapter;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.ProductBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 类描述：美甲
 */
public class ProductNailFragment extends BaseFragment {
	private View view;
	private SwipeRefreshLayout mSwipeGridView;
	private GridView mGridView;
	private ArrayList<ProductBean.ProductDetailBean> products;
	private RelativeLayout anew_link;
	private ImageButton linkButton;

	@Override
	public View initViews() {
		view = View.inflate(mContext, R.layout.fragment_content_gridview, null);
		return view;
	}

	@Override
	public void initData() {
		// Fields must be set here before onRefresh and requestData run, since both dereference
		// them.
		mSwipeGridView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_gridView);
		mGridView = (GridView) view.findViewById(R.id.gv_content);
		anew_link = (RelativeLayout) view.findViewById(R.id.anew_link);
		linkButton = (ImageButton) view.findViewById(R.id.anew_link_button);
		onRefresh();
		requestData();
	}

	private void requestData() {
		String url = "http://www.shop.example/api/productIndex.jhtml";
		new RequestGetUtil(mContext, url, true) {
			@Override
			public void requestOk(JSONObject response) {
				ProductBean productBean = JsonUtil.parseJsonToBean(response.toString(), ProductBean.class);
				anew_link.setVisibility(View.GONE);
				// Each successful reload swaps in a new list and a new adapter, keeping grid
				// positions and products in step.
				products = productBean.products;
				ProductListAdapter mAdapter = new ProductListAdapter(mContext, products);
				mGridView.setAdapter(mAdapter);
			}

			@Override
			public void requestError() {
				anew_link.setVisibility(View.VISIBLE);
				// Setting the listener again on a later failure replaces the earlier one, so one
				// tap still triggers a single retry.
				linkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestData();
					}
				});
			}
		};
		// 滑动时暂停加载网络图片
		mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		// GridView条目点击事件
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			// position maps one to one onto products; for example, position 0 opens
			// ProductDetailsActivity with the first product's productId in the "productId" extra.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String productId = products.get(position).productId;
				Intent intent = new Intent(mContext, ProductDetailsActivity.class);
				intent.putExtra("productId", productId);
				turnToAct(intent, false);
			}
			
		});
	}

	/**
	 * Registers the pull listener and the four spinner colours; nothing is requested until a pull
	 * occurs.
	 */
	private void onRefresh() {
		mSwipeGridView.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light, R.color.holo_orange_light, R.color.holo_green_light);
		mSwipeGridView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//延时执行相应的动作
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Runs 100 ms after the pull: the spinner is cleared first, and then
						// requestData sends a fresh request and rebuilds the adapter.
						mSwipeGridView.setRefreshing(false);
						requestData();
					}
				}, 100);
			}
		});
	}
}
