/*
 * Screen where a member picks a store, one entry from that store's list and a date and time, then
 * sends an appointment request. On start it fetches the member's stores. Each store becomes a
 * ViewPager page with an indicator dot, and its entry list is kept at the same index in numList.
 * Changing page re-renders fifteen fixed slot rows from the current store's list and clears any
 * chosen slot and time. The chosen slot is held in the number_N counters, of which at most one is
 * 1, and order() turns it into a zero-based index into the current store's list; the time comes
 * from a popup DateTimePicker and is written to tvSelectorTime only on confirm.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.AppointBean;
import com.brinelin.lanmaomao.bean.IMStoreBean;
import com.brinelin.lanmaomao.bean.OrderSubmitBean;
import com.brinelin.lanmaomao.http.ImageLoaderOptions;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.MetricsUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.brinelin.lanmaomao.view.CircleImageView;
import com.brinelin.lanmaomao.view.DateTimePicker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * The activity is its own DateTimePicker listener, so every wheel change lands in
 * onDateTimeChange(). It is also the click listener for the back button and all fifteen slot rows,
 * which onClick() tells apart by view id. The lint suppression covers the inflations with a null
 * parent used for pager pages.
 */
@SuppressLint("InflateParams")
public class AppointmentActivity extends BaseActivity implements DateTimePicker.OnDateTimeChangeListener {

	
	/**
	 * Views for slot 1: the tappable row, its round image, its name label and the mark shown while
	 * the slot is chosen. Slots 2 to 15 repeat this group with the matching suffix. Slot N always
	 * shows entry N-1 of the current store's list, which is what lets thechnicain() return a list
	 * index.
	 */
	private LinearLayout thechLayout_1;
	private CircleImageView ivThechImgage_1;
	private TextView tvThechText_1;
	private ImageView selectImage_1;

	private LinearLayout thechLayout_2;
	private CircleImageView ivThechImgage_2;
	private TextView tvThechText_2;
	private ImageView selectImage_2;

	private LinearLayout thechLayout_3;
	private CircleImageView ivThechImgage_3;
	private TextView tvThechText_3;
	private ImageView selectImage_3;

	private LinearLayout thechLayout_4;
	private CircleImageView ivThechImgage_4;
	private TextView tvThechText_4;
	private ImageView selectImage_4;

	private LinearLayout thechLayout_5;
	private CircleImageView ivThechImgage_5;
	private TextView tvThechText_5;
	private ImageView selectImage_5;

	private LinearLayout thechLayout_6;
	private CircleImageView ivThechImgage_6;
	private TextView tvThechText_6;
	private ImageView selectImage_6;

	private LinearLayout thechLayout_7;
	private CircleImageView ivThechImgage_7;
	private TextView tvThechText_7;
	private ImageView selectImage_7;

	private LinearLayout thechLayout_8;
	private CircleImageView ivThechImgage_8;
	private TextView tvThechText_8;
	private ImageView selectImage_8;

	private LinearLayout thechLayout_9;
	private CircleImageView ivThechImgage_9;
	private TextView tvThechText_9;
	private ImageView selectImage_9;

	private LinearLayout thechLayout_10;
	private CircleImageView ivThechImgage_10;
	private TextView tvThechText_10;
	private ImageView selectImage_10;

	private LinearLayout thechLayout_11;
	private CircleImageView ivThechImgage_11;
	private TextView tvThechText_11;
	private ImageView selectImage_11;

	private LinearLayout thechLayout_12;
	private CircleImageView ivThechImgage_12;
	private TextView tvThechText_12;
	private ImageView selectImage_12;

	private LinearLayout thechLayout_13;
	private CircleImageView ivThechImgage_13;
	private TextView tvThechText_13;
	private ImageView selectImage_13;

	private LinearLayout thechLayout_14;
	private CircleImageView ivThechImgage_14;
	private TextView tvThechText_14;
	private ImageView selectImage_14;

	private LinearLayout thechLayout_15;
	private CircleImageView ivThechImgage_15;
	private TextView tvThechText_15;
	private ImageView selectImage_15;

	/**
	 * Title bar controls; the back button goes through onBack() like the system back key.
	 */
	private ImageButton iv_back;
	private TextView title_text;

	/**
	 * Per-slot toggle counters. A tap adds one: an odd result chooses the slot and zeroes every
	 * other counter, while an even result unchooses it and resets it to 0. So each value is 0 or 1
	 * between taps, at most one is 1, and thechnicain() finds the chosen slot by looking for that
	 * 1.
	 */
	private int number_1 = 0;
	private int number_2 = 0;
	private int number_3 = 0;
	private int number_4 = 0;
	private int number_5 = 0;
	private int number_6 = 0;
	private int number_7 = 0;
	private int number_8 = 0;
	private int number_9 = 0;
	private int number_10 = 0;
	private int number_11 = 0;
	private int number_12 = 0;
	private int number_13 = 0;
	private int number_14 = 0;
	private int number_15 = 0;

	/**
	 * Stores from the last successful list response, assigned just before init(). Index i here
	 * matches pager page i, dot i and numList entry i, and stays null until the response arrives.
	 */
	private ArrayList<AppointBean.AppointStoreBean> stores;

	/**
	 * Submit button; its listener only calls order(), which does all validation.
	 */
	private TextView tvPromptlyOrder;
	private ViewPager mViewPager;

	/**
	 * One dot per store page. preRedPointIndex is the dot currently enabled, which is also the
	 * page last selected, and onPageSelected() compares against it to tell a real page change.
	 */
	private LinearLayout carouselPoints;
	private int preRedPointIndex;
	/**
	 * Anchor view under which the date-time popup is dropped down.
	 */
	private LinearLayout mSelectLinearLayout;

