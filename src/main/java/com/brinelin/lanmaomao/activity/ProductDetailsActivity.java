/*
 * Shows one product's details, fetched by the id passed in the launching Intent under the key
 * productId. initView reads that id, and afterInitView attaches the click handlers and starts
 * requestData. On success, the callback fills the image, name, title, price, time taken, keep
 * period, sales and features from the first product in the reply. A failed request, or a reply
 * with no products, shows a retry panel whose button runs requestData again. Tapping the detail
 * row expands or collapses the feature text and swaps the arrow icon.
 */
package com.brinelin.lanmaomao.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.ProDetailBean;
import com.brinelin.lanmaomao.http.ImageLoaderOptions;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 展示产品详情
 */
public class ProductDetailsActivity extends BaseActivity {
	private
	ImageButton iv_back ;
	private
	TextView title_text;
	private ImageView pro_detail_imageview,iv_details_arrow;
	private TextView tv_product_name,tv_go_shop,tv_product_price,tv_send_back1,tv_send_back2,tv_send_back3;
	private TextView tv_elapsed_text,tv_elapsed_time,tv_hold_text,tv_hold_time,tv_sales_text,tv_sales_num,tv_product_detail_text;
	private TextView tv_details_text,tv_product_explain;
	private RelativeLayout rl_commodity_detail,anew_link;
	private CheckBox cb_collect_num;
	private ImageButton linkButton;
	/**
	 * Read once in initView and reused by every retry, so each retry asks for the same product.
	 */
	private String productId;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_product_details);
	}

	@Override
	public void initView() {
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		anew_link = (RelativeLayout) findViewById(R.id.anew_link);
		linkButton = (ImageButton) findViewById(R.id.anew_link_button);
		pro_detail_imageview = (ImageView) findViewById(R.id.pro_detail_imageview);
		iv_details_arrow = (ImageView) findViewById(R.id.iv_details_arrow);
		tv_product_name = (TextView) findViewById(R.id.tv_product_name);
		tv_go_shop = (TextView) findViewById(R.id.tv_go_shop);
		tv_product_price = (TextView) findViewById(R.id.tv_product_price);
		tv_send_back1 = (TextView) findViewById(R.id.tv_send_back1);
		tv_send_back2 = (TextView) findViewById(R.id.tv_send_back2);
		tv_send_back3 = (TextView) findViewById(R.id.tv_send_back3);
		tv_elapsed_text = (TextView) findViewById(R.id.tv_elapsed_text);
		tv_elapsed_time = (TextView) findViewById(R.id.tv_elapsed_time);
		tv_hold_text = (TextView) findViewById(R.id.tv_hold_text);
		tv_hold_time = (TextView) findViewById(R.id.tv_hold_time);
		tv_sales_text = (TextView) findViewById(R.id.tv_sales_text);
		tv_sales_num = (TextView) findViewById(R.id.tv_sales_num);
		tv_product_detail_text = (TextView) findViewById(R.id.tv_product_detail_text);
		tv_details_text = (TextView) findViewById(R.id.tv_details_text);
		tv_product_explain = (TextView) findViewById(R.id.tv_product_explain);
		rl_commodity_detail = (RelativeLayout) findViewById(R.id.rl_commodity_detail);
		
		productId = getIntent().getStringExtra("productId");
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		rl_commodity_detail.setOnClickListener(this);
		requestData();
	}
	
	private void requestData(){
		// Example: productId 42 gives productDetail.jhtml?value={productId:42}.
		String url = "http://www.shop.example/api/productDetail.jhtml?value="+"{productId:"+productId+"}";
		new RequestGetUtil(this,url,true){

			@Override
			public void requestOk(JSONObject response) {
				ProDetailBean detailBean = JsonUtil.parseJsonToBean(response.toString(), ProDetailBean.class);
				// Only the first product is shown. A reply without products shows the retry panel.
				if (detailBean.products == null || detailBean.products.isEmpty()) {
					// Returning right after this leaves every field showing whatever it held
					// before this reply.
					requestError();
					return;
				}
				ProDetailBean.MProDetailBean proDetailBean = detailBean.products.get(0);
				// displayImage loads through the shared ImageLoader with the fade-in options and
				// does not block, so the text fields below are filled without waiting for the
				// picture.
				ImageLoader.getInstance().displayImage(proDetailBean.image,pro_detail_imageview,ImageLoaderOptions.fadein_options);
				anew_link.setVisibility(View.GONE);
				tv_product_name.setText(proDetailBean.name);
				title_text.setText(proDetailBean.name);
				// Each value gets a fixed unit: ￥ before the price, 分钟 (minutes) after the time
				// taken, 天 (days) after the keep period; for example, keepTime 7 shows 7天.
				tv_product_price.setText("￥"+proDetailBean.preferentialPrice);
				tv_elapsed_time.setText(proDetailBean.timeConsuming+"分钟");
				tv_hold_time.setText(proDetailBean.keepTime+"天");
				// Concatenating with an empty string yields text, so the CharSequence overload of
				// setText is used whatever the type of sales.
				tv_sales_num.setText(proDetailBean.sales+"");
				tv_product_explain.setText(proDetailBean.productFeatures);
				// INVISIBLE hides the shop link but keeps its space, unlike GONE, so neighbouring
				// views do not shift; the three send-back views are turned on here, after a
				// successful load.
				tv_go_shop.setVisibility(View.INVISIBLE);
				tv_send_back1.setVisibility(View.VISIBLE);
				tv_send_back2.setVisibility(View.VISIBLE);
				tv_send_back3.setVisibility(View.VISIBLE);
			}

			@Override
			public void requestError() {
				anew_link.setVisibility(View.VISIBLE);
				// Each failure sets a new listener that replaces the old one; a tap re-sends with
				// the same productId, and the panel stays up until a good reply hides it.
				linkButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestData();
						
					}
				});
			}
			
		};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_commodity_detail:
			// The toggle keys on the current visibility, so the first tap depends on the layout's
			// initial state: GONE expands with a down arrow, and VISIBLE or INVISIBLE collapses to
			// GONE with a right arrow.
			if (tv_product_explain.getVisibility()==View.GONE) {
				tv_product_explain.setVisibility(View.VISIBLE);
				iv_details_arrow.setBackgroundResource(R.drawable.arrow_down);
			}else {
				tv_product_explain.setVisibility(View.GONE);
				iv_details_arrow.setBackgroundResource(R.drawable.arrow_right);
			}
			
			break;
		case R.id.iv_back:
			onBack();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		onBack();
	}
	/**
	 * Both the toolbar back button and the system back key end here, so they leave with the same
	 * finishAnim transition.
	 */
	private void onBack() {
		finishAnim();
	}
	
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the Umeng analytics agent, paired over the lifecycle.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
