/*
 * Shows a one-to-one text chat with the peer whose id arrives in the "userId" extra. The title is
 * the name stored under that id in local preferences, or the id itself when none is stored. The
 * messages list is shared by reference with ChatAdapter. refreshMessages rebuilds that list from
 * the whole stored conversation and redraws the rows; it runs on each resume, on each new-message
 * broadcast while the screen is in the foreground, and after each successful send. The adapter is
 * created in afterInitView, which the base class calls during onCreate, so it exists before
 * onResume first refreshes.
 */
package com.brinelin.lanmaomao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.base.BaseMyAdapter;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面: 与店铺(s_店铺id)或美甲师(mani_美甲师id)的单聊, 由 extra "userId" 指定对方
 */
public class ChatActivity extends BaseActivity {

	private Button iv_back;
	private TextView title_text;
	private ListView mListView;
	private EditText mContent;
	private Button mSend;

	private String userId; // 对方的环信 id
	private String userName; // 对方的名称
	/**
	 * Backing list handed to ChatAdapter by reference, so it is only cleared and refilled in
	 * place. Assigning a new list here would leave the adapter showing the old one.
	 */
	private ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
	private ChatAdapter mAdapter;
	/** 对方发来新消息时刷新列表 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the whole conversation rather than appending the broadcast's message, so the
			// rows match what the chat store holds.
			refreshMessages();
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void initView() {
		userId = getIntent().getStringExtra("userId");
		userName = SharedPreUtil.getString(this, userId, userId);
		iv_back = (Button) findViewById(R.id.iv_back);
		title_text = (TextView) findViewById(R.id.title_text);
		mListView = (ListView) findViewById(R.id.lv_chat);
		mContent = (EditText) findViewById(R.id.et_chat_content);
		mSend = (Button) findViewById(R.id.btn_chat_send);
	}

	@Override
	public void afterInitView() {
		title_text.setText(userName);
		iv_back.setOnClickListener(this);
		mSend.setOnClickListener(this);
		mAdapter = new ChatAdapter(this, messages);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishAnim();
			break;
		case R.id.btn_chat_send:
			sendMessage();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishAnim();
	}

	/**
	 * Input that is empty or only whitespace is ignored; any other input is sent exactly as typed,
	 * with its surrounding spaces. Both outcomes touch views only inside runOnUiThread, whatever
	 * thread the chat library calls back on. On success the input is cleared and the list
	 * reloaded. On failure a toast is shown and the typed text stays for another try.
	 */
	private void sendMessage() {
		String text = mContent.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(text, userId);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContent.setText(null);
						refreshMessages();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(ChatActivity.this, "发送失败...");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 重新读取会话中的消息 */
	private void refreshMessages() {
		messages.clear();
		messages.addAll(EMChatManager.getInstance().getConversation(userId).getAllMessages());
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(messages.size() - 1);
	}

	/**
	 * The receiver is registered here and unregistered in onPause, so the list listens only while
	 * the screen is in the foreground. Keeping each register paired with an unregister matters,
	 * because unregisterReceiver throws for a receiver that is not registered. The refresh picks
	 * up messages that arrived while the screen was paused.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.easemob.chat.NEW_MESSAGE");
		filter.setPriority(5); // 先于中断广播的 NewMessageBroadcastReceiver (3)
		registerReceiver(newMessageReceiver, filter);
		refreshMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(newMessageReceiver);
	}

	/** 消息列表: 对方的消息靠左, 自己的靠右 */
	private class ChatAdapter extends BaseMyAdapter<EMMessage> {

		public ChatAdapter(Context context, List<EMMessage> list) {
			super(context, list);
		}

		/**
		 * Reuses the recycled row when one is given. A message counts as the peer's when its
		 * sender equals userId; every other message is labelled "我". The gravity cast at the end
		 * requires the row layout's root to be a LinearLayout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_chat_item, parent, false);
			}
			EMMessage message = mList.get(position);
			boolean fromOther = userId.equals(message.getFrom());
			TextView name = (TextView) convertView.findViewById(R.id.tv_chat_name);
			TextView text = (TextView) convertView.findViewById(R.id.tv_chat_text);
			name.setText(fromOther ? userName : "我");
			text.setText(message.getText());
			((LinearLayout) convertView).setGravity(fromOther ? Gravity.LEFT : Gravity.RIGHT);
			return convertView;
		}
	}
}
