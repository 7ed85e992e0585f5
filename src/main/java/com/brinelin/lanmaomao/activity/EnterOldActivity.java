/*
 * Login screen: it reads a phone number and password, checks them locally, sends a GET login
 * request, stores the returned member id and opens a screen chosen by the skipEnter extra. A click
 * on the login button runs goEnter, which validates and calls enterOk, whose requestOk callback
 * picks the next activity. skipEnter is read in initView and forwarded to the enrollment and
 * post-login intents. Back navigation goes to MainActivity.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.EnterOldBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class EnterOldActivity extends BaseActivity {
	private TextView title_text;
	private ImageButton iv_back;
	private EditText et_enter_user,et_enter_pass;
	private TextView tv_enter,tv_go_enroll;
	/**
	 * -1 when the extra is absent; after login, 3 opens MemberOldActivity, 4 opens
	 * AppointmentOldActivity, and any other value opens MainActivity.
	 */
	private int skipEnter;
	private String userName;
	private String passWord;
	private String telRegex;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_enter_old);
	}

	@Override
	public void initView() {
		skipEnter = getIntent().getIntExtra("skipEnter", -1);
		title_text = (TextView) findViewById(R.id.title_text);
		et_enter_user = (EditText) findViewById(R.id.et_enter_user);
		et_enter_pass = (EditText) findViewById(R.id.et_enter_pass);
		tv_enter = (TextView) findViewById(R.id.tv_enter);
		tv_go_enroll = (TextView) findViewById(R.id.tv_go_enroll);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		// Whole-string match of 11 digits: a 1, then 3, 4, 5 or 8, then nine digits; "13812345678"
		// passes, "12812345678" fails.
		telRegex = "[1][3458]\\d{9}";
	}

	/**
	 * 点击输入框以外的区域时隐藏键盘
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays true only when the keyboard was actually hidden; otherwise the default handling
		// decides.
		boolean result = false;
		if (this.getCurrentFocus() != null) {
			// 有焦点视图时收起键盘...
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			result = mInputMethodManager.hideSoftInputFromWindow(
					this.getCurrentFocus().getWindowToken(),
					0);// 隐藏
		} else {
			// 没有焦点视图时
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void afterInitView() {
		title_text.setText(R.string.enter);
		iv_back.setOnClickListener(this);
		tv_enter.setOnClickListener(this);
		tv_go_enroll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_enroll:
			Intent go_enroll_intent = new Intent(this, EnrollActivity.class);
			go_enroll_intent.putExtra("skipEnter", skipEnter);
			turnToAct(go_enroll_intent);
			break;
		case R.id.tv_enter:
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
	 * Checks run in order (empty account, phone format, empty password), so only the first failure
	 * is shown, and the request is sent only when all three pass.
	 */
	private void goEnter() {
		userName = et_enter_user.getText().toString();
		passWord = et_enter_pass.getText().toString();
		
		if(!TextUtils.isEmpty(userName)){
			if(userName.matches(telRegex)){
				if(!TextUtils.isEmpty(passWord)){
					enterOk();
				}else{
					ToastUtil.showToast(this, "密码不能为空...");
				}
			}else{
				ToastUtil.showToast(this, "帐号必须是手机号...");
			}
		}else{
			ToastUtil.showToast(this, "帐号不能为空...");
		}
		
		
		
	}

	/**
	 * The phone number is inserted unencoded, relying on goEnter having limited it to digits.
	 */
	private void enterOk() {
		// 密码作为 JSON 字符串转义、URL 编码后拼入
		String url = "http://www.catshop.example/api/login.jhtml"+"?value={phone:"+userName+",password:"+Uri.encode(JSONObject.quote(passWord))+"}";
		
		// 日志中不输出密码
		LogUtil.e("url", url.substring(0, url.indexOf(",password:")));
		
		// The request is started by the constructor; requestOk receives the response JSON.
		new RequestGetUtil(this, url, true) {

			@Override
			public void requestOk(JSONObject jsonResult) {
				EnterOldBean enterBean = JsonUtil.parseJsonToBean(jsonResult.toString(), EnterOldBean.class);
				if (enterBean.result) {
					String memberId = enterBean.memberId;
					// Saved before navigating, so the next screen can read the member id.
					SharedPreUtil.putString(EnterOldActivity.this, "memberId", memberId);
					Intent intent;
					
					if(skipEnter==3){
						 intent = new Intent(EnterOldActivity.this,MemberOldActivity.class);
					}else if(skipEnter==4){
						 intent = new Intent(EnterOldActivity.this,AppointmentOldActivity.class);
					}else{
						intent = new Intent(EnterOldActivity.this, MainActivity.class);
				        // Only this default branch persists skipEnter.
				        SharedPreUtil.putInteger(EnterOldActivity.this, "skipEnter", skipEnter);
					}
					intent.putExtra("skipEnter", skipEnter);
					startActivity(intent);
					ToastUtil.showToast(EnterOldActivity.this, "登录成功...");
				}else{
					// On failure the server's errMsg is shown and the user stays on this screen.
					ToastUtil.showToast(EnterOldActivity.this, enterBean.errMsg);
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	/**
	 * Ignores skipEnter and always returns to MainActivity.
	 */
	private void onBack() {
		Intent intent = new Intent(this,MainActivity.class);
		turnToAct(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause to bound the analytics session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
