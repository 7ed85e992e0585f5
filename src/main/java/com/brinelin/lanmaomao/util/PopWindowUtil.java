/*
 * Shows one shared PopupWindow as a drop-down under an anchor view, swapping in a different
 * content view per call: an empty panel, a single-choice list, a filter panel of four option grids
 * with a price range, or a recommendation panel of three grids. Each content view is built on its
 * first show and kept in a field, so later calls reuse it with its current selections and ignore
 * the list or map they pass. Every show call sets the content, some also set the height, and then
 * anchors the window; list picks and the OK buttons close it through dissmiss.
 */
package com.brinelin.lanmaomao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.ProductRecommendImageAdapter;
import com.brinelin.lanmaomao.adapter.ProductRecommendTextAdapter;
import com.brinelin.lanmaomao.adapter.ProductSelectTextAdapter;
import com.brinelin.lanmaomao.adapter.SortAdapter;
import com.brinelin.lanmaomao.bean.RecommendBean;
import com.brinelin.lanmaomao.view.NoScrollGridView;

import java.util.List;
import java.util.Map;

public class PopWindowUtil {

	/**
	 * The single window every show method reconfigures; its height carries over between calls
	 * unless a method sets a new one.
	 */
	private PopupWindow window;
	private Context context;
	/**
	 * Content for both showSort and showIndent: whichever of the two runs first builds it, with
	 * that call's list and background, and both show it from then on.
	 */
	private LinearLayout layout;
	private View layoutScreening, layoutRecommend;
	private ProductSelectTextAdapter classifyAdapter, typeAdapter,
			colorAdapter, propertyAdapter;
	private ProductRecommendImageAdapter handAdapter , nailAdapter ;
	private ProductRecommendTextAdapter skinAdapter ;

	/**
	 * Starts at full screen width and the screen height less 75 dp, the height showEmpty and any
	 * first show without its own height will use.
	 */
	public PopWindowUtil(Context context) {
		this.context = context;
		this.window = new PopupWindow(context);
		this.window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.window.setHeight(MetricsUtil.getHeight(context)
				- MetricsUtil.dip2px(context, 75));
		this.window.setWidth(MetricsUtil.getWidth(context));
		// Focus, a background drawable and outside touch together let a tap outside the window
		// close it.
		this.window.setFocusable(true);
		this.window.setTouchable(true);
		this.window.setOutsideTouchable(true);
	}

	/**
	 * A plain colored view with no listeners, so only an outside tap, a back press or dissmiss
	 * closes it; the height is whatever the last call left.
	 */
	public void showEmpty(View v) {
		View layout = new View(context);
		layout.setBackgroundResource(R.color.popbackground);
		window.setContentView(layout);
		window.showAsDropDown(v);
	}

