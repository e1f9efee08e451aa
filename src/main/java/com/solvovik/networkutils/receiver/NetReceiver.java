/*
 * Turns connectivity broadcasts into a NetEvent whose flag comes from NetUtil.isNetworkAvailable.
 * Subscribers therefore get the state as checked now, not a value read from the intent.
 */
package com.solvovik.networkutils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solvovik.networkutils.NetEvent;
import com.solvovik.util.NetUtil;

import de.greenrobot.event.EventBus;

/**
 * Hears CONNECTIVITY_CHANGE and posts the new state as a NetEvent on EventBus.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new NetEvent(NetUtil.isNetworkAvailable(context)));
        }
    }
}
