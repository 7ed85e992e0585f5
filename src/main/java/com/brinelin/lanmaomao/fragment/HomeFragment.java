/*
 * Builds the home tab. It inflates the layout, labels the header button by whether a member id is
 * stored, wires the tiles, and fetches a carousel from the server. The carousel adapter reports
 * Integer.MAX_VALUE pages and maps each one onto the real images by modulo, starting at page 300,
 * while a row of dots marks the current image. Auto-scroll runs through mRunnable, which reposts
 * itself every 4 seconds, increments num and sends it to viewHandler, which switches the page.
 * onStart starts this loop; onStop and touching an image stop it. Login state is the "memberId"
 * shared preference, read again at each click.
 */
package com.brinelin.lanmaomao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.brinelin.lanmaomao.R;
import com.brinelin.lanmaomao.activity.AppointmentActivity;
import com.brinelin.lanmaomao.activity.ArtifactActivity;
import com.brinelin.lanmaomao.activity.EnterActivity;
import com.brinelin.lanmaomao.activity.MainActivity;
import com.brinelin.lanmaomao.activity.MemberActivity;
import com.brinelin.lanmaomao.activity.PopularActivity;
import com.brinelin.lanmaomao.activity.WebViewActivity;
import com.brinelin.lanmaomao.base.BaseFragment;
import com.brinelin.lanmaomao.bean.AppointBean;
import com.brinelin.lanmaomao.bean.MCarouselBean;
import com.brinelin.lanmaomao.util.IOSAlertDialog;
import com.brinelin.lanmaomao.util.ImageLoaderUtil;
import com.brinelin.lanmaomao.util.JsonUtil;
import com.brinelin.lanmaomao.util.MetricsUtil;
import com.brinelin.lanmaomao.util.RequestGetUtil;
import com.brinelin.lanmaomao.util.SharedPreUtil;
import com.brinelin.lanmaomao.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager home_viewPager;
    private LinearLayout ll_carousel_points;
    private ArrayList<ImageView> imageViews;
    private RelativeLayout mAppointment, mArtifact, mPopular, mLitter, mMember;
    private TextView mLogout,title_text;
    /**
     * This is the page the next auto-scroll tick moves to. It starts at 300 to match the
     * carousel's first page, and onPageSelected overwrites it, so after a manual swipe the
     * scrolling continues from where the user landed.
     */
    private int num = 300;
    /**
     * This handler receives the target page as msg.what and sets it on the looper of the thread
     * that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            home_viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    /**
     * Index of the dot that is currently enabled, kept so the next page change can disable it.
     */
    private int preRedPointIndex;
    private ImageButton iv_back;
    /**
     * Carousel entries whose judge flag is false. The list has the same order and size as
     * imageViews, so one index picks both an entry and its view.
     */
    private ArrayList<MCarouselBean.CarouselBean> mList;
    /**
     * mRunnable is posted only on this handler, so removeCallbacksAndMessages(null) here cancels
     * any pending auto-scroll.
     */
    private Handler mHandler = new Handler();
    private String memberId;

    /**
     * memberId is read before getView because getView picks the button label from it. setData then
     * attaches the listeners and starts the carousel request.
     */
    @Override
    public View initViews() {
        View view = View.inflate(mContext, R.layout.pager_home, null);
        memberId = SharedPreUtil.getString(mContext, "memberId", null);
        getView(view);
        setData();
        return view;
    }

    private void getView(View view) {
        home_viewPager = (ViewPager) view.findViewById(R.id.home_viewPager);
        ll_carousel_points = (LinearLayout) view.findViewById(R.id.ll_carousel_points);
        mAppointment = (RelativeLayout) view.findViewById(R.id.ll_home_keyappointment);
        mArtifact = (RelativeLayout) view.findViewById(R.id.ll_home_artifact);
        mPopular = (RelativeLayout) view.findViewById(R.id.ll_home_popular);
        mLitter = (RelativeLayout) view.findViewById(R.id.ll_home_litter);
        mMember = (RelativeLayout) view.findViewById(R.id.ll_home_member);
        // 标题
        iv_back = (ImageButton) view.findViewById(R.id.iv_back);
        title_text = (TextView) view.findViewById(R.id.title_text);
        mLogout = (TextView) view.findViewById(R.id.btn_logout);
        iv_back.setVisibility(View.INVISIBLE);
        mLogout.setVisibility(View.VISIBLE);
        // An empty or missing id means no one is logged in, so the button offers to enter;
        // otherwise it offers logout.
        if (TextUtils.isEmpty(memberId)) {
            mLogout.setText(R.string.enter);
        } else {
            mLogout.setText(R.string.m_logout);
        }

        title_text.setText(R.string.home_title_name );

    }

    /**
     * Reads the preference again instead of the field, so a login or logout done since initViews
     * shows in the label. onStart calls this each time.
     */
    @Override
    public void homeLayout() {
        String memberId = SharedPreUtil.getString(mContext, "memberId", null);
        if (TextUtils.isEmpty(memberId)){
            mLogout.setText(R.string.enter);
        } else {
            mLogout.setText(R.string.m_logout);
        }
    }

    private void setData() {
        mAppointment.setOnClickListener(this);
        mArtifact.setOnClickListener(this);
        mPopular.setOnClickListener(this);
        mLitter.setOnClickListener(this);
        mMember.setOnClickListener(this);
        // The header button has its own listener because this class's onClick has no case for its
        // id.
        mLogout.setOnClickListener(new LogoutOnClickListener());

        processData();
    }

    /**
     * The appointment tile needs a login and a server check, the artifact and popular tiles open
     * directly, the litter tile opens a fixed page in WebViewActivity, and the member tile only
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_keyappointment:
                appointment();
                break;
            case R.id.ll_home_artifact:
                Intent artifact = new Intent(mContext, ArtifactActivity.class);
                turnToAct(artifact, false);
                break;
            case R.id.ll_home_popular:
                Intent popular = new Intent(mContext, PopularActivity.class);
                turnToAct(popular, false);
                break;
            case R.id.ll_home_litter:
                Intent litter = new Intent(mContext, WebViewActivity.class);
                litter.putExtra("webViewName", "小店的窝");
                String url = "http://www.shop.example/shop/weixin/user/article/index.jhtml";
                litter.putExtra("webViewUrl", url);
                turnToAct(litter, false);
                break;
            case R.id.ll_home_member:
                ToastUtil.showToast(mContext, "暂未开放");
                break;
            default:
                break;
        }
    }

    /**
     * Without a stored id, this opens EnterActivity with skipEnter 4. Otherwise it starts
     * MemberActivity for a result with request code 4.
     */
    private void clickMember() {
        String memberId = SharedPreUtil.getString(mContext, "memberId", null);
        if (TextUtils.isEmpty(memberId)) {
            Intent member = new Intent(mContext, EnterActivity.class);
            member.putExtra("skipEnter", 4);
            turnToAct(member, false);
        }else {
            Intent member = new Intent(mContext, MemberActivity.class);
            mContext.startActivityForResult(member , 4);
            mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    /**
     * Without a stored id, this sends the user to EnterActivity with skipEnter 3. Otherwise it
     * asks the server whether the member belongs to a store: a true result opens
     * AppointmentActivity with request code 3, a false result shows a toast, and a failed request
     * shows a different toast.
     */
    private void appointment() {
        String memberId = SharedPreUtil.getString(mContext , "memberId", null);
        if (TextUtils.isEmpty(memberId)) {
            Intent member = new Intent(mContext , EnterActivity.class);
            member.putExtra("skipEnter" , 3);
            turnToAct(member , false);
        }else {
            // The id goes into the query as a braced value; for example, id 42 gives
            // value={memberId:42}.
            String url = "http://www.shop.example/api/appointment.jhtml"+"?value={memberId:"+memberId+"}";
            new RequestGetUtil(mContext , url , false){
                @Override
                public void requestOk(JSONObject response) {
                    AppointBean appointBean = JsonUtil.parseJsonToBean(response.toString() , AppointBean.class);
                    if (appointBean.result){
                        Intent appointment = new Intent(mContext , AppointmentActivity.class);
                        appointment.putExtra("skipEnter" , 3);
                        mContext.startActivityForResult(appointment , 3);
                        mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } else {
                        ToastUtil.showToast(mContext , "你还不是任何一家店铺的会员...");
                    }
                }

                @Override
                public void requestError() {
                    ToastUtil.showToast(mContext , "数据初始化未完成...");
                }
            };
        }
    }


    /**
     * Builds the carousel only when the request succeeds. If the request fails, or every entry is
     * flagged, there is no adapter and no dots.
     */
    private void processData() {

        String url = "http://www.shop.example/api/carousel.jhtml?value={id:1}";
        new RequestGetUtil(mContext, url, true) {
            @Override
            public void requestOk(JSONObject response) {
                MCarouselBean mCarouselBean = JsonUtil.parseJsonToBean(response.toString(), MCarouselBean.class);
                ArrayList<MCarouselBean.CarouselBean> aditem = mCarouselBean.aditem;

                mList = new ArrayList<MCarouselBean.CarouselBean>();

                // Entries whose judge flag is true are left out, so only the rest get pages and
                // dots.
                for (MCarouselBean.CarouselBean bean : aditem) {
                    if (!bean.judge) {
                        mList.add(bean);
                    }
                }
                // 没有可显示的轮播图
                if (mList.isEmpty())
                    return;

                // Each shown entry gets exactly one ImageView. That view is reused by every
                // virtual page that maps to its index.
                imageViews = new ArrayList<>();

                for (MCarouselBean.CarouselBean bean : mList) {
                    ImageView imageView = new ImageView(mContext);
                    ImageLoaderUtil.imageLoader(imageView , bean.photourl);
                    imageViews.add(imageView);
                }
                home_viewPager.setAdapter(new MyAdapter());


                // Starting far from zero leaves room to swipe backward. Page 300 shows image 300 %
                // size; with 3 images, for example, that is index 0.
                home_viewPager.setCurrentItem(300);

                // 获得红点，根据集合长度来循环生成多个红点
                ll_carousel_points.removeAllViews();
                // The loop runs mList.size() times and adds one dot each time. Each dot is a
                // square of screen width / 35, so a 1080 px wide screen gives 30 px dots with a 12
                // px left margin.
                for (int i = 1; i < mList.size() + 1; i++) {
                    View view = new View(mContext);
                    view.setBackgroundResource(R.drawable.enabled_carousel_point);
                    int pointSize = MetricsUtil.getWidth(mContext)/35;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                    params.leftMargin = 12;
                    view.setLayoutParams(params);
                    view.setEnabled(false);
                    ll_carousel_points.addView(view);//循环加入父容器
                }
                // The first dot is enabled and recorded here, so the first onPageSelected has a
                // dot to disable.
                preRedPointIndex = 0;
                ll_carousel_points.getChildAt(0).setEnabled(true);

                // The listener is attached after setCurrentItem(300), so that first jump does not
                // reach onPageSelected.
                home_viewPager.setOnPageChangeListener(new HomePageChangeListener());
            }
        };

    }
    class HomePageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Storing the position keeps the auto-scroll in step with manual swipes. The dot index
            // is position % size; with 3 images, for example, page 302 lights dot 2.
            num = position;
            int newPosition = position % imageViews.size();
            //把之前选中的红点取消高亮
            ll_carousel_points.getChildAt(preRedPointIndex).setEnabled(false);
            //把当前页面对应的红点高亮
            ll_carousel_points.getChildAt(newPosition).setEnabled(true);
            //把当前的索引值赋给记录索引的变量
            preRedPointIndex = newPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A null stored id means logged out. In that case the click opens EnterActivity through the
     * fragment's own startActivityForResult, with skipEnter 0 and request code 0. Otherwise it
     * asks for confirmation before logging out.
     */
    private class LogoutOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String memberId = SharedPreUtil.getString(mContext , "memberId", null);
            if (memberId == null){
                Intent member = new Intent(mContext , EnterActivity.class);
                member.putExtra("skipEnter" , 0);
                HomeFragment.this.startActivityForResult(member , 0);
            } else {
                new IOSAlertDialog(mContext).builder()
                        .setTitle("退出当前账号")
                        .setMsg("确认退出当前账号吗?")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On confirm, the stored id is cleared, the chat session is logged
                                // out, MainActivity is told, and the label is reset. Clearing the
                                // id first means later homeLayout calls and clicks see the user as
                                // logged out.
                                SharedPreUtil.putString(mContext, "memberId", null);
                                EMChatManager.getInstance().logout();
                                ((MainActivity) mContext).logout();
                                mLogout.setText(R.string.enter);
                                ToastUtil.showToast(mContext, "帐号退出成功");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        }
    }

    /**
     * getCount returns Integer.MAX_VALUE, so the pager does not reach an end in normal use, and
     * every position maps to an image by position % size.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Views are never removed because the same few ImageViews serve every position.
         * instantiateItem simply tries to add them again.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
        }

        //载入的时候调用该方法为条目添加内容
        @Override
        public Object instantiateItem(View arg0, int position) {

            // The same modulo index picks both the entry and its view, because mList and
            // imageViews have equal size.
            final MCarouselBean.CarouselBean carouselBean = mList.get(position % imageViews.size());
            // 获得imageview放入到view对象
            final ImageView imageView = imageViews.get(position % imageViews.size());

            //注意：添加过了之后直接返回，不能再添加，否则还是会报错
            try {
                ((ViewPager) arg0).addView(imageView, 0);
            } catch (Exception e) {
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each call replaces the view's touch listener, but the captured entry is the same for
            // a given view. A finger going down stops the auto-scroll; lifting or cancelling
            // restarts it after 4 s, and lifting also opens the entry's url titled with its title.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            mHandler.postDelayed(mRunnable, 4000);
                            break;
                        case MotionEvent.ACTION_UP:
                            mHandler.postDelayed(mRunnable, 4000);

                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("webViewName", carouselBean.title);
                            intent.putExtra("webViewUrl", carouselBean.url);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            // Passing null removes every pending post on mHandler, including the
                            // queued mRunnable.
                            mHandler.removeCallbacksAndMessages(null);
                            break;
                    }
                    // Returning true consumes the touch sequence, so this view still receives the
                    // later up or cancel events.
                    return true;
                }

            });

            return imageView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null saves no pager state, which matches the empty restoreState.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the auto-scroll while the fragment is not visible. onStart posts it again.
        mHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the login label before the loop restarts, so a login done in another activity
        // shows when the user returns.
        homeLayout();
        mHandler.postDelayed(mRunnable, 4000);
    }
    /**
     * The runnable reposts itself before acting, so the loop keeps going until the callbacks are
     * removed. Each tick advances num, for example from 300 to 301, and sends it as msg.what,
     * which makes viewHandler call setCurrentItem(301).
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.postDelayed(mRunnable, 4000);
            num++;
            viewHandler.sendEmptyMessage(num);
        }
    };
}
