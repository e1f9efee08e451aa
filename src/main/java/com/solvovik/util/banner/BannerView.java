/*
 * Shows a paging, self-advancing banner whose height is scaled from the screen width, with a title
 * line and a row of indicator dots. initAdv copies the banners in, builds the dots, attaches the
 * adapter and parks the pager at a large multiple of the banner count, so pages map back to
 * banners by modulo. A java.util.Timer task works out the next page index on the timer's thread
 * and passes it through a Handler, which moves the pager. Detaching from the window cancels the
 * timer and drops queued messages; the next attach creates a new timer and restarts playback.
 */
package com.solvovik.util.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovik.R;
import com.solvovik.easeui.common.ParameterConfig;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ViewUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout {
    /**
     * The view's own list of banners; initAdv replaces its contents, and its size is the modulus
     * that turns a pager position into a banner index.
     */
    private ArrayList<Banner> squareadvs = new ArrayList<Banner>();
    private BannerViewAdapter.OnBannerClick onBannerClick;
    private BannerTimerTask bannerTimerTask;
    /**
     * Created in the constructor, cancelled and set to null on detach, and recreated on the next
     * attach; a cancelled Timer cannot schedule again, so it is replaced rather than reused.
     */
    private Timer bannerTimer;// 定时器
    private Context context;
    private TextView titl;
    private ViewPager adViewPager;
    /**
     * One indicator dot per banner, in the same order as squareadvs.
     */
    private ImageView[] imageViews;
    private ViewGroup group;
    private int pageCount;
    /**
     * The pager starts at startCount times the banner count, which is always a multiple of the
     * count and so shows banner 0; with 3 banners that is page 120000, and 120000 % 3 = 0.
     */
    private int startCount = 40000;
    private Handler handler;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view must come before initView, because initView finds the child
        // views by id.
        inflater.inflate(R.layout.banner_view, this);
        initView(context);

        // Created on the constructing thread, so page changes sent by the timer task run there;
        // msg.what is the target page, and only a jump to the starting position is made without
        // animation.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                adViewPager.setCurrentItem(
                        msg.what,
                        msg.what == startCount * squareadvs.size() ? false : true);
            }
        };
        // The first timer comes from here, so on first attach onAttachedToWindow finds it non-null
        // and does not start playback; initAdv does that.
        bannerTimer = new Timer();

    }

    private void initView(Context context) {
        RelativeLayout distributionBaner = (RelativeLayout) findViewById(R.id.view_pager_content);
        adViewPager = (ViewPager) findViewById(R.id.viewPager1);
        titl = (TextView) findViewById(R.id.titl);
        group = (ViewGroup) findViewById(R.id.iv_image);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) distributionBaner.getLayoutParams();
        // Keeps a 155:406 height-to-width ratio; on a 1080-pixel-wide screen, 1080 / 406 * 155 =
        // 412.3, truncated to 412 pixels.
        int px = (int) (dm.widthPixels / 406d * 155d);
        layoutParams.height = px;
        // The dp value only feeds the debug log; the layout keeps the pixel value.
        int dp = ValidUtil.px2dip(context, layoutParams.height);
        Log.d("params.height", dp + "dp");
        distributionBaner.setLayoutParams(layoutParams);
    }

    public void setOnBannerClick(BannerViewAdapter.OnBannerClick onBannerClick) {
        this.onBannerClick = onBannerClick;
    }

    /**
     * Replaces the width-based height from initView with a fixed height in pixels; the pager and
     * dot-group lookups return the same views initView found.
     */
    public void setBannerLayoutParams(int height){
        RelativeLayout distributionBaner = (RelativeLayout) findViewById(R.id.view_pager_content);
        adViewPager = (ViewPager) findViewById(R.id.viewPager1);
        group = (ViewGroup) findViewById(R.id.iv_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) distributionBaner.getLayoutParams();
        layoutParams.height = height;
        distributionBaner.setLayoutParams(layoutParams);
    }

    /**
     * 开始轮播
     */
    public void bannerStartPlay() {
        // Does nothing before initAdv has supplied banners, or between a detach and the next
        // attach, when no timer exists.
        if (squareadvs.size() == 0 || bannerTimer == null) {
            return;
        }
        // Cancelling the previous task keeps a single task on the timer; otherwise each call would
        // add another and the pager would advance more often.
        if (bannerTimerTask != null) {
            bannerTimerTask.cancel();
        }
        bannerTimerTask = new BannerTimerTask();
        // The first tick and every later one come CAROUSEL_TIME milliseconds apart.
        bannerTimer.schedule(bannerTimerTask, ParameterConfig.CAROUSEL_TIME, ParameterConfig.CAROUSEL_TIME);
    }

    /**
     * 停止轮播
     */
    public void bannerStopPlay() {
        // Cancels only the task; the timer stays alive so bannerStartPlay can schedule a fresh
        // task later.
        if (squareadvs.size() == 0 || bannerTimerTask == null) {
            return;
        }
        bannerTimerTask.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is null only after a detach, so this restarts playback when the view returns
        // to a window.
        if (bannerTimer == null) {
            bannerTimer = new Timer();
            bannerStartPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        // Drops page-change messages already queued by the timer task so none reach the pager
        // after the view has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * banner滚动的任务
     */
    class BannerTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            if (squareadvs.size() > 1) {// 超过1张广告才滚动
                int currentIndex = adViewPager.getCurrentItem();
                // At the top of the int range the next target wraps back to the starting position
                // instead of growing, and the handler sets it without animation.
                if (currentIndex == Integer.MAX_VALUE - 1) {
                    msg.what = startCount * squareadvs.size();
                } else {
                    // Otherwise the target is one position ahead, e.g. 120000 becomes 120001,
                    // which is banner 1 of 3.
                    msg.what = currentIndex + 1;
                }
                // The page change is handed to the handler rather than applied here, because run
                // executes on the Timer's background thread.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Rebuilds dots, adapter and page listener from a non-empty list; a null or empty list instead
     * hides the whole banner view and leaves the previous banners in squareadvs.
     */
    public void initAdv(ArrayList<Banner> noticeQueue) {
        if (noticeQueue != null && noticeQueue.size() > 0) {
            squareadvs.clear();
            group.removeAllViews();
            squareadvs.addAll(noticeQueue);
            pageCount = squareadvs.size();
            // A single banner gets no dots, matching the timer task, which does not scroll with
            // only one banner.
            if(pageCount == 1){
                group.setVisibility(GONE);
            }else {
                group.setVisibility(VISIBLE);
            }
            // Dots are rebuilt each call after removeAllViews cleared the old ones, so the dot
            // count equals the banner count.
            imageViews = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ValidUtil.dp2px(context, 8), ValidUtil.dp2px(context, 8));
                params.setMargins(ViewUtils.dip2px(context, 5.0f), 0, 0, 0);
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams imagePageParams = new LinearLayout.LayoutParams(
                        ValidUtil.dp2px(context, 15), ValidUtil.dp2px(context, 15));
                imageView.setLayoutParams(imagePageParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.feature_point);
                } else {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.feature_point_cur);
                }
                group.addView(imageViews[i], params);
            }
            BannerViewAdapter adAdapter = new BannerViewAdapter(context, squareadvs, onBannerClick);
            adViewPager.setAdapter(adAdapter);// 设置填充ViewPager页面的适配器
            adViewPager
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1,
                                                   int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            // Positions are virtual: position % banner count picks the banner, so
                            // with 3 banners position 120004 shows banner 1, the second one.
                            titl.setText(squareadvs.get(
                                    arg0 % squareadvs.size()).getBannerName());
                            // Only the dot matching the shown banner gets the current style; every
                            // other dot is reset.
                            for (int i = 0; i < imageViews.length; i++) {
                                if (arg0 % squareadvs.size() != i) {
                                    imageViews[i]
                                            .setBackgroundResource(R.drawable.feature_point);
                                } else {
                                    imageViews[arg0
                                            % squareadvs.size()]
                                            .setBackgroundResource(R.drawable.feature_point_cur);
                                }
                            }
                        }

                    });
            // Parks the pager on the starting multiple before playback begins, so the first
            // automatic step moves forward from banner 0.
            adViewPager.setCurrentItem(startCount * squareadvs.size());
            bannerStartPlay();
        } else {
            this.setVisibility(View.GONE);
        }
    }


}
