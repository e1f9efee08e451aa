package com.solvovik;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.solvovik.networkutils.NetEvent;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: binds the ButterKnife fields once the content view is set and hears
 * the NetEvent that NetReceiver posts on EventBus.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Delay in ms before a pull-to-refresh or load-more request runs.
     */
    public static final long RefreshTime_2 = 1000;

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus 2 delivers the network state here on the main thread.
     */
    public void onEventMainThread(NetEvent event) {
        setNetState(event.isNet());
    }

    /**
     * Screens that show a no-network bar override this.
     */
    public void setNetState(boolean netState) {
    }

    /**
     * Sets the dialog's width to the given share of the screen width and centres it.
     */
    public void getWight(Dialog dialog, float widthRatio) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }
}