	@SuppressLint("InflateParams")
	public void showSort(View v, List<String> list) {
		// Built only on the first call: the list argument of later calls, and of showIndent once
		// this exists, is not read.
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setBackgroundResource(R.color.half_transparent);
			ListView listview = (ListView) LayoutInflater.from(context)
					.inflate(R.layout.select_listview, null);
			final SortAdapter mAdapter = new SortAdapter(
					context, list, 0);
			listview.setAdapter(mAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter survives between shows along with the list, so whatever update
					// records is still there on the next open.
					mAdapter.update(position);
					dissmiss();
				}
			});
			layout.addView(listview);
		}
		// The height stays in force for later show calls that set none.
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setContentView(layout);
		window.showAsDropDown(v);
	}

	@SuppressLint("InflateParams")
	public void showIndent(View v, List<String> list) {
		// Same lazy build as showSort over the shared layout but with the popbackground color; if
		// showSort ran first, this shows that list and background instead.
		if (layout == null) {
			layout = new LinearLayout(context);
			layout.setBackgroundResource(R.color.popbackground);
			ListView listview = (ListView) LayoutInflater.from(context)
					.inflate(R.layout.select_listview, null);
			final SortAdapter mAdapter = new SortAdapter(
					context, list, 0);
			listview.setAdapter(mAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mAdapter.update(position);
					dissmiss();
				}
			});
			layout.addView(listview);
		}
		// The window is only as tall as the list.
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		window.showAsDropDown(v);
	}

	@SuppressLint("InflateParams")
	public void showScreening(View v, int height,
			Map<String, List<String>> map) {
		// The filter panel is inflated and wired once; the map is read only on this first call, so
		// later maps have no effect.
		if (layoutScreening == null) {
			layoutScreening = LayoutInflater.from(context).inflate(
					R.layout.pop_screen, null);
			final EditText ed_minprice = (EditText) layoutScreening
					.findViewById(R.id.ed_minprice);
			final EditText ed_maxprice = (EditText) layoutScreening
					.findViewById(R.id.ed_maxprice);
			layoutScreening.setBackgroundResource(R.color.popbackground);
			TextView classifyText = (TextView) layoutScreening
					.findViewById(R.id.pop_screen_classify);
			NoScrollGridView classifygrid = (NoScrollGridView) layoutScreening
					.findViewById(R.id.pop_screen_classify_gridview);
			TextView typeText = (TextView) layoutScreening
					.findViewById(R.id.pop_screen_type);
			NoScrollGridView typegrid = (NoScrollGridView) layoutScreening
					.findViewById(R.id.pop_screen_type_gridview);
			TextView colorText = (TextView) layoutScreening
					.findViewById(R.id.pop_screen_color);
			NoScrollGridView colorgrid = (NoScrollGridView) layoutScreening
					.findViewById(R.id.pop_screen_color_gridview);
			TextView propertyText = (TextView) layoutScreening
					.findViewById(R.id.pop_screen_property);
			NoScrollGridView propertyrid = (NoScrollGridView) layoutScreening
					.findViewById(R.id.pop_screen_property_gridview);

			// The grids read the map keys classify, type, color and property; a missing key hands
			// its adapter null.
			classifyAdapter = new ProductSelectTextAdapter(
					context, map.get("classify"));
			classifygrid.setAdapter(classifyAdapter);
			classifygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Grid taps only record the selection and leave the window open, unlike the
					// sort and indent lists.
					classifyAdapter.update(position);
				}
			});

			typeAdapter = new ProductSelectTextAdapter(context,
					map.get("type"));
			typegrid.setAdapter(typeAdapter);
			typegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					typeAdapter.update(position);
				}
			});

			colorAdapter = new ProductSelectTextAdapter(
					context, map.get("color"));
			colorgrid.setAdapter(colorAdapter);
			colorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					colorAdapter.update(position);
				}
			});

			propertyAdapter = new ProductSelectTextAdapter(
					context, map.get("property"));
			propertyrid.setAdapter(propertyAdapter);
			propertyrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					propertyAdapter.update(position);
				}
			});

			layoutScreening.findViewById(R.id.pop_screen_clean)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapped positions are never below 0, so -1 reaches update only
							// through this reset.
							classifyAdapter.update(-1);
							typeAdapter.update(-1);
							colorAdapter.update(-1);
							propertyAdapter.update(-1);
							ed_minprice.setText("");
							ed_maxprice.setText("");
						}
					});
			layoutScreening.findViewById(R.id.pop_screen_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// OK only closes the window; grid selections and typed prices stay in
							// the kept panel for the next show.
							dissmiss();
						}
					});
		}
		// Recomputed on every call from the caller's dp offset, and context must be an Activity or
		// the cast throws; if the screen is 1920 px and dip2px turns 100 dp into 300 px, the
		// window is 1620 px tall.
		this.window.setHeight(MetricsUtil.getHeight((Activity) context)
				- MetricsUtil.dip2px(context, height));
		window.setContentView(layoutScreening);
		window.showAsDropDown(v);
	}

	@SuppressLint("InflateParams")
	public void showRecommend(View v, Map<String, List<RecommendBean>> map) {
		// Built once like the filter panel; the map is read only on the first call.
		if (layoutRecommend == null) {
			layoutRecommend = LayoutInflater.from(context).inflate(
					R.layout.pop_recommend, null);
			layoutRecommend.setBackgroundResource(R.color.popbackground);
			TextView handText = (TextView) layoutRecommend
					.findViewById(R.id.pop_recommend_handshape);
			NoScrollGridView handgrid = (NoScrollGridView) layoutRecommend
					.findViewById(R.id.pop_recommend_handshape_gridview);
			TextView nailText = (TextView) layoutRecommend
					.findViewById(R.id.pop_recommend_nailshape);
			NoScrollGridView nailgrid = (NoScrollGridView) layoutRecommend
					.findViewById(R.id.pop_recommend_nailshape_gridview);
			TextView skinText = (TextView) layoutRecommend
					.findViewById(R.id.pop_recommend_skincolor);
			NoScrollGridView skingrid = (NoScrollGridView) layoutRecommend
					.findViewById(R.id.pop_recommend_skincolor_gridview);
			
			// Reads index 1 of the hand list, so the first call throws if the map has no hand
			// entry or that list holds fewer than two items.
			LogUtil.e("传递", map.get("hand").get(1).toString());
			
			handAdapter =new ProductRecommendImageAdapter(
					context, map.get("hand"));
			handgrid.setAdapter(handAdapter);
			handgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					handAdapter.update(position);
				}
			});
			
			nailAdapter= new ProductRecommendImageAdapter(
					context, map.get("nail"));
			nailgrid.setAdapter(nailAdapter);
			nailgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					nailAdapter.update(position);
				}
			});
			
			skinAdapter= new ProductRecommendTextAdapter(
					context, map.get("skin"));
			skingrid.setAdapter(skinAdapter);
			skingrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					skinAdapter.update(position);
				}
			});
			
			
			layoutRecommend.findViewById(R.id.pop_recommend_clean)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							handAdapter.update(-1);
							nailAdapter.update(-1);
							skinAdapter.update(-1);
						}
					});
			// The OK button is found by the filter layout's id, so pop_recommend must hold a view
			// with that id or this call throws.
			layoutRecommend.findViewById(R.id.pop_screen_ok)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dissmiss();
						}
					});
		}
		// Unlike showScreening, the offset here is a fixed 160 dp, and the context again must be
		// an Activity.
		this.window.setHeight(MetricsUtil.getHeight((Activity) context)
				- MetricsUtil.dip2px(context, 160));
		window.setContentView(layoutRecommend);
		window.showAsDropDown(v);
	}

	/**
	 * The isShowing check makes a call while hidden do nothing; list picks and OK buttons close
	 * the window through here.
	 */
	public void dissmiss() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}

	public interface OnItem {

		public void onItem(int position, String url, String name, String type);
	}

	/**
	 * Hands out the shared window itself, so changes made on it carry into every later show call.
	 */
	public PopupWindow getPopupWindow() {
		return window;
	}

}
