/*
 * Registration screen: it reads a phone number, password, password confirmation and SMS code,
 * checks them locally, and sends two GET requests whose value parameter is an inline JSON-like
 * object. One request asks for an SMS code and the other registers the account. Each request is an
 * anonymous RequestGetUtil subclass whose requestOk parses the response into a bean and branches
 * on its result flag. The skipEnter extra received at start is passed back to EnterActivity both
 * on back navigation and after a successful registration, so the login screen still knows where
 * the flow began.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.AuthBean;
import com.brinelin.lanmaomao.bean.EnrollBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

// 注册 页面
public class EnrollActivity extends BaseActivity {
	private EditText et_enroll_user;
	private EditText et_enroll_pass;
	private EditText et_verify_pass;
	private EditText et_enroll_auth_code;
	private TextView tv_enroll_gain_code;
	private Button btn_enroll;
	/**
	 * Matches an 11-digit number: a 1, then one of 3, 4, 5 or 8, then nine digits. String.matches
	 * needs the whole input to match, so "13812345678" passes while "12812345678" or any 12-digit
	 * string fails.
	 */
	private String telRegex;
	/**
	 * Origin marker read from the launching intent, -1 when absent; this screen only passes it on
	 * and never inspects it.
	 */
	private int skipEnter;
	private ImageButton iv_back;

	public void setContentLayout() {
		setContentView(R.layout.activity_enroll);
	}

	@Override
	public void initView() {
		skipEnter = getIntent().getIntExtra("skipEnter", -1);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		et_enroll_user = (EditText) findViewById(R.id.et_enroll_user);
		et_enroll_pass = (EditText) findViewById(R.id.et_enroll_pass);
		et_verify_pass = (EditText) findViewById(R.id.et_verify_pass);
		et_enroll_auth_code = (EditText) findViewById(R.id.et_enroll_auth_code);
		tv_enroll_gain_code = (TextView) findViewById(R.id.tv_enroll_gain_code);
		btn_enroll = (Button) findViewById(R.id.btn_enroll);
		telRegex = "[1][3458]\\d{9}";
	}

	@Override
	public void afterInitView() {
		iv_back.setOnClickListener(this);
		btn_enroll.setOnClickListener(this);
		tv_enroll_gain_code.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touch events that no view consumed reach here. With any view focused they hide the
		// soft keyboard and return whether it was hidden, instead of running the default handling.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_enroll_gain_code:
			getCode();
			break;
		case R.id.btn_enroll:
			goEnroll();
			break;
		case R.id.iv_back:
			goBack();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Both the system back key and the back image come here, returning to the login screen with
	 * the original skipEnter.
	 */
	private void goBack() {
		Intent intent = new Intent(this, EnterActivity.class);
		intent.putExtra("skipEnter", skipEnter);
		turnToAct(intent);
	}

	private void getCode() {
		final String enrollUser = et_enroll_user.getText().toString();
		// The phone text goes into the query unencoded. The URL is built before validation but is
		// requested only after the number passes both checks below.
		String url = "http://www.app.example/api/sendSMS.jhtml?value=" + "{phone:\"" + enrollUser + "\"}";
		if (!TextUtils.isEmpty(enrollUser)) {
			if (enrollUser.matches(telRegex)) {
				new RequestGetUtil(EnrollActivity.this, url, true) {
					public void requestOk(JSONObject response) {
						AuthBean authBean = JsonUtil.parseJsonToBean(
								response.toString(), AuthBean.class);
						// On failure only errCode "111" gives the user a message; any other error
						// shows nothing. No countdown is started here, so the code link stays
						// clickable.
						if (authBean.result) {
							ToastUtil.showToast(EnrollActivity.this, "验证码发送到:"
									+ enrollUser);
						} else {
							if ("111".equals(authBean.errCode)) {
								ToastUtil.showToast(EnrollActivity.this,"该手机号已被注册...");
							}
						}
					}
				};
			} else {
				ToastUtil.showToast(EnrollActivity.this, "帐号必须是手机号...");
			}
		} else {
			ToastUtil.showToast(EnrollActivity.this, "帐号不能为空...");
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is toasted; requestEnroll is called
	 * only when every check passes.
	 */
	private void goEnroll() {
		String enrollUser = et_enroll_user.getText().toString();
		String enrollPass = et_enroll_pass.getText().toString();
		String verifyPass = et_verify_pass.getText().toString();
		String authCode = et_enroll_auth_code.getText().toString();
		if (!TextUtils.isEmpty(enrollUser)) {
			if (enrollUser.matches(telRegex)) {
				if (!TextUtils.isEmpty(enrollPass)) {
					// length > 5 means at least six characters: "12345" is rejected and "123456"
					// passes.
					if (enrollPass.length() > 5) {
						// An empty confirmation and a mismatched one share the same message.
						if (!TextUtils.isEmpty(verifyPass)
								&& enrollPass.equals(verifyPass)) {
							if (!TextUtils.isEmpty(authCode)) {
								requestEnroll(enrollUser, enrollPass, authCode);
							} else {
								ToastUtil.showToast(EnrollActivity.this,
										"验证码不能为空...");
							}
						} else {
							ToastUtil.showToast(EnrollActivity.this,
									"确认密码是否跟设置的密码一致...");
						}
					} else {
						ToastUtil.showToast(EnrollActivity.this,
								"密码长度必须大于六位...");
					}
				} else {
					ToastUtil.showToast(EnrollActivity.this, "密码不能为空...");
				}
			} else {
				ToastUtil.showToast(EnrollActivity.this, "帐号必须是手机号...");
			}
		} else {
			ToastUtil.showToast(EnrollActivity.this, "帐号不能为空...");
		}
	}

	private void requestEnroll(String enrollUser, String enrollPass,
			String authCode) {
		// The password is JSON-quoted, which escapes quotes and backslashes and adds the
		// surrounding quotes, and is then percent-encoded. Phone and code are inserted raw.
		String url = "http://www.app.example/api/register.jhtml?value=" + "{password:" + Uri.encode(JSONObject.quote(enrollPass)) + ","
				+ "phone:\"" + enrollUser + "\"," + "\"vercode\":\"" + authCode
				+ "\"}";
		new RequestGetUtil(EnrollActivity.this, url, true) {
			public void requestOk(JSONObject response) {
				EnrollBean enrollBean = JsonUtil.parseJsonToBean(
						response.toString(), EnrollBean.class);
				// On success enrollOk runs; otherwise the server's errMsg is shown and logged
				// together with result and errCode.
				if (enrollBean.result) {
					enrollOk(enrollBean);
				} else {
					ToastUtil
							.showToast(EnrollActivity.this, enrollBean.errMsg);
					LogUtil.e("result", enrollBean.result + "...."
							+ enrollBean.errCode + "...." + enrollBean.errMsg);
				}
			}
		};
	}

	
	/**
	 * Opens the login screen with the same skipEnter. This activity is not finished here, so it
	 * stays in the back stack.
	 */
	private void enrollOk(EnrollBean enrollBean) {
		Intent intent = new Intent(this, EnterActivity.class);
		intent.putExtra("skipEnter", skipEnter);
		startActivity(intent);
		ToastUtil.showToast(EnrollActivity.this, "注册成功...");
	}

	/**
	 * Paired with onPause so the analytics SDK can time the visit.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
