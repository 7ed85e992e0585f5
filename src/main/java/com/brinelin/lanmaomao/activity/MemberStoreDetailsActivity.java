/*
 * Shows the logged-in member's details at one store: a header with user name, store name and
 * address, above a list built from the store's card information. The member id comes from shared
 * preferences and the store id from the launching intent. afterInitView attaches the header, wires
 * pull-to-refresh and makes the first request. A successful response fills the header and sets a
 * new adapter; a failure shows a retry overlay that repeats the request.
 */
package com.brinelin.lanmaomao.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.adapter.MemberStoreDetailAdapter;
import com.brinelin.lanmaomao.base.BaseActivity;
import com.brinelin.lanmaomao.bean.MStoreDetailBean;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.LogUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MemberStoreDetailsActivity extends BaseActivity {
    private ImageButton iv_back;
    private TextView title_text;
    private View headView;
    private String memberId;
    private String storeId;

    private TextView mUsername;
    private TextView mShopname;
    private TextView mAddress;

    private ListView mListView;
    private SwipeRefreshLayout mSwipeListView;

    private RelativeLayout anew_link;
    private ImageButton linkButton;
    @Override
    public void setContentLayout() {
        // Reuses the consumption detail layout, with its list, refresh wrapper and retry overlay;
        // only the inflated header differs.
        setContentView(R.layout.activity_member_detail);

    }

    @Override
    public void initView() {
        memberId = SharedPreUtil.getString(this, "memberId", null);
        storeId = getIntent().getStringExtra("storeId");
        
        mSwipeListView = (SwipeRefreshLayout) findViewById(R.id.swipe_listView);
        anew_link = (RelativeLayout) findViewById(R.id.anew_link);
        linkButton = (ImageButton) findViewById(R.id.anew_link_button);
        mListView = (ListView) findViewById(R.id.lv_member_detail);
        iv_back = (ImageButton) findViewById(R.id.iv_back);
        title_text = (TextView) findViewById(R.id.title_text);
        // Inflated without a parent, so the three header fields below must be looked up on
        // headView, not on the activity.
        headView = View.inflate(this, R.layout.head_member_store, null);

        mUsername = (TextView) headView.findViewById(R.id.tv_vip_information_username);
        mShopname = (TextView) headView.findViewById(R.id.tv_vip_information_shopname);
        mAddress = (TextView) headView.findViewById(R.id.tv_vip_information_address);

    }

    @Override
    public void afterInitView() {
        iv_back.setOnClickListener(this);
        title_text.setText(R.string.store_message);
        // Added before any adapter exists, because older ListView versions reject addHeaderView
        // once setAdapter has run.
        mListView.addHeaderView(headView);
        onRefresh();
        requestData();

    }

    private void requestData() {
        // Both ids are concatenated as they are into the brace-wrapped value parameter.
        String url = "http://www.app-server.example/api/memberStoreDetaile.jhtml?value={memberId:" + memberId
                + ",storeId:" + storeId + "}";
        LogUtil.e("MemberStoreDetailsActivity", url);
        new RequestGetUtil(this, url, true) {

            @Override
            public void requestOk(JSONObject response) {
                MStoreDetailBean detailBean = JsonUtil.parseJsonToBean(response.toString(), MStoreDetailBean.class);
                // Hiding the overlay on success clears the error state left by an earlier failed
                // attempt.
                anew_link.setVisibility(View.GONE);
                mUsername.setText(detailBean.username);
                mShopname.setText(detailBean.storename);
                mAddress.setText(detailBean.fullAddresss);
                // A fresh adapter over cardInfo replaces the previous one on each success, while
                // the header row stays in place.
                MemberStoreDetailAdapter mAdapter = new MemberStoreDetailAdapter(MemberStoreDetailsActivity.this,
                        detailBean.cardInfo);
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void requestError() {
                anew_link.setVisibility(View.VISIBLE);
                // Each failure replaces the earlier retry listener, so one tap starts one new
                // request.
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
        // Only the back button is handled; other view ids fall through with no action.
        switch (v.getId()) {
        case R.id.iv_back:
            onBack();
            break;
        }
    }

    @Override
    public void onBackPressed() {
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
                // Runs on the main thread 100 ms after the pull; the spinner is cleared before the
                // new request is sent.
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
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
