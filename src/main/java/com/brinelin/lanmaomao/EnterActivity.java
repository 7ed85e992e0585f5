/*
 * Signs a user in by phone number and SMS code. initView finds the views and reads the skipEnter
 * extra and the push registration ID. afterInitView wires the listeners, and clicks route through
 * onClick to getCode, goEnter or the disclaimer popup. goEnter validates the input before enterOk
 * sends the login. On success enterOk stores memberId, sends the push ID to the server, starts
 * chat account setup on a worker thread through goRegister and goIMEnter, then picks the next
 * screen from skipEnter, calling goAppoint when it is 4.
 */
package com.brinelin.lanmaomao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.brinelin.lanmaomao.activity.AppointmentActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.AppointBean;
import com.brinelin.lanmaomao.bean.AuthBean;
import com.brinelin.lanmaomao.bean.EnterBean;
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

import org.json.JSONObject;

public class EnterActivity extends BaseActivity {
	private TextView title_text;
	private ImageButton iv_back;
	private TelEditText mEnterPhone;
	private ImageView mPhoneCancel;
	private EditText mAuthCode;
	private TextView mGainCode;
	private CheckBox mCbDisclaimer;
	private TextView mDisclaimer;
	private Button mGoEnter;

	/**
	 * Root of the inflated layout, kept because getDisclaimer uses it as the popup's anchor.
	 */
	private View view;
	private PopReliefUtil popReliefUtil;
	/**
	 * Phone pattern shared by getCode and goEnter: 11 digits, a 1 followed by 3, 4, 5 or 8. For
	 * example 13812345678 passes and 12812345678 fails.
	 */
	private String telRegex;
	/**
	 * Read from the launching intent and -1 when absent; 3 and 4 select special targets in
	 * enterOk, and any other value falls through to MainActivity.
	 */
	private int skipEnter;
	private String registrationID;
	/**
	 * Chat credentials derived from memberId in enterOk and read by goRegister's worker thread and
	 * by goIMEnter.
	 */
	private String userName;
	private String passWord;

	@Override
	public void setContentLayout() {
		view = View.inflate(this, R.layout.activity_enter, null);
		// 输入法弹出时平移窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(view);
	}

	/**
	 * Must run before afterInitView, which dereferences every view found here.
	 */
	@Override
	public void initView() {
		skipEnter = getIntent().getIntExtra("skipEnter", -1);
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
		// Fetched once here and sent to the server after a successful login in enterOk.
		registrationID = JPushInterface.getRegistrationID(this);
		telRegex = "[1][3458]\\d{9}";
	}

	@Override
	public void afterInitView() {
		// 设置标题
		title_text.setText(R.string.enter);

		// 设置监听
		iv_back.setOnClickListener(this);
		mGainCode.setOnClickListener(this);
		mGoEnter.setOnClickListener(this);
		mDisclaimer.setOnClickListener(this);
		mPhoneCancel.setOnClickListener(this);
		mEnterPhone.addTextChangedListener(new PhoneTextWatcher());
		// Shows the clear icon only while the field is focused and holds text; gaining focus on an
		// empty field leaves the icon as it was.
		mEnterPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View focusView, boolean hasFocus) {
				String telString = ((TelEditText) focusView).getTelString();
				if (!hasFocus) { //失去焦点
					mPhoneCancel.setVisibility(View.GONE);
				} else if (hasFocus && telString.length() != 0) { //获得焦点 并且长度不为0
					mPhoneCancel.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_cancel:
			// Clearing the text also fires PhoneTextWatcher with start 0 and count 0, which hides
			// this icon again.
			mEnterPhone.setText(null);
			break;
		case R.id.tv_enter_gain_code:
			getCode();
			
			break;
		case R.id.tv_disclaimer:
			getDisclaimer();
			
			break;
		case R.id.btn_go_enter:
			goEnter();
			
			break;
		case R.id.iv_back:
			onBack();
			break;

		default:
			break;
		}
	}
	/**
	 * 获取免责声明
	 */
	private void getDisclaimer() {
		// Popup height is 80% of the screen height, computed in integer math with the multiply
		// first, e.g. 1920 gives 1536.
		popReliefUtil.showRelief(view, MetricsUtil.getHeight(this) * 8 / 10);
		
	}

