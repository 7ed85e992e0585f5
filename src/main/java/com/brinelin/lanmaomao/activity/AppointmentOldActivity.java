/*
 * Lets a member book a store visit: it loads the member's bookable stores, lets them pick one from
 * a single-choice dialog and a future time from a date-time picker, then submits both in one GET
 * request. Store and time can arrive prefilled through intent extras and are shown once the views
 * are wired, so afterInitView relies on initView having read them. The fetched store list and a
 * parallel array of its names are shared by the picker dialog and the submit step, so a dialog row
 * index maps straight to a store id. After a successful booking, the isEnter extra decides between
 * going to the main screen and finishing with a result.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.AppointmentStoreBean;
import com.brinelin.lanmaomao.bean.OrderSubmitBean;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.brinelin.lanmaomao.view.DateTimePickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class AppointmentOldActivity extends BaseActivity {
	private LinearLayout mSelectoStore; // 门店选择框
	private LinearLayout mSelectoTime;// 时间选择框
	private TextView mOptionStore; // 门店选择结果，显示门店名称
	private TextView mOptionTime; // 时间选择结果
	private Button mPromptlyOrder; // 立刻预约
	/**
	 * Filled only when the store-list request succeeds and stays null until then, which clickStore
	 * treats the same as having no stores.
	 */
	private ArrayList<AppointmentStoreBean.OrderStoreBean> stores;
	/**
	 * One listener is shared by every store dialog, so its index keeps the last choice and
	 * pre-checks that row when the dialog reopens.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	private String memberId;
	private String mStoreName; // 商户名称
	private String mTimeData;// 时间选择数据
	private String[] storeArray; // 预约店铺list
	/**
	 * Route flag from the isEnter extra: it is -1 when the extra is absent, and only 0 sends the
	 * user to the main screen after booking.
	 */
	private int intExtra;
	/**
	 * Stays 0 until a store name is matched in getStoreArray or picked in the dialog.
	 */
	private int storeId;
	private ImageButton iv_back;
	private TextView title_text;
	private View view;
	private static SimpleDateFormat formatter;

	@Override
	public void setContentLayout() {
		view = View.inflate(this, R.layout.activity_appointment_old, null);
		setContentView(view);
	}

	@Override
	public void initView() {
		mStoreName = getIntent().getStringExtra("storeName");
		mTimeData = getIntent().getStringExtra("timeName");
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		memberId = SharedPreUtil.getString(this, "memberId", null);
		intExtra = getIntent().getIntExtra("isEnter", -1);
		mSelectoStore = (LinearLayout) findViewById(R.id.ll_selector_store);
		mSelectoTime = (LinearLayout) findViewById(R.id.ll_selector_time);
		mOptionStore = (TextView) findViewById(R.id.tv_option_store);
		mOptionTime = (TextView) findViewById(R.id.tv_option_time);
		mPromptlyOrder = (Button) findViewById(R.id.btn_promptly_order);
		// The request is asynchronous, so stores stays null until the server answers.
		getStoreList();
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		title_text.setText(R.string.keyappointment);
		mSelectoStore.setOnClickListener(this);
		mSelectoTime.setOnClickListener(this);
		mPromptlyOrder.setOnClickListener(this);
		if (mStoreName != null) {
			mOptionStore.setText(mStoreName);
		}
		if (mTimeData != null) {
			mOptionTime.setText(mTimeData);
		}
	}

	/**
	 * The member id is placed inline in the value parameter. On success the parsed list replaces
	 * stores and the name array is rebuilt from it.
	 */
	private void getStoreList() {
		String url = "http://www.shop.example/api/appointment.jhtml?value={memberId:" + memberId + "}";
		new RequestGetUtil(this, url, true) {

			@Override
			public void requestOk(JSONObject response) {
				AppointmentStoreBean storeBean = JsonUtil.parseJsonToBean(response.toString(),
						AppointmentStoreBean.class);
				stores = storeBean.stores;
				getStoreArray();
			}

			@Override
			public void requestError() {
				ToastUtil.showToast(AppointmentOldActivity.this, "连接失败");
			}
		};
	}

	/**
	 * Keeps storeArray[i] equal to the name of stores.get(i), and RadioOnClick depends on this
	 * parallel indexing. While scanning, every store whose name equals the prefilled mStoreName
	 * sets storeId, so a later duplicate name wins. If nothing matches, storeId keeps its previous
	 * value.
	 */
	private void getStoreArray() {
		if (stores != null) {
			storeArray = new String[stores.size()];
			for (int i = 0; i < stores.size(); i++) {
				storeArray[i] = stores.get(i).name;
				if (storeArray[i].equals(mStoreName)) { // 传入的店铺名对应的店铺
					storeId = stores.get(i).storeId;
				}
				LogUtil.e("初始化", "storeArray[" + i + "]...." + storeArray[i] + ".......stores.get(" + i + ").name.."
						+ stores.get(i).name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selector_store: // 点击选择门店
			clickStore();
			break;
		case R.id.ll_selector_time: // 点击选择时间
			clickTime();
			break;
		case R.id.btn_promptly_order: // 点击预约
			order();
			break;
		case R.id.iv_back:// 后退
			onBack();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a tap on a store row. It records the row index, shows and keeps that store's name,
	 * and copies the id from the same index of stores.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			setIndex(which);
			mOptionStore.setText(storeArray[index]);
			mStoreName = storeArray[index];
			storeId = stores.get(index).storeId;
			dialog.dismiss();
		}
	}

	private void onBack() {
		finishAnim();
	}

	/**
	 * Rebuilds the names first so that a list which arrived after the last call is picked up. If
	 * there is no list yet, or the list is empty, only a toast is shown.
	 */
	private void clickStore() {
		getStoreArray();
		if (storeArray == null || storeArray.length == 0) {
			ToastUtil.showToastLong(this, "暂时没有可预约的店铺...敬请见谅...");
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择店铺:")
				.setSingleChoiceItems(storeArray, radioOnClick.getIndex(), radioOnClick)// 单选框
				.create();
		dialog.getListView();
		dialog.show();
	}

	/** 选择预约时间 */
	private void clickTime() {
		// The picker opens at the current time.
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				long nowTime = new Date().getTime();
				// A past choice clears the shown text but leaves mTimeData unchanged. Because
				// order() also checks the shown text, submission is still blocked.
				if (date < nowTime) {
					ToastUtil.showToast(AppointmentOldActivity.this, "请选择正确时间...");
					mOptionTime.setText(null);
				} else {
					mTimeData = AppointmentOldActivity.getStringDate(date);
					mOptionTime.setText(mTimeData);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss, since DateFormat.format(Object) accepts
	 * the Number directly. A new formatter is built on every call and stored in the static field.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(Long date) {
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/** 提交订单数据 */
	private void order() {
		String mStore = mOptionStore.getText().toString();
		String mTime = mOptionTime.getText().toString();
		// Both the stored value and the shown text must be non-empty, so a value that was set and
		// later cleared from the screen still counts as missing.
		if (TextUtils.isEmpty(mStoreName) || TextUtils.isEmpty(mStore)) {
			ToastUtil.showToast(this, "必须选择所要预约的店铺....");
		} else if (TextUtils.isEmpty(mTimeData) || TextUtils.isEmpty(mTime)) {
			ToastUtil.showToast(this, "必须选择预约的时间....");
		} else { // 完成预约逻辑..选择不同的门店 ..选择时间..
			// When mTimeData came from getStringDate, it has exactly one space, so split[0] is the
			// date part and split[1] the clock part. The two are sent quoted and joined by a
			// vertical bar, in the shape yyyy-MM-dd|HH:mm:ss.
			String[] split = mTimeData.split(" ");
			String url = "http://www.shop.example/api/saveappointment.jhtml?value={memberId:" + memberId
					+ ",storeId:" + storeId + ",appdate:" + "\"" + split[0] + "|" + split[1] + "\"}";
			LogUtil.e("url", url);
			new RequestGetUtil(this, url, true) {

				@Override
				public void requestOk(JSONObject response) {
					OrderSubmitBean bean = JsonUtil.parseJsonToBean(response.toString(), OrderSubmitBean.class);
					// The server's result flag decides success. A false result gets the same toast
					// style as a connection failure, and the raw response and the parsed bean are
					// logged.
					if (bean.result) {
						new IOSAlertDialog(AppointmentOldActivity.this).builder()
								.setMsg("预约成功，等待店铺联系您或者您给店铺拨打电话...").setNegativeButton("确定", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Passes initMain=1 to MainActivity. Every other route,
										// including the -1 default, finishes with result code 2.
										if (intExtra == 0) { // 主页
											Intent intent = new Intent(AppointmentOldActivity.this, MainActivity.class);
											intent.putExtra("initMain", 1);
											turnToAct(intent);
										} else { // 不是主页过来的
											setResult(2);
											onBack();
										}
									}
								}).show();

					} else {
						ToastUtil.showToast(AppointmentOldActivity.this, "连接失败...");
						LogUtil.e(response, response.toString());
						LogUtil.e(bean, bean.toString());
					}
				}

				@Override
				public void requestError() {
					ToastUtil.showToast(AppointmentOldActivity.this, "服务器连接失败...");
				}
			};
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
