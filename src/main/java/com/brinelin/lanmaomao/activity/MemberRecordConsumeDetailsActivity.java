/*
 * Shows one consumption record of the logged-in member, with a header of card, date and price
 * figures above a list of the related projects. initView reads the record id and card type from
 * the launching intent and the member id from shared preferences. afterInitView then attaches the
 * header, wires pull-to-refresh and makes the first request. On success, requestOk fills the
 * header according to the card type and installs a new list adapter. On failure, a retry overlay
 * calls requestData again, and pull-to-refresh reaches the same method after a short delay.
 */
package com.brinelin.lanmaomao.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.MemberRecordDetailAdapter;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.MRecordConsumeBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MemberRecordConsumeDetailsActivity extends BaseActivity {
    private ImageButton iv_back;
    private TextView title_text;

    /**
     * Header row inflated without a parent, so its child views are found through headView rather
     * than the activity, and it scrolls with the list as its first row.
     */
    private View headView;

    private String recordId;
    /**
     * Decides which header fields are filled. Only "count" and "discount" are matched; null or any
     * other value fills neither branch, leaving those fields at their layout defaults.
     */
    private String cardType;
    private String memberId;

    private ListView mListView;
    private SwipeRefreshLayout mSwipeListView;
    /**
     * Retry overlay: hidden after a successful response, and shown with a retry click handler
     * after a failed one.
     */
    private RelativeLayout anew_link;
    private ImageButton linkButton;

    private ImageView mCardCard;
    private TextView mRemainText;
    private TextView mRemainPrice;
    private TextView mUsername;
    private TextView mCardData;
    private TextView mClasses;
    private TextView mRetailPrice;
    private TextView mCommodityPrice;
    private TextView mDeductPrice;

    private TextView mDeductPriceText;
    private RelativeLayout mRlCommodityPrice;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_detail);
    }

    @Override
    public void initView() {
        recordId = getIntent().getStringExtra("recordId");
        cardType = getIntent().getStringExtra("recordCardType");
        memberId = SharedPreUtil.getString(this, "memberId", null);
        mSwipeListView = (SwipeRefreshLayout) findViewById(R.id.swipe_listView);
        mListView = (ListView) findViewById(R.id.lv_member_detail);
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        title_text = (TextView) findViewById(R.id.title_text);

        headView = View.inflate(this, R.layout.head_member_record, null);
        anew_link = (RelativeLayout) findViewById(R.id.anew_link);
        linkButton = (ImageButton) findViewById(R.id.anew_link_button);
        mCardCard = (ImageView) headView.findViewById(R.id.iv_vip_card_card);
        mRemainText = (TextView) headView.findViewById(R.id.tv_vip_card_remain);
        mRemainPrice = (TextView) headView.findViewById(R.id.tv_vip_card_remain_price);
        mUsername = (TextView) headView.findViewById(R.id.tv_vip_card_username);
        mCardData = (TextView) headView.findViewById(R.id.tv_vip_card_data);
        mClasses = (TextView) headView.findViewById(R.id.tv_vip_card_classes);
        mRetailPrice = (TextView) headView.findViewById(R.id.tv_vip_card_retail_price);
        mCommodityPrice = (TextView) headView.findViewById(R.id.tv_card_commodity_price);
        mDeductPrice = (TextView) headView.findViewById(R.id.tv_card_deduct_price);
        mDeductPriceText = (TextView) headView.findViewById(R.id.tv_deduct_price_text);
        mRlCommodityPrice = (RelativeLayout) headView.findViewById(R.id.rl_commodity_price);
    }

    @Override
    public void afterInitView() {
        iv_back.setOnClickListener(this);
        title_text.setText(R.string.consume_record);
        // The header is added here, before any adapter exists, because the adapter is only set
        // once a response arrives. Older ListView versions reject addHeaderView after setAdapter.
        mListView.addHeaderView(headView);
        // Only installs the refresh listener; the initial load is the requestData call that
        // follows.
        onRefresh();
        requestData();
    }

    private void requestData() {
        // Both ids are concatenated as they are into a brace-wrapped value parameter. The
        // memberconsumsId key asks for a consumption record.
        String url = "http://www.app-server.example/api/consumptionRecord.jhtml?value={memberId:" + memberId
                + ",memberconsumsId:" + recordId + "}";
        LogUtil.e("url", url);
        // No reference to the request is kept; its outcome comes back only through the requestOk
        // and requestError overrides.
        new RequestGetUtil(this, url, true) {
            @Override
            public void requestOk(JSONObject response) {
                MRecordConsumeBean detailBean = JsonUtil.parseJsonToBean(response.toString(), MRecordConsumeBean.class);
                anew_link.setVisibility(View.GONE);
                mUsername.setText(detailBean.username);
                mCardData.setText(detailBean.createdate);
                mClasses.setText(detailBean.membercardname);

                // Example: with cardType "count", the card icon is shown and the remaining count
                // is taken from howCount. The commodity price row is hidden, and coumCount appears
                // under the deduct-count label with no currency sign.
                if ("count".equals(cardType)) {
                    mCardCard.setImageResource(R.drawable.icon_card);
                    mRemainText.setText(R.string.remain_count);
                    mRemainPrice.setText(detailBean.howCount);
                    mRlCommodityPrice.setVisibility(View.GONE);
                    mDeductPriceText.setText(R.string.deduct_count);
                    mRetailPrice.setText("￥" + detailBean.price);
                    mDeductPrice.setText(detailBean.coumCount);

                } else if ("discount".equals(cardType)) {
                    // For discount cards, the remaining balance comes from the recordRemain intent
                    // extra, not from the response. Price, discounted price and paid price each
                    // get the ￥ prefix.
                    mCardCard.setImageResource(R.drawable.icon_vip);
                    mRemainText.setText(R.string.remain_price);
                    mRemainPrice.setText("￥" + getIntent().getStringExtra("recordRemain"));
                    mRetailPrice.setText("￥" + detailBean.price);
                    mCommodityPrice.setText("￥" + detailBean.discountprice);
                    mDeductPrice.setText("￥" + detailBean.payprice);
                }

                // A new adapter is built on every successful response, so a refresh replaces the
                // whole project list while the header stays attached.
                MemberRecordDetailAdapter mAdapter = new MemberRecordDetailAdapter(
                        MemberRecordConsumeDetailsActivity.this, detailBean.related_projects);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void requestError() {
                anew_link.setVisibility(View.VISIBLE);
                // Each failure sets the listener again, replacing the earlier one, so one tap
                // starts one new request.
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
        // Hardware back takes the same finishAnim exit as the back button; super is not called.
        onBack();
    }

    private void onBack() {
        finishAnim();
    }

    private void onRefresh() {
        mSwipeListView.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light,
                R.color.holo_orange_light, R.color.holo_green_light);
        mSwipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created inside the UI callback, so the runnable runs on the main
                // thread 100 ms later. It stops the spinner before requesting, so the indicator is
                // gone while the new request is still pending.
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