	private void getCode() {
		final String phoneNum = mEnterPhone.getTelString();
		// The URL is built before validation but is only requested once the number is non-empty
		// and matches telRegex; each failed check shows its own toast instead.
		String url = "http://www.shop.example/api/sendSMS.jhtml?value=" + "{phone:\"" + phoneNum + "\"}";
		LogUtil.e("authCode", url);
		if (!TextUtils.isEmpty(phoneNum)) {
			if (phoneNum.matches(telRegex)) {
				new RequestGetUtil(this, url, true) {
					@Override
					public void requestOk(JSONObject response) {
						AuthBean authBean = JsonUtil.parseJsonToBean(response.toString(), AuthBean.class);
						// On success a countdown of 60000 ms in 1000 ms ticks runs on mGainCode
						// and the button stops taking clicks; the "111" error code gets its own
						// toast, and other failures show nothing.
						if (authBean.result) {
							//倒计时
							TimeCountUtil count = new TimeCountUtil(60000L, 1000L, mGainCode);
							count.start();
							mGainCode.setClickable(false);
							ToastUtil.showToast(EnterActivity.this, "验证码发送到:" + phoneNum);
						} else if ("111".equals(authBean.errCode)) {
							ToastUtil.showToast(EnterActivity.this, "该手机号已被注册...");
						}
					}
				};
			} else {
				ToastUtil.showToast(this, "帐号必须是手机号...");
			}
		} else {
			ToastUtil.showToast(this, "帐号不能为空...");
		}
	}

	
	/**
	 * Checks run in a fixed order and stop at the first failure with one toast: empty phone, phone
	 * not matching telRegex, empty code, code shorter than 4 characters (e.g. "123"), unchecked
	 * disclaimer. Only when all pass does enterOk send the login.
	 */
	private void goEnter() {
		final String mPhone = mEnterPhone.getTelString();
		final String mCode = mAuthCode.getText().toString();
		final boolean checked = mCbDisclaimer.isChecked();
		if (!TextUtils.isEmpty(mPhone)) {
			if (mPhone.matches(telRegex)) {
				if (!TextUtils.isEmpty(mCode)) {
					if (mCode.length() >= 4) {
						if (checked) {
							enterOk(mPhone,mCode);
						} else {
							ToastUtil.showToast(this, "必须同意平台免责协议...");
						}
					} else {
						ToastUtil.showToast(this, "验证码长度不能少于4...");
					}
				} else {
					ToastUtil.showToast(this, "验证码不能为空...");
				}
			} else {
				ToastUtil.showToast(this, "必须输入正确的手机号...");
			}
		} else {
			ToastUtil.showToast(this, "手机号不能为空...");
		}
	}
	
	private void enterOk(String mPhone, String mCode) {
		// Phone and code are placed inside quotes in the JSON-like value parameter.
		final String url = "http://www.shop.example/api/login.jhtml?value=" + "{phone:\"" + mPhone + "\",vercode:\"" + mCode +"\"}";
		LogUtil.e("url", url);
		new RequestGetUtil(this, url, true) {
			private String memberId;
			
			//服务器有数据库，如果账号第一次登录，也相当于注册
			@Override
			public void requestOk(JSONObject response) {
				EnterBean enterBean = JsonUtil.parseJsonToBean(response.toString(), EnterBean.class);
				if (enterBean.result) {
					memberId = enterBean.memberId;
					// Saved before any navigation starts, so the screen opened next can read the
					// logged-in member.
					SharedPreUtil.putString(EnterActivity.this, "memberId", memberId);
					//在登陆的时候连接推送的长连接
					final String url = "http://www.shop.example/api/regis.jhtml?value="+"{memberId:"+memberId+",registrantion:\""+registrationID+"\"}";
					LogUtil.e("Url.JPUSH_LONG_CONNECTION", url);
					new RequestGetUtil(EnterActivity.this,url,false){
						@Override
						public void requestOk(JSONObject response) {
							LogUtil.e("JPUSH_LONG_CONNECTION", "发送成功");
						}
						
						@Override
						public void requestError() {
							new RequestGetUtil(EnterActivity.this,url,false){
								@Override
								public void requestOk(JSONObject response) {
									LogUtil.e("JPUSH_LONG_CONNECTION", "发送成功");
								}
							};
						}
					};
					// These fields must be set before goRegister, whose worker thread reads them;
					// e.g. memberId 42 gives user m_42 and password m_42_example.
					userName = "m_"+memberId;
					passWord = userName+"_example";
					goRegister();
					// 3 opens MemberActivity, 4 hands off to goAppoint, which chooses the screen
					// after its own request, and anything else opens MainActivity and also saves
					// skipEnter in preferences.
					Intent intent = null;
					if (skipEnter == 3) {
						intent = new Intent(EnterActivity.this, MemberActivity.class);
						intent.putExtra("skipEnter", skipEnter);
						turnToAct(intent,true);
					}else if (skipEnter == 4) {
						goAppoint(memberId);
						
					}else{
						intent = new Intent(EnterActivity.this, MainActivity.class);
						SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
						intent.putExtra("skipEnter", skipEnter);
						turnToAct(intent,true);
					}
					// Runs after whichever branch was taken, including the goAppoint one.
					ToastUtil.showToast(EnterActivity.this, "登录成功...");
				} else {
					// On failure the server's errMsg is shown and the user stays on this screen.
					ToastUtil.showToast(EnterActivity.this, enterBean.errMsg);
				}
			}
		};
	}
	
