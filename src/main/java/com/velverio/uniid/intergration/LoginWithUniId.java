/*
 * Opens a login URL in a browser and waits for an app-internal broadcast with action login_uniid,
 * then hands the static code value to the caller's CallBackData. login must run first: it stores
 * the listener and registers the receiver, which unregisters itself after the first broadcast.
 */
package com.velverio.uniid.intergration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class LoginWithUniId {
    private Activity activity;


    private CallBackData mListener;
    public static final String INTENT_FILTER_ACTION_NAME = "login_uniid";
    /**
     * Shared by all instances; login clears it to an empty string and the receiver reads whatever
     * it holds when the broadcast arrives.
     */
    public static String code;
    public LoginWithUniId(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void login(String url,CallBackData mListener) {
        code = "";
        this.mListener = mListener;
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
        ContextCompat.registerReceiver(activity, br, new IntentFilter(INTENT_FILTER_ACTION_NAME),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListener.onResult(code);
            activity.unregisterReceiver(br);
        }
    };

    @Override
    protected void finalize() throws Throwable {
        activity.unregisterReceiver(br);
        super.finalize();
    }
}
