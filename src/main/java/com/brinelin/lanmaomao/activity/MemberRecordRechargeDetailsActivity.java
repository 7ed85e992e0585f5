/*
 * Shows one recharge record of the logged-in member on a single screen without a list. initView
 * reads the record id from the intent and the member id from shared preferences, and looks up
 * every view directly in the activity layout. afterInitView wires the back button and
 * pull-to-refresh, then starts the first request. On success, the parsed bean goes to setData,
 * which fills the fields from the first recharge entry and picks count or discount labels from
 * that entry's card type. On failure, a retry overlay calls requestData again.
 */
package com.brinelin.lanmaomao.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.MRecordRechargeBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MemberRecordRechargeDetailsActivity extends BaseActivity {
    private ImageButton iv_back;
    private TextView title_text;

    /**
     * Only the record id is taken from the intent; the card type is read from the response
     * instead.
     */
    private String recordId;
    private String memberId;
    
    private CircleImageView mPortrait;

    private ImageView mCardCard;
    private TextView mTechnicainText;
    private TextView mTechnicain;
    private TextView mRemainPriceText;
    private TextView mRemainPrice;
    private TextView mUsername;
    private TextView mCardData;
    private TextView mVipCar;
    private TextView mCardText;
    private TextView mRechargeText;
    private TextView mRecharge;
    private TextView mAddPriceText;
    private TextView mAddPrice;
    
    private SwipeRefreshLayout mSwipeListView;
    private RelativeLayout anew_link;
    private ImageButton linkButton;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_record_recharge);
    }

    @Override
    public void initView() {
        recordId = getIntent().getStringExtra("recordId");
        memberId = SharedPreUtil.getString(this, "memberId", null);
        
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        title_text = (TextView) findViewById(R.id.title_text);
        anew_link = (RelativeLayout) findViewById(R.id.anew_link);
        linkButton = (ImageButton) findViewById(R.id.anew_link_button);

        mCardCard = (ImageView) findViewById(R.id.iv_vip_card_card);
        mSwipeListView = (SwipeRefreshLayout) findViewById(R.id.swipe_listView);
        mPortrait = (CircleImageView) findViewById(R.id.iv_vip_card_portrait);
        mRemainPrice = (TextView) findViewById(R.id.tv_vip_card_remain_price);
        mUsername = (TextView) findViewById(R.id.tv_vip_card_username);
        mCardData = (TextView) findViewById(R.id.tv_vip_card_data);
        mCardText = (TextView) findViewById(R.id.tv_vip_card_text);
        mRemainPriceText = (TextView) findViewById(R.id.tv_vip_card_remain);
        mVipCar = (TextView) findViewById(R.id.tv_vip_car);
        mRechargeText = (TextView) findViewById(R.id.tv_cash_recharge_text);
        mRecharge = (TextView) findViewById(R.id.tv_cash_recharge);
        mAddPriceText = (TextView) findViewById(R.id.tv_add_price_text);
        mAddPrice = (TextView) findViewById(R.id.tv_add_price);
        mTechnicainText = (TextView) findViewById(R.id.tv_nail_technicain_text);
        mTechnicain = (TextView) findViewById(R.id.tv_nail_technicain);
    }

    @Override
    public void afterInitView() {
        iv_back.setOnClickListener(this);
        title_text.setText(R.string.recharge_record);
        onRefresh();
        requestData();
    }

    private void requestData() {
        String url = "http://www.app-server.example/api/consumptionRecord.jhtml?value={memberId:" + memberId
                + ",membercharrecordId:" + recordId + "}";
        LogUtil.e("url", url);
        new RequestGetUtil(this, url, true) {
            @Override
            public void requestOk(JSONObject response) {
                MRecordRechargeBean bean = JsonUtil.parseJsonToBean(response.toString(), MRecordRechargeBean.class);
                // All display work is done in setData, so a retry or refresh that succeeds redraws
                // every field.
                setData(bean);
            }

            @Override
            public void requestError() {
                anew_link.setVisibility(View.VISIBLE);
                // Re-registering on each failure replaces the earlier listener, so one tap issues
                // one new request.
                linkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestData();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            onBack();
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes hardware back to finishAnim, like the back button, without calling super.
        onBack();
    }

    private void onBack() {
        finishAnim();
    }

    private void setData(MRecordRechargeBean bean) {
        // The overlay is hidden first, so a success after a failed attempt clears the error state.
        // The portrait is set to the fixed head_portrait drawable whatever the response holds.
        anew_link.setVisibility(View.GONE);
        mUsername.setText(bean.username);
        mPortrait.setBackgroundResource(R.drawable.head_portrait);
        // Only the first entry of membercharrecord is shown. The list must hold at least one
        // entry, since get(0) on an empty list throws IndexOutOfBoundsException.
        MRecordRechargeBean.RechargeBean rechargeBean = bean.membercharrecord.get(0);
        mCardData.setText(rechargeBean.createdate);
        mVipCar.setText(rechargeBean.cardname);
        mTechnicain.setText(rechargeBean.maincuristname);
        // The paid amount carries the ￥ prefix for both card types.
        mRecharge.setText("￥" + rechargeBean.paypre);
        
        // A value other than "discount" or "count", or null, leaves the remaining and added rows
        // with their layout defaults.
        String cardType = rechargeBean.cardType;
        if("discount".equals(cardType)){
            mRemainPriceText.setText(R.string.remain_price);
            mAddPriceText.setText(R.string.add_price_text);
            // Example: a discount entry shows ￥ plus howmony as the remaining balance and ￥ plus
            // balance as the added amount. A count entry instead shows howcount and insertcount as
            // bare numbers under the count labels.
            mRemainPrice.setText("￥" + rechargeBean.howmony);
            mAddPrice.setText("￥" + rechargeBean.balance);
            mCardCard.setImageResource(R.drawable.icon_vip);
            
        }else if("count".equals(cardType)){
            mRemainPriceText.setText(R.string.remain_count);
            mAddPriceText.setText(R.string.add_count_text);
            mRemainPrice.setText(rechargeBean.howcount);
            mAddPrice.setText(rechargeBean.insertcount);
            mCardCard.setImageResource(R.drawable.icon_card);
        }
    }
    private void onRefresh() {
        mSwipeListView.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light,
                R.color.holo_orange_light, R.color.holo_green_light);
        mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms on the main thread, the spinner is stopped first and then the
                // record is fetched again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeListView.setRefreshing(false);
                        requestData();
                    }
                }, 100);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics SDK can time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
