/*
 * Login screen: the user enters a phone number, requests an SMS code, accepts the disclaimer and
 * logs in. SmsObserver receives mHandler, and mHandler puts the String it is handed into the code
 * field. After a successful login the screen stores memberId in shared preferences, sends the push
 * registration ID to the server, derives chat credentials from memberId and sends a welcome
 * message. It then routes by skipEnter: 4 opens MemberActivity, 3 asks the appointment API which
 * screen to open, and anything else returns skipEnter as the result and finishes. The content
 * observer registered in initView is unregistered in onDestroy.
 */
package com.brinelin.lanmaomao.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.AppointBean;
import com.brinelin.lanmaomao.bean.AuthBean;
import com.brinelin.lanmaomao.bean.EnterBean;
import com.brinelin.lanmaomao.server.SmsObserver;
import com.brinelin.lanmaomao.util.EMUtils;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.MetricsUtil;
import com.brinelin.lanmaomao.util.PopReliefUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.TimeCountUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.brinelin.lanmaomao.view.TelEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

// 登录 页面
public class EnterActivity extends BaseActivity {

	/**
	 * mHandler message type whose obj is a String to be placed in the code field.
	 */
	private static final int MSG_OUTBOXCONTENT = 2; // 短信验证码消息
	private TextView title_text;
	private ImageButton iv_back;
	private TelEditText mEnterPhone;
	private EditText mAuthCode;
	private TextView mGainCode;
	private int skipEnter; // 接受是哪里的页面跳转过来
	private Button mGoEnter;
	private TextView mDisclaimer; // 免责协议
	private CheckBox mCbDisclaimer; // 是否满足勾选协议
	private SmsObserver observer;
	/**
	 * Root of the inflated layout, kept so the disclaimer popup can be anchored to it.
	 */
	private View view;
	private PopReliefUtil popReliefUtil;
	private ImageView mPhoneCancel; // 清空 EditText

	/**
	 * Push registration ID read once in initView and sent to the server after each successful
	 * login.
	 */
	private String registrationID;
	private String telRegex; // 电话的正则表达式
	/**
	 * Chat account derived from memberId after login: "m_" + memberId, and passWord appends
	 * "_finalist" to it.
	 */
	private String userName;
	private String passWord;

	public void setContentLayout() {// 输入法弹出时平移窗口
		// The layout is inflated by hand so the same view object can later anchor the disclaimer
		// popup.
		view = View.inflate(EnterActivity.this, R.layout.activity_enter, null);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(view);
	}

	@Override
	public void initView() {
		skipEnter = getIntent().getIntExtra("skipEnter", -1); // 从哪里跳转过来的
		title_text = (TextView) findViewById(R.id.title_text);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		mEnterPhone = (TelEditText) findViewById(R.id.et_enter_phone);
		mAuthCode = (EditText) findViewById(R.id.et_enter_auth_code);
		mGainCode = (TextView) findViewById(R.id.tv_enter_gain_code);
		mGoEnter = (Button) findViewById(R.id.btn_go_enter);
		mDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);
		mCbDisclaimer = (CheckBox) findViewById(R.id.cb_disclaimer);
		mPhoneCancel = (ImageView) findViewById(R.id.phone_cancel);

		popReliefUtil = new PopReliefUtil(this);
		// 推送的 id
		registrationID = JPushInterface.getRegistrationID(this);
		// 短信观察者
		observer = new SmsObserver(this, mHandler);
		Uri uri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(uri, true, observer);

