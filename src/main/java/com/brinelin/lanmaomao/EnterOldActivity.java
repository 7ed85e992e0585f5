/*
 * Signs a user in with phone number and password. The login click goes through goEnter, which
 * fills the userName and passWord fields and validates them; enterOk then reads those fields to
 * build the request. On success the member ID is stored and the next screen is picked from
 * skipEnter. The enroll link opens EnrollActivity with skipEnter passed on, and back always leads
 * to MainActivity.
 */
package com.brinelin.lanmaomao;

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

import com.brinelin.lanmaomao.activity.AppointmentOldActivity;
import com.brinelin.lanmaomao.activity.EnrollActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.activity.MemberOldActivity;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.EnterOldBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class EnterOldActivity extends BaseActivity {
	private TextView title_text;
	private EditText et_enter_user;
	private EditText et_enter_pass;
	private TextView tv_enter;
	private TextView tv_go_enroll;
	private ImageButton iv_back;
	
	/**
	 * Same phone pattern as the SMS login: 11 digits starting with 1 and then 3, 4, 5 or 8.
	 */
	private String telRegex;
	/**
	 * -1 when the launching intent carries no extra; 3 and 4 choose special targets in enterOk.
	 */
	private int skipEnter;
	private String userName;
	private String passWord;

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
		
		telRegex = "[1][3458]\\d{9}";
	}

	@Override
	public void afterInitView() {
		// 设置标题
		title_text.setText(R.string.enter);

		// 设置监听
		iv_back.setOnClickListener(this);
		tv_enter.setOnClickListener(this);
		tv_go_enroll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_go_enroll:
			Intent intent = new Intent(this, EnrollActivity.class);
			intent.putExtra("skipEnter", skipEnter);
			turnToAct(intent);
			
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

	// 解决输入法弹起，点击其他控件，输入法不会隐藏的问题
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard when a view has focus and the touch reached the activity; otherwise
		// the default handling runs.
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
	 * Fields are assigned before the checks and are read later by enterOk. Validation stops at the
	 * first failure: empty account, account not matching telRegex, or empty password.
	 */
	private void goEnter() {
		userName = et_enter_user.getText().toString();
		passWord = et_enter_pass.getText().toString();
		if (!TextUtils.isEmpty(userName)) {
			if (userName.matches(telRegex)) {
				if (!TextUtils.isEmpty(passWord)) {
							enterOk();
				} else {
					ToastUtil.showToast(this, "密码不能为空...");
				}
			} else {
				ToastUtil.showToast(this, "帐号必须是手机号...");
			}
		} else {
			ToastUtil.showToast(this, "帐号不能为空...");
		}
	}
	
	private void enterOk() {
		// 密码按JSON字符串转义并URL编码后再拼接
		final String url = "http://www.shop.example/api/login.jhtml?value=" + "{phone:" + userName + ",password:" + Uri.encode(JSONObject.quote(passWord)) +"}";
		new RequestGetUtil(this, url, true) {
			private String memberId;
			
			@Override
			public void requestOk(JSONObject response) {
				EnterOldBean enterBean = JsonUtil.parseJsonToBean(response.toString(), EnterOldBean.class);
				if (enterBean.result) {
					memberId = enterBean.memberId;
					SharedPreUtil.putString(EnterOldActivity.this, "memberId", memberId);
					
					Intent intent = null;
					// 3 opens MemberOldActivity, 4 opens AppointmentOldActivity, and anything else
					// opens MainActivity with skipEnter also saved; each target gets skipEnter as
					// an extra.
					if (skipEnter == 3) {
						intent = new Intent(EnterOldActivity.this, MemberOldActivity.class);
					}else if (skipEnter == 4) {
						intent = new Intent(EnterOldActivity.this, AppointmentOldActivity.class);
					}else{
						intent = new Intent(EnterOldActivity.this, MainActivity.class);
						SharedPreUtil.putInteger(EnterOldActivity.this, "skipEnter", skipEnter);
					}
					intent.putExtra("skipEnter", skipEnter);
					// Plain startActivity does not finish this activity, so it stays on the back
					// stack.
					startActivity(intent);
					ToastUtil.showToast(EnterOldActivity.this, "登录成功...");
				} else {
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
	 * Back, from either the key or the title button, always opens MainActivity rather than
	 * returning to the caller.
	 */
	private void onBack() {
		Intent intent = new Intent(this, MainActivity.class);
		turnToAct(intent);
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