	private Context mContext;

	/**
	 * Built in initPacker() only after the store list has loaded, so it is null before then; the
	 * time row's click listener returns early in that case.
	 */
	private PopupWindow dateTimePopupWindow;

	private LinearLayout llSelectorTime;
	private ImageView ivSelectorTime;
	private TextView tvSelectorTime;
	private DateTimePicker dateTimePicker;
	/**
	 * Date and time chosen in the picker. initPacker() seeds them with the current time and
	 * onDateTimeChange() overwrites them. selectedMonth keeps Calendar's zero-based month, so
	 * January is 0, and getFormatChoosenTime() adds one.
	 */
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private int selectedHour;
	private int selectedMinute;

	/**
	 * Value of the isEnter extra, or -1 when the launching intent carries none. A value of 3 picks
	 * the MainActivity paths both in onBack() and after a successful order; any other value
	 * finishes this screen.
	 */
	private int intExtra;
	/**
	 * Read from shared preferences with a null default and sent as text in both the list and the
	 * appointment requests.
	 */
	private String memberId;

	/**
	 * One inflated page view per store, in store order. The adapter adds and removes these same
	 * views and never creates new ones.
	 */
	private ArrayList<View> mList = new ArrayList<View>();
	/**
	 * Each store's manicruistItem list, in store order. setView() renders from the entry at the
	 * current position, and order() takes the chosen entry's id from numList.get(storeIndex).
	 */
	private ArrayList<ArrayList<AppointBean.AppointStoreBean.AppointThechBean>> numList = new ArrayList<ArrayList<AppointBean.AppointStoreBean.AppointThechBean>>();

	/**
	 * Index of the page, and so the store, currently shown. It starts at 0, matching the pager's
	 * first page, and changes only in onPageSelected(). The chat button and order() both read it
	 * when tapped.
	 */
	private int storeIndex = 0;

	@Override
	public	void setContentLayout() {
		setContentView(R.layout.activity_appointment);
	}

	@Override
	public void initView() {

		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		tvPromptlyOrder = (TextView) findViewById(R.id.tvPromptlyOrder);

		carouselPoints = (LinearLayout) findViewById(R.id.carouselPoints);
		
		mSelectLinearLayout = (LinearLayout) findViewById(R.id.mSelectLinearLayout);
		
		// Kept for the anonymous listeners and request callbacks, which need a Context but are not
		// themselves one.
		mContext = this;

		llSelectorTime = (LinearLayout) findViewById(R.id.llSelectorTime);
		ivSelectorTime = (ImageView) findViewById(R.id.ivSelectorTime);
		tvSelectorTime = (TextView) findViewById(R.id.tvSelectorTime);
		
		// Member id sent with every request; read once, so a change to the stored value is not
		// seen until the screen is opened again.
		memberId = SharedPreUtil.getString(this, "memberId", null);
		
		// getIntExtra returns -1 when the key is absent, which falls into the plain-finish
		// branches.
		intExtra = getIntent().getIntExtra("isEnter", -1);

		// Slot views must be bound before the list response can arrive, because its success path
		// ends in setView(), which writes to all of them.
		getView();

		// Asynchronous. Everything that needs the store list happens in its success callback:
		// pages, dots, the time popup and the first slot render.
		requestData();
		
	}

	@Override
	public void afterInitView() {
		// Registers this activity as listener for the back button and the fifteen slot rows. This
		// relies on getView() having bound the rows during initView(); otherwise these calls would
		// hit null fields.
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.keyappointment);

		thechLayout_1.setOnClickListener(this);
		thechLayout_2.setOnClickListener(this);
		thechLayout_3.setOnClickListener(this);
		thechLayout_4.setOnClickListener(this);
		thechLayout_5.setOnClickListener(this);
		thechLayout_6.setOnClickListener(this);
		thechLayout_7.setOnClickListener(this);
		thechLayout_8.setOnClickListener(this);
		thechLayout_9.setOnClickListener(this);
		thechLayout_10.setOnClickListener(this);
		thechLayout_11.setOnClickListener(this);
		thechLayout_12.setOnClickListener(this);
		thechLayout_13.setOnClickListener(this);
		thechLayout_14.setOnClickListener(this);
		thechLayout_15.setOnClickListener(this);
		
