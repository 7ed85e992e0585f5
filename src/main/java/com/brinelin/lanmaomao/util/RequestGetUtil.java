/*
 * Sends a Volley GET for a URL as soon as a subclass is constructed, hands a non-null JSON reply
 * to requestOk, and calls requestError on failure, which does nothing unless overridden. With the
 * flag set, a progress dialog is shown before sending and closed through the handler after either
 * outcome.
 */
package com.brinelin.lanmaomao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brinelin.lanmaomao.global.LmmApplication;

import org.json.JSONObject;

/***
 * get请求
 * 
 */
public abstract class RequestGetUtil {

	private Context context;

	public RequestGetUtil(Context context, String url, boolean flag) {
		this.context = context;
		requestData(url, flag);
	}

	/**
	 * Built with no looper argument, so it binds to the constructing thread, which needs a looper;
	 * field initializers run before the constructor body, so it exists when requestData runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissProgressDialog();
		}
	};

	public abstract void requestOk(JSONObject json);

	public void requestError() {
	}

	private void requestData(String url, final boolean flag) {
		if (flag) {
			ProgressDialogUtil.showProgressDialog(context);
		}
		final Message message = Message.obtain();
		message.obj = "123";

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response != null) {
							requestOk(response);
						}
						if (flag) {
							handler.sendMessage(message);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						requestError();
						if (flag) {
							handler.sendMessage(message);
						}
					}
				});
		// The URL tag lets callers cancel this request through the queue by that tag.
		request.setTag(url);
		LmmApplication.getHttpQueue().add(request);
	}
}
