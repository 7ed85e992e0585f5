/*
 * Formats a phone number as it is typed. After each edit the text is rebuilt from its non-space
 * characters, with a space before the 4th and the 8th, and the cursor is put back after the same
 * number of characters. getTelString strips the spaces out again.
 */
package com.brinelin.lanmaomao.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框: 输入时按 3-4-4 用空格分隔显示, getTelString 返回去掉空格的号码
 */
public class TelEditText extends EditText {

	/**
	 * True while the watcher rewrites the text itself, so the edit it causes is not formatted a
	 * second time.
	 */
	private boolean formatting;

	public TelEditText(Context context) {
		super(context);
		init();
	}

	public TelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i == 3 || i == 7) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				if (!sb.toString().equals(s.toString())) {
					// 光标保持在同样多个数字之后
					int cursor = getSelectionEnd();
					int before = cursor < 0 ? digits.length()
							: s.subSequence(0, Math.min(cursor, s.length())).toString().replace(" ", "").length();
					// Adds the spaces that fall before that position. With the cursor after 5
					// characters the text reads "138 12", so the cursor goes to 6.
					int pos = before + (before > 7 ? 2 : before > 3 ? 1 : 0);
					formatting = true;
					s.replace(0, s.length(), sb);
					formatting = false;
					// Clamped to the new length in case the rebuilt text is shorter.
					setSelection(Math.min(pos, s.length()));
				}
			}
		});
	}

	/** 去掉分隔空格的手机号 */
	public String getTelString() {
		return getText().toString().replace(" ", "");
	}
}
