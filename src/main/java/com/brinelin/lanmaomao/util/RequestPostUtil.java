/*
 * Posts the map as a JSON body through the shared Volley queue as soon as a subclass is
 * constructed, passing the reply to request, which is called even when the reply is null. On
 * failure no subclass method runs; a toast reports it instead. With the flag set, a progress
 * dialog spans the request and is closed through the handler.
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

import java.util.Map;

import org.json.JSONObject;

public abstract class RequestPostUtil {

	private Context context;
	private JSONObject object;

	public abstract void request(JSONObject json);

	public RequestPostUtil(Context context, String url, boolean flag,
			Map<String, String> map) {
		this.context = context;
		// The body is built before requestData because the request reads it when created.
		object = new JSONObject(map);
		requestData(url, flag);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissProgressDialog();
		}
	};

	private void requestData(String url, final boolean flag) {
		if (flag) {
			ProgressDialogUtil.showProgressDialog(context);
		}
		final Message message = Message.obtain();
		message.obj = "123";

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						request(response);
						if (flag) {
							handler.sendMessage(message);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (flag) {
							handler.sendMessage(message);
						}
						ToastUtil.showToast(context, "数据加载失败...");
					}
				});
		request.setTag(url);
		LmmApplication.getHttpQueue().add(request);
	}
}