		// The time row and the submit button get their own listener classes instead of going
		// through the id switch in onClick().
		llSelectorTime.setOnClickListener(new TimeOnCLickListener());
		tvPromptlyOrder.setOnClickListener(new OrderOnClickListener());
	}

	private void requestData() {
			// GET request whose value parameter carries the member id inside a JSON-like object
			// built by string concatenation; the full URL is logged before sending.
			String AppointmentUrl = "http://www.appointsvc.example/api/appointment.jhtml?value={memberId:"+memberId+"}";
			LogUtil.e("AppointmentUrl", AppointmentUrl);
			// RequestGetUtil is subclassed inline and nothing is called on the new instance, so
			// constructing it is what starts the request. requestOk receives the JSON response.
			new RequestGetUtil(this,AppointmentUrl,true) {
				@Override
				public void requestOk(JSONObject response) {
					// The response is turned back into text and mapped onto AppointBean by
					// JsonUtil.
					AppointBean appointBean = JsonUtil.parseJsonToBean(response.toString(), AppointBean.class);
					// Only a true result with at least one store builds the screen. Otherwise
					// nothing is set up, and the pager, dots and popup stay empty. Having at least
					// one store is also what makes numList.get(0) in init() and getChildAt(0) in
					// initList() valid.
					if(appointBean.result && !appointBean.stores.isEmpty()){
						stores = appointBean.stores;
						init();
					}
				}
			};
	}
		
	/**
	 * Builds one pager page per store and records each store's entry list in numList at the same
	 * index. It then sets up the adapter and dots, builds the time popup, and renders the slots
	 * for store 0.
	 */
	private void init(){
		for (int i = 0; i < stores.size(); i++) {
			// Inflated without a parent because the adapter attaches the view to the pager itself.
			View view = getLayoutInflater().inflate(R.layout.viewpager_view,null);
			CircleImageView mIvStoreImgage = (CircleImageView) view.findViewById(R.id.mIvStoreImgage);
			TextView mTvStoreName = (TextView) view.findViewById(R.id.mTvStoreName);
			ImageButton mAppointChatClick = (ImageButton) view.findViewById(R.id.mAppointChatClick);
			// One listener per page, but it reads storeIndex when tapped rather than capturing the
			// loop index i. It therefore always talks to the store whose page is current.
			mAppointChatClick.setOnClickListener(new View.OnClickListener() {
				private String avatarUrl;

				@Override
				public void onClick(View v) {
					// The chat screen receives only the chat user id; the avatar and name are left
					// in shared preferences under keys built from that id.
					Intent intent = new Intent(AppointmentActivity.this, ChatActivity.class);
					final String storeId = stores.get(storeIndex).storeId;
					// The chat user id is the store id with an s_ prefix. The same string, alone
					// or with avatar appended, keys both cached values written in this handler.
					final String imId = "s_"+storeId;
					intent.putExtra("userId", imId);
					
					// The avatar URL is cached per chat id. The store endpoint is queried only
					// when nothing, or an empty string, is cached.
					avatarUrl = SharedPreUtil.getString(mContext, imId+"avatar", null);
					if(TextUtils.isEmpty(avatarUrl)){
						String storeUrl = "http://www.appointsvc.example/apishop/storeIm.jhtml?value={storeId:"+storeId+"}";
						// Second argument false here, unlike the list and order requests which
						// pass true; the response is used only to fill the cache.
						new RequestGetUtil(mContext,storeUrl,false) {
							@Override
							public void requestOk(JSONObject response) {
								IMStoreBean storeBean = JsonUtil.parseJsonToBean(response.toString(), IMStoreBean.class);
								IMStoreBean.IMStore imStore = null;
								// A null bean, null list or empty list leaves imStore null, so
								// nothing is cached and the next tap queries again.
								if(storeBean != null && storeBean.stores != null && !storeBean.stores.isEmpty()){
									imStore = storeBean.stores.get(0);
								}
								if(imStore != null){
									// Only the first store in the response is used; its imgUrl is
									// kept in the field and written to the cache for later taps.
									avatarUrl = imStore.imgUrl;
									SharedPreUtil.putString(mContext, imId+"avatar", avatarUrl);
								}
							}
						};
					}
					
					
					// The store name is cached under the bare chat id just before chat starts. The
					// avatar request above runs asynchronously and is not waited for before
					// startActivity.
					SharedPreUtil.putString(AppointmentActivity.this, "s_"+storeId, stores.get(storeIndex).name);
					startActivity(intent);
				}
			});
			// Page header: store image loaded asynchronously and store name.
			imageLoader(mIvStoreImgage, stores.get(i).imageUrl);
			mTvStoreName.setText(stores.get(i).name);
			mList.add(view);

			
			// Same index as the page just added, so a pager position maps straight to this store's
			// entry list.
			numList.add(stores.get(i).manicruistItem);
			
		}
		
		// initList() needs mList complete for the adapter and dot count. setView() renders store 0
		// directly because the pager opens on page 0 without calling onPageSelected() for it.
		initList();
		initPacker();
		setView(numList.get(0).size(), 0);
	}
	
	private void initList(){
		//初始化适配器
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Pages are the prebuilt views themselves, and instantiateItem returns that view,
				// so an identity check is enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				// Page count equals the number of stores, since exactly one view was added per
				// store.
				return mList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches the view but keeps it in mList, so a later instantiateItem for this
				// position adds the same view again with its content intact.
				container.removeView(mList.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds the stored view as is. A view is in the container only while its position
				// is live, so adding it here does not collide with an earlier add.
				View view = mList.get(position);
				container.addView(view);
				return mList.get(position);
			}
		};
		
		// Clears old dots first so there is exactly one dot per page.
		carouselPoints.removeAllViews();
		// 每页添加一个指示圆点
		for (int i = 1; i < mList.size() + 1; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.enabled_carousel_point);
			// Each dot is square, a 35th of the width reported by MetricsUtil.getWidth: for a
			// width of 1050 that is 30, placed with a left margin of 15.
			int width = MetricsUtil.getWidth(this) / 35;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.leftMargin = 15;
			view.setLayoutParams(params);
			// Dots start disabled; only the current page's dot is switched to enabled, giving the
			// drawable two states to show.
			view.setEnabled(false);
			carouselPoints.addView(view);
			
		}
		// The first dot is marked for page 0; at least one dot exists because init() runs only
		// with a non-empty store list.
		preRedPointIndex = 0;
		// 选中第一个圆点
		carouselPoints.getChildAt(preRedPointIndex).setEnabled(true);
		
		// The adapter is attached after the dots exist, since onPageSelected() indexes
		// carouselPoints by page position.
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new MyChangeListener());
	}
	
	/** 初始化时间选择器 */
	private void initPacker() {
		Calendar c = Calendar.getInstance();
		// Seeded with the current time so confirming without touching the wheels still produces a
		// complete value.
		selectedYear = c.get(Calendar.YEAR); // 获取当前年份
		selectedMonth = c.get(Calendar.MONTH);// 获取当前月份
		selectedDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		selectedHour = c.get(Calendar.HOUR_OF_DAY);
		selectedMinute = c.get(Calendar.MINUTE);
		
		// Popup content is inflated without a parent; the PopupWindow hosts it at full width and
		// content height.
		View contentView = View.inflate(this, R.layout.popup_date_time_choose, null);
		dateTimePopupWindow = new PopupWindow(contentView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable with a background drawable set, so the popup takes touch and key events and
		// closes on an outside touch or the back key.
		dateTimePopupWindow.setFocusable(true);// 激活点击
		dateTimePopupWindow.setAnimationStyle(R.style.popup_anim_style);
		dateTimePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Cancel only closes the popup. Any wheel changes already stored by onDateTimeChange() are
		// kept and will be shown if confirm is used later.
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateTimePopupWindow.dismiss();// 关闭pop
			}
		});
		// Confirm writes the first 16 characters of getFormatChoosenTime() to the label. When the
		// format string lays the parts out as yyyy-MM-dd HH:mm:ss, that cut drops the seconds, and
		// order() later splits the text on its space.
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 更新某控件的显示内容 */
				tvSelectorTime.setText(getFormatChoosenTime().substring(0, 16));// 更新时间
				dateTimePopupWindow.dismiss();// 关闭时间 pop
			}
		});
		// 监听选择的时间
		dateTimePicker = (DateTimePicker) contentView.findViewById(R.id.dateTimePicker);
		// From here on each wheel change reaches onDateTimeChange().
		dateTimePicker.setOnDateTimeChangeListener(this);
	}
	
	private static SimpleDateFormat formatter;

	/**
	 * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss. The Long goes to
	 * DateFormat.format(Object), which accepts a Number as milliseconds, and a new formatter is
	 * built and stored in the static field on every call.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(Long date) {
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	@Override
	public void onClick(View v) {
		// Each slot case adds one to its counter. From 0 the count becomes 1, which is odd, so
		// clickThech() marks this slot and clears the others. From 1 it becomes 2, which is even,
		// so the mark is hidden and the counter goes back to 0; tapping slot 3 twice chooses it
		// and then unchooses it.
		switch (v.getId()) {
		case R.id.thechLayout_1:
			number_1++;
			if (number_1 % 2 == 0) {
				selectImage_1.setVisibility(View.GONE);
				number_1 = 0;
			} else {
				clickThech(1);
			}
			break;
		// Slots 2 to 15 repeat the slot 1 case with their own counter, mark and clickThech
		// argument.
		case R.id.thechLayout_2:
			number_2++;
			if (number_2 % 2 == 0) {
				selectImage_2.setVisibility(View.GONE);
				number_2 = 0;
			} else {
				clickThech(2);
			}
			break;

		case R.id.thechLayout_3:
			number_3++;
			if (number_3 % 2 == 0) {
				selectImage_3.setVisibility(View.GONE);
				number_3 = 0;
			} else {
				clickThech(3);
			}
			break;
		case R.id.thechLayout_4:
			number_4++;
			if (number_4 % 2 == 0) {
				selectImage_4.setVisibility(View.GONE);
				number_4 = 0;
			} else {
				clickThech(4);
			}
			break;
		case R.id.thechLayout_5:
			number_5++;
			if (number_5 % 2 == 0) {
				selectImage_5.setVisibility(View.GONE);
				number_5 = 0;
			} else {
				clickThech(5);
			}
			break;
		case R.id.thechLayout_6:
			number_6++;
			if (number_6 % 2 == 0) {
				selectImage_6.setVisibility(View.GONE);
				number_6 = 0;
			} else {
				clickThech(6);
			}
			break;
		case R.id.thechLayout_7:
			number_7++;
			if (number_7 % 2 == 0) {
				selectImage_7.setVisibility(View.GONE);
				number_7 = 0;
			} else {
				clickThech(7);
			}
			break;
		case R.id.thechLayout_8:
			number_8++;
			if (number_8 % 2 == 0) {
				selectImage_8.setVisibility(View.GONE);
				number_8 = 0;
			} else {
				clickThech(8);
			}
			break;
		case R.id.thechLayout_9:
			number_9++;
			if (number_9 % 2 == 0) {
				selectImage_9.setVisibility(View.GONE);
				number_9 = 0;
			} else {
				clickThech(9);
			}
			break;
		case R.id.thechLayout_10:
			number_10++;
			if (number_10 % 2 == 0) {
				selectImage_10.setVisibility(View.GONE);
				number_10 = 0;
			} else {
				clickThech(10);
			}
			break;
		case R.id.thechLayout_11:
			number_11++;
			if (number_11 % 2 == 0) {
				selectImage_11.setVisibility(View.GONE);
				number_11 = 0;
			} else {
				clickThech(11);
			}
			break;
		case R.id.thechLayout_12:
			number_12++;
			if (number_12 % 2 == 0) {
				selectImage_12.setVisibility(View.GONE);
				number_12 = 0;
			} else {
				clickThech(12);
			}
			break;
		case R.id.thechLayout_13:
			number_13++;
			if (number_13 % 2 == 0) {
				selectImage_13.setVisibility(View.GONE);
				number_13 = 0;
			} else {
				clickThech(13);
			}
			break;
		case R.id.thechLayout_14:
			number_14++;
			if (number_14 % 2 == 0) {
				selectImage_14.setVisibility(View.GONE);
				number_14 = 0;
			} else {
				clickThech(14);
			}
			break;
		case R.id.thechLayout_15:
			number_15++;
			if (number_15 % 2 == 0) {
				selectImage_15.setVisibility(View.GONE);
				number_15 = 0;
			} else {
				clickThech(15);
			}
			break;

		// Same path as the system back key.
		case R.id.iv_back:
			onBack();
			break;
		}
	}

	/**
	 * For num 1 to 15, shows that slot's mark and zeroes every other counter and mark; the chosen
	 * slot's own counter is left at the 1 set by onClick(). num 0 clears all fifteen and is used
	 * on page change. Any other value matches no case and changes nothing.
	 */
	private void clickThech(int num) {
		switch (num) {
		case 0:
			// Reset used on page change: all counters go to 0 and all marks are hidden, so
			// thechnicain() returns -1 until a slot on the new page is tapped.
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		// Cases 1 to 15 follow one pattern; only the slot left out of the reset differs.
		case 1:
			selectImage_1.setVisibility(View.VISIBLE);
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 2:
			selectImage_2.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 3:
			selectImage_3.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 4:
			selectImage_4.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 5:
			selectImage_5.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 6:
			selectImage_6.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 7:
			selectImage_7.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 8:
			selectImage_8.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 9:
			selectImage_9.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 10:
			selectImage_10.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 11:
			selectImage_11.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 12:
			selectImage_12.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_13 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 13:
			selectImage_13.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_14 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		case 14:
			selectImage_14.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_15 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_15.setVisibility(View.GONE);
			break;
		// Last case; number_15 is not written here, so it keeps the 1 that onClick() set just
		// before.
		case 15:
			selectImage_15.setVisibility(View.VISIBLE);
			number_1 = 0;
			number_2 = 0;
			number_3 = 0;
			number_4 = 0;
			number_5 = 0;
			number_6 = 0;
			number_7 = 0;
			number_8 = 0;
			number_9 = 0;
			number_10 = 0;
			number_11 = 0;
			number_12 = 0;
			number_13 = 0;
			number_14 = 0;

			selectImage_1.setVisibility(View.GONE);
			selectImage_2.setVisibility(View.GONE);
			selectImage_3.setVisibility(View.GONE);
			selectImage_4.setVisibility(View.GONE);
			selectImage_5.setVisibility(View.GONE);
			selectImage_6.setVisibility(View.GONE);
			selectImage_7.setVisibility(View.GONE);
			selectImage_8.setVisibility(View.GONE);
			selectImage_9.setVisibility(View.GONE);
			selectImage_10.setVisibility(View.GONE);
			selectImage_11.setVisibility(View.GONE);
			selectImage_12.setVisibility(View.GONE);
			selectImage_13.setVisibility(View.GONE);
			selectImage_14.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shared by the store pages and all fifteen slot images. Loading is asynchronous with the
	 * common ImageLoaderOptions and no progress listener, so an image can appear after the row is
	 * already shown.
	 */
	private void imageLoader(ImageView imageView , String imageUrl){
		ImageLoader.getInstance().displayImage(imageUrl,imageView,ImageLoaderOptions.options,null);
	}

	@Override
	public void onBackPressed(){
		onBack();
	}
	
	/**
	 * With isEnter 3 it goes to MainActivity with initMain 30 through turnToAct(). Any other
	 * value, including the -1 default, simply finishes with finishAnim().
	 */
	private void onBack(){
		if(intExtra == 3){
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("initMain", 30);
			turnToAct(intent);
		}else{
			finishAnim();
		}
	}
	
	/**
	 * Shows the first min(num, 15) slot rows, filling slot k from entry k-1 of the list at
	 * position, and hides the rest; callers pass that list's size as num. With 4 entries, case 4
	 * fills slots 1 to 4 and hides 5 to 15; with 20, only the first 15 are shown. It does not
	 * touch marks or counters, which onPageSelected() clears separately.
	 */
	private void setView(int num, int position) {
		ArrayList<AppointBean.AppointStoreBean.AppointThechBean> arrayList = numList.get(position);
		// 最多显示 15 位美甲师
		switch (Math.min(num, 15)) {
		// A store with no entries hides every row. No slot can then be tapped, and order() asks
		// for a choice.
		case 0:
			thechLayout_1.setVisibility(View.GONE);
			thechLayout_2.setVisibility(View.GONE);
			thechLayout_3.setVisibility(View.GONE);
			thechLayout_4.setVisibility(View.GONE);
			thechLayout_5.setVisibility(View.GONE);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		// Cases 1 to 15 repeat one pattern: rows up to the case number become visible with image
		// and name set, and later rows are hidden.
		case 1:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.GONE);
			thechLayout_3.setVisibility(View.GONE);
			thechLayout_4.setVisibility(View.GONE);
			thechLayout_5.setVisibility(View.GONE);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 2:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1,arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2,arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.GONE);
			thechLayout_4.setVisibility(View.GONE);
			thechLayout_5.setVisibility(View.GONE);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 3:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.GONE);
			thechLayout_5.setVisibility(View.GONE);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 4:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.GONE);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 5:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.GONE);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 6:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);
			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.GONE);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 7:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);
			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.GONE);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 8:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);
			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.GONE);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 9:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);
			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);
			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);
			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);
			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);
			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);
			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.GONE);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 10:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);
			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.GONE);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 11:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);
			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_11, arrayList.get(10).imgUrl);

			tvThechText_11.setText(arrayList.get(10).manicruistName);
			thechLayout_12.setVisibility(View.GONE);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 12:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_11, arrayList.get(10).imgUrl);

			tvThechText_11.setText(arrayList.get(10).manicruistName);
			thechLayout_12.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_12, arrayList.get(11).imgUrl);

			tvThechText_12.setText(arrayList.get(11).manicruistName);
			thechLayout_13.setVisibility(View.GONE);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 13:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);
			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_11, arrayList.get(10).imgUrl);

			tvThechText_11.setText(arrayList.get(10).manicruistName);
			thechLayout_12.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_12, arrayList.get(11).imgUrl);

			tvThechText_12.setText(arrayList.get(11).manicruistName);
			thechLayout_13.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_13, arrayList.get(12).imgUrl);

			tvThechText_13.setText(arrayList.get(12).manicruistName);
			thechLayout_14.setVisibility(View.GONE);
			thechLayout_15.setVisibility(View.GONE);
			break;
		case 14:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);
			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);
			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_11, arrayList.get(10).imgUrl);

			tvThechText_11.setText(arrayList.get(10).manicruistName);
			thechLayout_12.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_12, arrayList.get(11).imgUrl);

			tvThechText_12.setText(arrayList.get(11).manicruistName);
			thechLayout_13.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_13, arrayList.get(12).imgUrl);

			tvThechText_13.setText(arrayList.get(12).manicruistName);
			thechLayout_14.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_14, arrayList.get(13).imgUrl);

			tvThechText_14.setText(arrayList.get(13).manicruistName);
			thechLayout_15.setVisibility(View.GONE);
			break;
		// 15 is the cap; entries past index 14 never get a row and cannot be chosen.
		case 15:
			thechLayout_1.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_1, arrayList.get(0).imgUrl);

			tvThechText_1.setText(arrayList.get(0).manicruistName);
			thechLayout_2.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_2, arrayList.get(1).imgUrl);

			tvThechText_2.setText(arrayList.get(1).manicruistName);
			thechLayout_3.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_3, arrayList.get(2).imgUrl);

			tvThechText_3.setText(arrayList.get(2).manicruistName);
			thechLayout_4.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_4, arrayList.get(3).imgUrl);

			tvThechText_4.setText(arrayList.get(3).manicruistName);
			thechLayout_5.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_5, arrayList.get(4).imgUrl);

			tvThechText_5.setText(arrayList.get(4).manicruistName);
			thechLayout_6.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_6, arrayList.get(5).imgUrl);

			tvThechText_6.setText(arrayList.get(5).manicruistName);
			thechLayout_7.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_7, arrayList.get(6).imgUrl);

			tvThechText_7.setText(arrayList.get(6).manicruistName);
			thechLayout_8.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_8, arrayList.get(7).imgUrl);

			tvThechText_8.setText(arrayList.get(7).manicruistName);
			thechLayout_9.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_9, arrayList.get(8).imgUrl);

			tvThechText_9.setText(arrayList.get(8).manicruistName);
			thechLayout_10.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_10, arrayList.get(9).imgUrl);

			tvThechText_10.setText(arrayList.get(9).manicruistName);
			thechLayout_11.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_11, arrayList.get(10).imgUrl);

			tvThechText_11.setText(arrayList.get(10).manicruistName);
			thechLayout_12.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_12, arrayList.get(11).imgUrl);

			tvThechText_12.setText(arrayList.get(11).manicruistName);
			thechLayout_13.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_13, arrayList.get(12).imgUrl);

			tvThechText_13.setText(arrayList.get(12).manicruistName);
			thechLayout_14.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_14, arrayList.get(13).imgUrl);

			tvThechText_14.setText(arrayList.get(13).manicruistName);
			thechLayout_15.setVisibility(View.VISIBLE);
			imageLoader(ivThechImgage_15, arrayList.get(14).imgUrl);

			tvThechText_15.setText(arrayList.get(14).manicruistName);
			break;
		}
	}

	/**
	 * Binds the fifteen slot groups from the activity layout, each looked up by the id with the
	 * matching suffix. This must run before afterInitView() registers the rows and before any
	 * setView() call.
	 */
	private void getView() {
		thechLayout_1 = (LinearLayout) findViewById(R.id.thechLayout_1);
		ivThechImgage_1 = (CircleImageView) findViewById(R.id.ivThechImgage_1);
		tvThechText_1 = (TextView) findViewById(R.id.tvThechText_1);
		selectImage_1 = (ImageView) findViewById(R.id.selectImage_1);

		thechLayout_2 = (LinearLayout) findViewById(R.id.thechLayout_2);
		ivThechImgage_2 = (CircleImageView) findViewById(R.id.ivThechImgage_2);
		tvThechText_2 = (TextView) findViewById(R.id.tvThechText_2);
		selectImage_2 = (ImageView) findViewById(R.id.selectImage_2);

		thechLayout_3 = (LinearLayout) findViewById(R.id.thechLayout_3);
		ivThechImgage_3 = (CircleImageView) findViewById(R.id.ivThechImgage_3);
		tvThechText_3 = (TextView) findViewById(R.id.tvThechText_3);
		selectImage_3 = (ImageView) findViewById(R.id.selectImage_3);

		thechLayout_4 = (LinearLayout) findViewById(R.id.thechLayout_4);
		ivThechImgage_4 = (CircleImageView) findViewById(R.id.ivThechImgage_4);
		tvThechText_4 = (TextView) findViewById(R.id.tvThechText_4);
		selectImage_4 = (ImageView) findViewById(R.id.selectImage_4);

		thechLayout_5 = (LinearLayout) findViewById(R.id.thechLayout_5);
		ivThechImgage_5 = (CircleImageView) findViewById(R.id.ivThechImgage_5);
		tvThechText_5 = (TextView) findViewById(R.id.tvThechText_5);
		selectImage_5 = (ImageView) findViewById(R.id.selectImage_5);

		thechLayout_6 = (LinearLayout) findViewById(R.id.thechLayout_6);
		ivThechImgage_6 = (CircleImageView) findViewById(R.id.ivThechImgage_6);
		tvThechText_6 = (TextView) findViewById(R.id.tvThechText_6);
		selectImage_6 = (ImageView) findViewById(R.id.selectImage_6);

		thechLayout_7 = (LinearLayout) findViewById(R.id.thechLayout_7);
		ivThechImgage_7 = (CircleImageView) findViewById(R.id.ivThechImgage_7);
		tvThechText_7 = (TextView) findViewById(R.id.tvThechText_7);
		selectImage_7 = (ImageView) findViewById(R.id.selectImage_7);

		thechLayout_8 = (LinearLayout) findViewById(R.id.thechLayout_8);
		ivThechImgage_8 = (CircleImageView) findViewById(R.id.ivThechImgage_8);
		tvThechText_8 = (TextView) findViewById(R.id.tvThechText_8);
		selectImage_8 = (ImageView) findViewById(R.id.selectImage_8);

		thechLayout_9 = (LinearLayout) findViewById(R.id.thechLayout_9);
		ivThechImgage_9 = (CircleImageView) findViewById(R.id.ivThechImgage_9);
		tvThechText_9 = (TextView) findViewById(R.id.tvThechText_9);
		selectImage_9 = (ImageView) findViewById(R.id.selectImage_9);

		thechLayout_10 = (LinearLayout) findViewById(R.id.thechLayout_10);
		ivThechImgage_10 = (CircleImageView) findViewById(R.id.ivThechImgage_10);
		tvThechText_10 = (TextView) findViewById(R.id.tvThechText_10);
		selectImage_10 = (ImageView) findViewById(R.id.selectImage_10);

		thechLayout_11 = (LinearLayout) findViewById(R.id.thechLayout_11);
		ivThechImgage_11 = (CircleImageView) findViewById(R.id.ivThechImgage_11);
		tvThechText_11 = (TextView) findViewById(R.id.tvThechText_11);
		selectImage_11 = (ImageView) findViewById(R.id.selectImage_11);

		thechLayout_12 = (LinearLayout) findViewById(R.id.thechLayout_12);
		ivThechImgage_12 = (CircleImageView) findViewById(R.id.ivThechImgage_12);
		tvThechText_12 = (TextView) findViewById(R.id.tvThechText_12);
		selectImage_12 = (ImageView) findViewById(R.id.selectImage_12);

		thechLayout_13 = (LinearLayout) findViewById(R.id.thechLayout_13);
		ivThechImgage_13 = (CircleImageView) findViewById(R.id.ivThechImgage_13);
		tvThechText_13 = (TextView) findViewById(R.id.tvThechText_13);
		selectImage_13 = (ImageView) findViewById(R.id.selectImage_13);

		thechLayout_14 = (LinearLayout) findViewById(R.id.thechLayout_14);
		ivThechImgage_14 = (CircleImageView) findViewById(R.id.ivThechImgage_14);
		tvThechText_14 = (TextView) findViewById(R.id.tvThechText_14);
		selectImage_14 = (ImageView) findViewById(R.id.selectImage_14);

		thechLayout_15 = (LinearLayout) findViewById(R.id.thechLayout_15);
		ivThechImgage_15 = (CircleImageView) findViewById(R.id.ivThechImgage_15);
		tvThechText_15 = (TextView) findViewById(R.id.tvThechText_15);
		selectImage_15 = (ImageView) findViewById(R.id.selectImage_15);

	}

	/**
	 * Returns the zero-based entry index of the chosen slot by scanning counters 1 to 15 for the
	 * value 1, or -1 when none is chosen. Slot N shows entry N-1 of the current store's list, so
	 * the result indexes numList.get(storeIndex) directly: slot 6 chosen gives 5.
	 */
	private int thechnicain(){
		// -1 stays when every counter is 0; order() treats it as no slot chosen.
		int num = -1;
		if (number_1 == 1) {
			num = 0;
		} else if (number_2 == 1) {
			num = 1;
		} else if (number_3 == 1) {
			num = 2;
		} else if (number_4 == 1) {
			num = 3;
		} else if (number_5 == 1) {
			num = 4;
		} else if (number_6 == 1) {
			num = 5;
		} else if (number_7 == 1) {
			num = 6;
		} else if (number_8 == 1) {
			num = 7;
		} else if (number_9 == 1) {
			num = 8;
		} else if (number_10 == 1) {
			num = 9;
		} else if (number_11 == 1) {
			num = 10;
		} else if (number_12 == 1) {
			num = 11;
		} else if (number_13 == 1) {
			num = 12;
		} else if (number_14 == 1) {
			num = 13;
		} else if (number_15 == 1) {
			num = 14;
		} 
		return num;
	}
	
	/**
	 * Keeps the dots, slot rows, storeIndex and selection in step with the pager; only page
	 * selection does any work.
	 */
	class MyChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Moves the enabled state from the previous page's dot to the new one.
			carouselPoints.getChildAt(preRedPointIndex).setEnabled(false);
			carouselPoints.getChildAt(position).setEnabled(true);
			
			// A time chosen on another store's page is dropped, so order() will ask for a new one;
			// the check leaves the text alone when the position has not changed.
			if(preRedPointIndex != position){
				tvSelectorTime.setText(null);
			}
			
			preRedPointIndex = position;
			
			// Re-renders the rows for the new store; setView() takes the position directly, so it
			// does not depend on storeIndex being updated first.
			setView(numList.get(position).size(), position);
			
			storeIndex = position;
			// Clears every mark and counter, because a slot index from the previous store would
			// point into a different entry list.
			clickThech(0);
		}
	}
	
	/**
	 * Builds the chosen moment from the picker fields, padding each part to two digits. The parts
	 * are passed as strings to the format in R.string.yyyy_MM_ddHHmmss, in year, month, day, hour,
	 * minute, second order.
	 */
	private String getFormatChoosenTime() {
		String selectedMonthStr;
		// Calendar months are zero-based, so one is added before padding: selectedMonth 8 gives 9
		// and becomes 09, while 9 gives 10 and stays 10.
		if ((selectedMonth + 1) < 10){
			selectedMonthStr = "0" + (selectedMonth + 1);
		} else {
			selectedMonthStr = String.valueOf(selectedMonth + 1);
		}
		String selectedDayStr;
		// Day, hour and minute are already in display range and only get padded, so minute 7
		// becomes 07.
		if (selectedDay < 10){
			selectedDayStr = "0" + selectedDay;
		} else {
			selectedDayStr = String.valueOf(selectedDay);
		}
		String selectedHourStr;
		if(selectedHour < 10){
			selectedHourStr = "0" + selectedHour;
		} else {
			selectedHourStr = String.valueOf(selectedHour);
		}
		String selectedMinuteStr;
		if(selectedMinute < 10){
			selectedMinuteStr = "0" + selectedMinute;
		} else {
			selectedMinuteStr = String.valueOf(selectedMinute);
		}
		// The picker has no seconds, so the current clock second fills that place.
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		String selectedSecondStr = second < 10 ? "0" + second : String.valueOf(second);
		
		return String.format(getResources().getString(R.string.yyyy_MM_ddHHmmss), 
				selectedYear+"", selectedMonthStr,selectedDayStr,selectedHourStr, selectedMinuteStr,selectedSecondStr );
	}
	
	/**
	 * Only records the wheel values. The label changes only when confirm is tapped, so cancelling
	 * leaves it as it was.
	 */
	@Override
	public void onDateTimeChange(int selectedYear, int selectedMonth,
			int selectedDay, int selectedHour, int selectedMinute) {
		this.selectedYear = selectedYear;
		this.selectedMonth = selectedMonth;
		this.selectedDay = selectedDay;
		this.selectedHour = selectedHour;
		this.selectedMinute = selectedMinute;
	}
	
	/**
	 * Click handler for the time row; it opens the date-time popup.
	 */
	private class TimeOnCLickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			if (dateTimePopupWindow == null) { // 店铺列表尚未加载
				return;
			}
			// The popup opens just below mSelectLinearLayout.
			dateTimePopupWindow.showAsDropDown(mSelectLinearLayout);// 在mSelectLinearLayout下方弹出
		}
	}
	
	/**
	 * Click handler for the submit button; all checks live in order().
	 */
	private class OrderOnClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			order();
		}
	}
	
	/**
	 * Checks in a fixed order, slot first and then time, and shows a toast for the first thing
	 * missing. Otherwise it sends the appointment for the member, the current store and the chosen
	 * entry.
	 */
	private void order(){
		// Empty before the first confirm and after any page change, because onPageSelected()
		// clears it.
		String mTime = tvSelectorTime.getText().toString();
		int thechnicain = thechnicain();
		
		if(thechnicain == -1){
			ToastUtil.showToast(this, "请选择美甲师...");
		}else if("".equals(mTime)){
			ToastUtil.showToast(this, "请选择时间...");
		}else{
			
			// The label holds date and time separated by a space, as written by the confirm
			// handler. The two halves are sent joined by a pipe inside the quoted appdate value.
			String[] split = mTime.split(" ");
			// storeIndex and the slot index both belong to the page on screen, so the store id and
			// the entry id come from the same store.
			String urlString = "http://www.appointsvc.example/api/saveappointment.jhtml?value={"+
					"memberId:"+memberId+","+
					"storeId:"+ stores.get(storeIndex).storeId+","+
					"appdate:\""+split[0]+"|"+split[1]+"\","+
					"manicuristId:"+numList.get(storeIndex).get(thechnicain).manicruistId+
					"}";
			new RequestGetUtil(this,urlString,true) {
				@Override
				public void requestOk(JSONObject response) {
					// JsonUtil maps the response onto OrderSubmitBean; result decides between the
					// success dialog and the error toast.
					final OrderSubmitBean bean = JsonUtil.parseJsonToBean(response.toString(), OrderSubmitBean.class);
					// On success a dialog is shown, and its single button decides where to go
					// next.
					if(bean.result){
						new IOSAlertDialog(AppointmentActivity.this).builder()
						.setMsg("预约成功，等待店铺联系您或者您给店铺拨打电话...")
						.setNegativeButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								// With isEnter 3 it goes to MainActivity with initMain 3 (the back
								// path uses 30). Otherwise result code 3 is set for the caller
								// before the activity finishes.
								if(intExtra == 3){
									Intent intent = new Intent(AppointmentActivity.this,MainActivity.class);
									intent.putExtra("initMain", 3);
									turnToAct(intent);
								}else{
									setResult(3);
									finishAnim();
								}
								
								
							}
							
						}).show();
					}else{
						// On a false result the server's errMsg is shown and both the raw response
						// and the parsed bean are logged, each also passed as the tag.
						ToastUtil.showToast(AppointmentActivity.this, bean.errMsg);
						LogUtil.e(response, response.toString());
						LogUtil.e(bean, bean.toString());
					}
				}
				
				@Override
				public void requestError() {
					ToastUtil.showToast(AppointmentActivity.this, "服务器连接失败...");
				}
			};
		}
	}
}
