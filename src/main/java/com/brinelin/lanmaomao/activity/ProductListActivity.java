/*
 * Hosts three product category pages (nail products, foot products, hand-and-foot care) in a
 * ViewPager and keeps them in step with a three-button RadioGroup. Checking a button sets the
 * title and moves the pager. Swiping checks the matching button, which fires the same check
 * handler through the RadioGroup, so the title follows swipes too. The fragments are created once
 * into productList and served by index from the adapter. The class also builds fixed option lists
 * for a recommendation popup, a category filter and a sort order, and clears the shared image
 * caches when destroyed.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.RecommendBean;
import com.brinelin.lanmaomao.fragment.ProductFootFragment;
import com.brinelin.lanmaomao.fragment.ProductHandsFragment;
import com.brinelin.lanmaomao.fragment.ProductNailFragment;
import com.brinelin.lanmaomao.util.PopWindowUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup group;
	private RadioButton rb_gel_nail,rb_us_foot,rb_hand_foot;
	private ImageButton iv_back;
	private TextView title_text;
	private ViewPager product_viewPager;
	private ImageLoader imageLoader;
	private MyViewPagerAdapter mAdapter;
	/**
	 * Pages in pager order: index 0 nail, 1 foot, 2 hand-and-foot care; the adapter,
	 * onCheckedChanged and onPageSelected all rely on these positions.
	 */
	private ArrayList<BaseFragment> productList = new ArrayList<BaseFragment>();	
	private LinearLayout selectmanicare_findlayout;
	/**
	 * Popup helper created in initView; popupHandler uses it to show the recommendation choices.
	 */
	private PopWindowUtil pop;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_product_list);
	}

	@Override
	public void initView() {
		imageLoader = ImageLoader.getInstance();
		pop = new PopWindowUtil(this);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		group = (RadioGroup) findViewById(R.id.product_group);
		group.setOnCheckedChangeListener(this);
		rb_gel_nail = (RadioButton)findViewById(R.id.rb_gel_nail);
		rb_us_foot = (RadioButton)findViewById(R.id.rb_us_foot);
		rb_hand_foot = (RadioButton)findViewById(R.id.rb_hand_foot);
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		product_viewPager = (ViewPager) findViewById(R.id.product_viewPager);
		setData();
	}
	
	/**
	 * Runs from afterInitView once the pager has been found. The offscreen limit of 2 means that,
	 * with three pages, every page stays alive from any position, because page 0 keeps pages 1 and
	 * 2 on one side.
	 */
	private void setData(){
		initFragment();
		// The adapter is created once; a later call only notifies it, and initFragment never adds
		// to a list that already has pages.
		if (mAdapter==null) {
			mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
			product_viewPager.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
		//不销毁第一页和第二页
		product_viewPager.setOffscreenPageLimit(2);
		product_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// If the nail button is not already checked, this fires onCheckedChanged, which sets the
		// nail title and shows page 0; the group listener was attached in initView, so it is
		// already in place.
		rb_gel_nail.setChecked(true);
		rb_us_foot.setChecked(false);
		rb_hand_foot.setChecked(false);
	}
	
	/**
	 * Returns the pre-built fragments from productList instead of creating new ones in getItem, so
	 * the same instances are handed out each time.
	 */
	class MyViewPagerAdapter extends FragmentStatePagerAdapter{

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return productList.get(arg0);
		}

		@Override
		public int getCount() {
			return productList.size();
		}
		
		
	}
	
	private void initFragment(){
		//把fragment用arraylist管理起来
		if (productList.size()==0) {
			productList.add(new ProductNailFragment());
			productList.add(new ProductFootFragment());
			productList.add(new ProductHandsFragment());
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance is a process-wide singleton, so this empties the memory and disc
		// caches for every screen, not only this one.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case sets the title, moves the pager to that page and re-asserts all three buttons;
		// for example, tapping the foot button shows 美足产品 and page 1.
		switch(checkedId){
		case R.id.rb_gel_nail:
			rb_gel_nail.setChecked(true);
			rb_us_foot.setChecked(false);
			rb_hand_foot.setChecked(false);
			title_text.setText("美甲产品");
			product_viewPager.setCurrentItem(0);
			break;
		case R.id.rb_us_foot:
			title_text.setText("美足产品");
			product_viewPager.setCurrentItem(1);
			rb_us_foot.setChecked(true);
			rb_gel_nail.setChecked(false);
			rb_hand_foot.setChecked(false);
			break;
		case R.id.rb_hand_foot:
			title_text.setText("手足护理");
			product_viewPager.setCurrentItem(2);
			rb_hand_foot.setChecked(true);
			rb_us_foot.setChecked(false);
			rb_gel_nail.setChecked(false);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}
	private void onBack() {
		finishAnim();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			onBack();
			break;
		}
	}
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageSelected(int position) {
			// Called when a page becomes selected; checking its button also fires
			// onCheckedChanged, which updates the title and asks for the page already selected.
			// Any position other than 0 or 1 is treated as the third page.
			if (position==0) {
				rb_gel_nail.setChecked(true);
				rb_us_foot.setChecked(false);
				rb_hand_foot.setChecked(false);
			}else if (position==1) {
				rb_us_foot.setChecked(true);
				rb_gel_nail.setChecked(false);
				rb_hand_foot.setChecked(false);
			}else{
				rb_hand_foot.setChecked(true);
				rb_us_foot.setChecked(false);
				rb_gel_nail.setChecked(false);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler popupHandler = new Handler(){
		public void handleMessage(Message msg) {
			pop.showRecommend(selectmanicare_findlayout, initRecommendMap());
		};
	};
	/**
	 * Enables the first view and disables the other two.
	 */
	private void changeEnabled(TextView tv_1,TextView tv_2,TextView tv_3){
		tv_1.setEnabled(true);
		tv_2.setEnabled(false);
		tv_3.setEnabled(false);
	}
	/**
	 * @Description: 得到根据手型推荐的指甲形状
	 * @return  Map<String,List<RecommendBean>>
	 */
	private Map<String, List<RecommendBean>> initRecommendMap(){
		// Three groups keyed hand, nail and skin, with 3, 5 and 3 options; each call builds new
		// lists, so nothing carries over between calls.
		Map<String, List<RecommendBean>> map = new HashMap<String, List<RecommendBean>>();
		List<RecommendBean> handList = new ArrayList<RecommendBean>();
		handList.add(new RecommendBean("纤细", R.drawable.slender_nails));
		handList.add(new RecommendBean("圆润", R.drawable.rounded_nails));
		handList.add(new RecommendBean("小巧", R.drawable.small_nails));
		
		List<RecommendBean> nailList = new ArrayList<RecommendBean>();
		nailList.add(new RecommendBean("A", R.drawable.pointed_nail));
		nailList.add(new RecommendBean("B", R.drawable.round_fingernails));
		nailList.add(new RecommendBean("C", R.drawable.nail));
		nailList.add(new RecommendBean("D", R.drawable.flat_nail));
		nailList.add(new RecommendBean("E", R.drawable.straight_nails));
		
		List<RecommendBean> skinList = new ArrayList<RecommendBean>();
		skinList.add(new RecommendBean("白皙", 0));
		skinList.add(new RecommendBean("肉色", 0));
		skinList.add(new RecommendBean("健康", 0));
		
		map.put("hand", handList);
		map.put("nail", nailList);
		map.put("skin", skinList);
		return map;
	}
	/**
	 * 
	 * @return 返回一个分类的选择项
	 */
	private Map<String, List<String>> initSelectMap(){
		// Four filter groups, classify, type, color and property, with six options each, added in
		// display order.
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		List<String> classifyList = new ArrayList<String>();
		classifyList.add("彩绘"); classifyList.add("雕花");
		classifyList.add("法式"); classifyList.add("纯色");
		classifyList.add("晕染"); classifyList.add("渐变");
		List<String> typeList = new ArrayList<String>();
		typeList.add("性感晚宴"); typeList.add("甜蜜约会");
		typeList.add("浪漫旅行"); typeList.add("可爱日系");
		typeList.add("新娘甲"); typeList.add("复古风");
		List<String> colorList = new ArrayList<String>();
		colorList.add("蓝色"); colorList.add("红色");
		colorList.add("橘色"); colorList.add("紫色");
		colorList.add("黄色"); colorList.add("绿色");
		List<String> propertyList = new ArrayList<String>();
		propertyList.add("光疗甲"); propertyList.add("水晶甲");
		propertyList.add("贴片甲"); propertyList.add("自然甲");
		propertyList.add("甲油制作"); propertyList.add("甲油胶制作");
		
		map.put("classify", classifyList);
		map.put("type", typeList);
		map.put("color", colorList);
		map.put("property", propertyList);
		return map;
	}
	/**
	 * 
	 * @return 返回排序项
	 */
	private List<String> initOrder(){
		// Entries follow display order: default order, price high to low, price low to high,
		// popularity index.
		List<String> orderList = new ArrayList<String>();
		orderList.add("默认排序");
		orderList.add("价格从高到低");
		orderList.add("价格从低到高");
		orderList.add("人气指数");
		return orderList;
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