		telRegex = "[1][3458]\\d{9}";
	}

	/**
	 * Created by a field initializer, so it already exists when initView passes it to SmsObserver.
	 * With no Looper argument it binds to the thread that constructs the activity, which is the
	 * main thread, so handleMessage may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OUTBOXCONTENT:
				String outbox = (String) msg.obj;
				LogUtil.e("...........", outbox);
				mAuthCode.setText(outbox);
				break;
			}
		};
	};

	@Override
	public void afterInitView() {
		title_text.setText(R.string.enter);
		iv_back.setOnClickListener(this);
		mGainCode.setOnClickListener(this);
		mGoEnter.setOnClickListener(this);
		mDisclaimer.setOnClickListener(this);
		mPhoneCancel.setOnClickListener(this);
		
		
		mEnterPhone.addTextChangedListener(new PhoneTextWatcher());
		
		// The cancel icon is hidden whenever the field loses focus. On gaining focus it is shown
		// only if getTelString is non-empty; PhoneTextWatcher handles changes while the field is
		// focused.
		mEnterPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String telString = ((TelEditText) v).getTelString();
				if (!hasFocus) {
					mPhoneCancel.setVisibility(View.GONE);
				} else if (hasFocus && telString.length() != 0) {
					mPhoneCancel.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_cancel: // 清空输入框信息
			// Clearing the text fires PhoneTextWatcher with an empty sequence, which hides the
			// cancel icon.
			mEnterPhone.setText(null);
			break;
		case R.id.tv_enter_gain_code: // 获取验证码
			getCode();
			break;
		case R.id.tv_disclaimer: // 了解免责协议
			getDisclaimer(); // 获取免责协议
			break;
		case R.id.btn_go_enter:
			goEnter();
			break;
		case R.id.iv_back:
			onBack();
			break;
		}
	}

	private void getDisclaimer() {
		// The popup height is 80% of MetricsUtil.getHeight in integer maths, multiplying first:
		// 1920 gives 15360 / 10 = 1536.
		popReliefUtil.showRelief(view, MetricsUtil.getHeight(this) * 8 / 10);

	}

	private void getCode() {
		final String phoneNum = mEnterPhone.getTelString();
		// The phone is inserted raw into the JSON-like value; the request is sent only after
		// validation.
		String url = "http://www.app.example/api/sendSMS.jhtml?value=" + "{phone:\"" + phoneNum + "\"}";
		LogUtil.e("authCode", url);
		if (!TextUtils.isEmpty(phoneNum)) {
			if (phoneNum.matches(telRegex)) {
				new RequestGetUtil(EnterActivity.this, url, true) {
					public void requestOk(JSONObject response) {
						AuthBean authBean = JsonUtil.parseJsonToBean(
								response.toString(), AuthBean.class);
						if (authBean.result) {
							// On success a countdown of 60000 ms with 1000 ms ticks starts on
							// mGainCode, and the link is made unclickable so a second tap cannot
							// start another request.
							TimeCountUtil count = new TimeCountUtil(60000,
									1000, mGainCode);
							count.start();
							mGainCode.setClickable(false);
							ToastUtil.showToast(EnterActivity.this, "验证码发送到:"
									+ phoneNum);
						} else {
							// Only errCode "111" gets a message. Other failures show nothing, and
							// the link stays clickable.
							if ("111".equals(authBean.errCode)) { // 已经注册过的
								ToastUtil.showToast(EnterActivity.this,
										"该手机号已被注册...");
							}
						}
					}
				};
			} else {
				ToastUtil.showToast(EnterActivity.this, "帐号必须是手机号...");
			}
		} else {
			ToastUtil.showToast(EnterActivity.this, "帐号不能为空...");
		}
	}

	/**
	 * Checks run in this order: phone not empty, phone matches telRegex, code not empty, code at
	 * least 4 characters, disclaimer checked. The first failure is toasted, and enterOk runs only
	 * when every check passes. The phone is read with getTelString, not getText.
	 */
	private void goEnter() {
		LogUtil.e("skipEnter", skipEnter);
		String mPhone = mEnterPhone.getTelString();
		String mCode = mAuthCode.getText().toString();
		boolean checked = mCbDisclaimer.isChecked();
		if (!TextUtils.isEmpty(mPhone)) {
			if (mPhone.matches(telRegex)) {
				if (!TextUtils.isEmpty(mCode)) {
					if (mCode.length() >= 4) {
						if (checked) {
							enterOk(mPhone, mCode);
						} else {
							ToastUtil.showToast(EnterActivity.this,
									"必须同意平台免责协议...");
						}
					} else {
						ToastUtil.showToast(EnterActivity.this, "验证码长度不能少于4...");
					}
				} else {
					ToastUtil.showToast(EnterActivity.this, "验证码不能为空...");
				}
			} else {
				ToastUtil.showToast(EnterActivity.this, "必须输入正确的手机号...");
			}
		} else {
			ToastUtil.showToast(EnterActivity.this, "手机号不能为空...");
		}
	}

	private void enterOk(String mPhone, String mCode) {
		String url = "http://www.app.example/api/login.jhtml?value=" + "{phone:\"" + mPhone + "\","
				+ "vercode:\"" + mCode + "\"}";
		new RequestGetUtil(EnterActivity.this, url, true) {
			// Kept on the request object so the nested requests below can read it.
			private String memberId;

			public void requestOk(JSONObject response) {
				EnterBean enterBean = JsonUtil.parseJsonToBean(
						response.toString(), EnterBean.class);
				if (enterBean.result) {
					memberId = enterBean.memberId;
					SharedPreUtil.putString(EnterActivity.this, "memberId",
							memberId); // 登录时候自动将用户 id 存储到本地
					// This local url shadows enterOk's login url, so the retry below captures the
					// registration url.
					String url = "http://www.app.example/api/regis.jhtml?value=" + "{memberId:"
							+ memberId + ",registrantion:\"" + registrationID
							+ "\"}";
					LogUtil.e("Url.JPUSH_LONG_CONNECTION", url);
					new RequestGetUtil(EnterActivity.this, url, false) {
						@Override
						public void requestOk(JSONObject response) {
							LogUtil.e("JPUSH_LONG_CONNECTION", "发送成功");
						}

						// A failed registration is retried once with the same URL. The retry
						// overrides only requestOk, so its own failure triggers no further retry.
						@Override
						public void requestError() {
							new RequestGetUtil(EnterActivity.this, url, false) {
								@Override
								public void requestOk(JSONObject response) {
									LogUtil.e("JPUSH_LONG_CONNECTION", "发送成功");
								}
							};
						}
					};

					// Example: memberId 42 gives userName "m_42" and passWord "m_42_finalist". The
					// same userName later addresses the welcome message.
					userName = "m_" + memberId;
					passWord = userName + "_finalist";
					new EMUtils(userName, passWord);

					// The value -1 (no extra), and any value other than 3 or 4, takes the final
					// branch.
					if (skipEnter == 4) { // 从个人中心登
						Intent intent = new Intent(EnterActivity.this,
								MemberActivity.class);
						intent.putExtra("skipEnter", skipEnter);
						turnToAct(intent, true);
					} else if (skipEnter == 3) { // 从发布点跳转过来的

						// The appointment lookup is asynchronous, so sendWelcomeMessage and the
						// toast below run before its response arrives.
						String appointUrl = "http://www.app.example/api/appointment.jhtml?value=" + "{memberId:"
								+ memberId + "}";
						new RequestGetUtil(EnterActivity.this, appointUrl, false) {
							@Override
							public void requestOk(JSONObject response) {
								AppointBean appointBean = JsonUtil
										.parseJsonToBean(response.toString(),
												AppointBean.class);
								Intent intent;
								// If result is true, AppointmentActivity opens with isEnter 3.
								// Otherwise a notice is shown, MainActivity opens, and skipEnter
								// is stored in preferences for it.
								if (appointBean.result) { // 店铺会员或者销售
									intent = new Intent(EnterActivity.this,
											AppointmentActivity.class);
									intent.putExtra("isEnter", 3);
								} else { // 非店铺会员和销售，跳转到首页
									ToastUtil.showToast(EnterActivity.this,
											"你还不是任何一家店铺的会员...");
									intent = new Intent(EnterActivity.this,
											MainActivity.class);
									// 缓存发布点是从哪里进入的
									SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
								}
								intent.putExtra("skipEnter", skipEnter);
								ToastUtil.showToast(EnterActivity.this, "登录成功");
								turnToAct(intent, true);
							}

							@Override
							public void requestError() {
								ToastUtil.showToast(EnterActivity.this,
										"数据初始化未完成...");
								Intent intent = new Intent(EnterActivity.this,
										MainActivity.class);
								SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
								intent.putExtra("skipEnter", skipEnter);
								turnToAct(intent, true);
								ToastUtil.showToast(EnterActivity.this,
										"登录成功...");
							}
						};

					} else {
						// skipEnter is stored in preferences and also returned as the result code
						// before this screen closes back to its caller.
						SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
						setResult(skipEnter);
						finishAnim();
					}
					sendWelcomeMessage(userName);
					ToastUtil.showToast(EnterActivity.this, "登录成功");
				} else {
					// On login failure the server's errMsg is shown and nothing is stored.
					ToastUtil.showToast(EnterActivity.this, enterBean.errMsg);
				}
			}
		};

	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	// 给环信发送信息
		public void sendWelcomeMessage(String imId) {
			byte[] msg = "欢迎来到懒猫猫".getBytes();
			String welcomeText = null;
			try {
				welcomeText = new String(msg, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final String url = "http://order.vendor.example/app/apiRingLetter/txtMessages.jhtml?value=" + "{" + "target:[\"" + imId + "\"],"
					+ "msg:\"" + welcomeText + "\"}";
			LogUtil.e("IM_MASAGE_URL", url);
			new RequestGetUtil(EnterActivity.this, url, false) {
				public void requestOk(JSONObject response) {
					LogUtil.e("环信信息", "发送成功");
				}
			};
		}

	/**
	 * Keeps the clear icon in step with the text, hidden when the text is empty and shown
	 * otherwise; only onTextChanged does any work.
	 */
	private class PhoneTextWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
		{

		}
		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count)
		{
			if(charSequence.length()==0)
			{
				mPhoneCancel.setVisibility(View.GONE);
			}else{
				mPhoneCancel.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void afterTextChanged(Editable editable)
		{
		}
	}


	/**
	 * A showing disclaimer popup is dismissed first. Only when none is showing does the screen
	 * finish with RESULT_CANCELED. The back key and the back image both use this.
	 */
	private void onBack()
	{
		if (popReliefUtil.getShowing()){
			popReliefUtil.dissmiss();
		}
		else{
			setResult(Activity.RESULT_CANCELED);
			finishAnim();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			result = mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		} else {
			result = super.onTouchEvent(event);
			}
			return result;

		}

	/**
	 * Paired with onPause so the analytics SDK can time the visit.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(observer); // 防止闪退
	}

}
