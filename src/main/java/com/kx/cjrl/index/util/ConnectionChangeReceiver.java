/*
 * Relays a connectivity change as an app-only "netWork" broadcast, and only while BaseUtils
 * reports a connection, so a lost network sends nothing.
 */
package com.kx.cjrl.index.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns a connectivity change into the "netWork" broadcast with msg=isConn once a network is up.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        if (BaseUtils.isNetworkConnected(context)) {
            Intent netWork = new Intent("netWork");
            netWork.putExtra("msg", "isConn");
            // setPackage keeps the relayed broadcast inside this app's own receivers.
            netWork.setPackage(context.getPackageName());
            context.sendBroadcast(netWork);
        }
    }
}