	/**
	 * Routes the system back key through onBack so it behaves like the title bar button.
	 */
	@Override
	public void onBackPressed() {
		onBack();
	}
	/**
	 * 判断是否已预约
	 * @param memberId
	 */
	private void goAppoint(String memberId) {
		// A true result opens AppointmentActivity with isEnter 0; a false result or a request
		// error both fall back to MainActivity with skipEnter saved, like the default branch of
		// enterOk.
		String url = "http://www.shop.example/api/appointment.jhtml?value="+"{memberId:"+memberId+"}";
		new RequestGetUtil(this,url,false){
			@Override
			public void requestOk(JSONObject response) {
				Intent intent = null;
				AppointBean appointBean = JsonUtil.parseJsonToBean(response.toString(), AppointBean.class);
				if (appointBean.result) {	//预约过的
					intent = new Intent(EnterActivity.this,AppointmentActivity.class);
					intent.putExtra("isEnter", 0);
				}else{		//还不是任何一家店铺的会员
					ToastUtil.showToast(EnterActivity.this, "你还不是任何一家店铺的会员...");
					intent = new Intent(EnterActivity.this, MainActivity.class);
					SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
				}
				// Both outcomes pass skipEnter on and leave through turnToAct.
				intent.putExtra("skipEnter", skipEnter);
				ToastUtil.showToast(EnterActivity.this, "登录成功...");
				turnToAct(intent,true);
			}
			
			/**
			 * 初始化仍然按首页加载
			 */
			@Override
			public void requestError() {
				ToastUtil.showToast(EnterActivity.this, "数据初始化未完成...");
				Intent intent = new Intent(EnterActivity.this, MainActivity.class);
				SharedPreUtil.putInteger(EnterActivity.this, "skipEnter", skipEnter);
				intent.putExtra("skipEnter", skipEnter);
				turnToAct(intent,true);
				
				ToastUtil.showToast(EnterActivity.this, "登录成功...");
			}
		};
	}

	/**
	 * Back first dismisses the disclaimer popup if it is showing; only a second back cancels the
	 * screen with RESULT_CANCELED.
	 */
	private void onBack() {
		if (popReliefUtil.getShowing()) {
			popReliefUtil.dissmiss();
		} else {
			setResult(Activity.RESULT_CANCELED);
			finishAnim();
		}
	}
	// 解决输入法弹起，点击其他控件，输入法不会隐藏的问题
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed. When some view has
		// focus, the keyboard is hidden and the result of hideSoftInputFromWindow is returned;
		// otherwise the default handling runs.
		boolean flag = true;
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			flag = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} else {
			flag = super.onTouchEvent(event);
		}
		return flag;
	}
	
	/**
	 * 第一次登陆为注册,并加载会话
	 */
	private void goRegister() {
		// Account creation runs on a new thread, not the UI thread. Success or an already-existing
		// account both go on to goIMEnter, so repeat logins still reach the chat server; other
		// error codes are only logged and no chat login happens.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(userName, passWord);
					LogUtil.e("NONETWORK_ERROR", "注册成功");
					goIMEnter();
				} catch (final EaseMobException e) {
					//注册失败会抛出EaseMobException
					int errorCode = e.getErrorCode();
					if (errorCode == -1001) { // 网络异常
						LogUtil.e("NONETWORK_ERROR", "网络异常，请检查网络！");
						
					} else if (errorCode == -1015) { // 用户已存在
						LogUtil.e("USER_ALREADY_EXISTS", "用户已存在！");
						goIMEnter();
					} else if (errorCode == -1021) { // 无权限
						LogUtil.e("UNAUTHORIZED", "注册失败，无权限！");
					} else {
						LogUtil.e("else", "注册失败: " + e.getMessage());
					}
				}
			}
		}).start();
	}

		/**
		 * 调用sdk登陆方法登陆聊天服务器
		 */
		private void goIMEnter() {

			// Called from goRegister's worker thread; onError switches to the UI thread only to
			// log.
			EMChatManager.getInstance().login(userName, passWord, new EMCallBack() {

				@Override
				public void onSuccess() {
					LogUtil.e("环信EnterActivity", "登录成功...");
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, final String error) {
					runOnUiThread(new Runnable() {
						public void run() {
								LogUtil.e("环信", "登录失败...");
						}
					});
				}
			});
		}
		private class PhoneTextWatcher implements TextWatcher{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An edit at offset 0 that inserts nothing, such as clearing the whole field,
				// hides the clear icon; any other edit shows it.
				if (start == 0 && count==0) {
					mPhoneCancel.setVisibility(View.GONE);
				} else {
					mPhoneCancel.setVisibility(View.VISIBLE);
				}
				
				LogUtil.e("onTextChanged,第一", "start:"+start+"..."+"before"+before+"..."+"count:"+count);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				LogUtil.e("beforeTextChanged,第二", "start:"+start+"..."+"count:"+count);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.e("afterTextChanged,第三", s.toString());
			}
			
		}
		
		@Override
		public void onResume() {
		    super.onResume();
			// Analytics session tracking, paired with the call in onPause below.
			MobclickAgent.onResume(this);
		}
		
		@Override
		public void onPause() {
		    super.onPause();
		MobclickAgent.onPause(this);
		}
}
