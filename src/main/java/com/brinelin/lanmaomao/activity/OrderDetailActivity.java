/*
 * Shows an order's details and offers a confirmed phone call to the number displayed on screen.
 * initView wires both the back button and the call row to the activity's onClick, which routes by
 * view id.
 */
package com.brinelin.lanmaomao.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.util.IOSAlertDialog;

public class OrderDetailActivity extends BaseActivity {
    private ImageButton iv_back;
    private TextView title_text;
    private LinearLayout llOrderCall;
    private TextView mTvMemberCall ;
    
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initView() {
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        title_text = (TextView) findViewById(R.id.title_text);
        llOrderCall = (LinearLayout) findViewById(R.id.llOrderCall);
        mTvMemberCall = (TextView) findViewById(R.id.mTvMemberCall);
        
        // Listeners are set here because this activity does not override afterInitView.
        iv_back.setOnClickListener(this);
        title_text.setText(R.string.order_detail);
        llOrderCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llOrderCall:
            makingACall();
            break;

        case R.id.iv_back:
            onBack();
            break;
        }
    }
    private void makingACall() {
        // Nothing is dialled until the user confirms. The negative button's listener adds no
        // action of its own.
        new IOSAlertDialog(this).builder().setTitle("拨打电话").setMsg("确定拨打该电话吗?")
                .setPositiveButton("确认拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // This is the platform's direct-call action, which places the call without
                        // opening the dialer and needs the phone-call permission.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel://"+mTvMemberCall.getText().toString()));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the default back handling first, then finishAnim.
        onBack();
    }
    private void onBack() {
        finishAnim();
    }
}
