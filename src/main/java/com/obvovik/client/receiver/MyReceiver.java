/*
 * Handles push broadcasts from the JPush SDK. For each broadcast it first starts the SDK's
 * PushService when the SDK reports no connection, then branches on the intent action. Registration
 * IDs are only logged, and received or opened notifications go to a fresh NotificationBarEvent.
 * Custom messages, rich-push callbacks, connection changes and any other action pass their extras
 * to the listener. Exceptions are logged, not rethrown.
 */
package com.obvovik.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Set per instance, so only broadcasts delivered to this same receiver object reach it; while
     * it is null, forwarded bundles are dropped.
     */
    private OnBroadcastListener onBroadcastListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Created anew for each broadcast, even when the action does not use it.
        NotificationBarEvent event = new NotificationBarEvent();
        try {
            // Null when the intent has no extras. The getString calls below then throw, which the
            // final catch logs, while the last branch passes null to the listener.
            Bundle bundle = intent.getExtras();
            // Runs before the action check, so a broadcast with any action can restart the
            // service.
            if(!JPushInterface.getConnectionState(context)){
                //开启极光推送服务
                context.startService(new Intent(context, PushService.class));
            }
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                if (null != onBroadcastListener) {
                    onBroadcastListener.onBroadcast(bundle);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                							//接收通知回调
                event.receivingNotification(context,bundle.getString(JPushInterface.EXTRA_ALERT));
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // These are log-only reads of the same key; they do not affect the text passed to
                // openNotification.
                Log.i("jx","onReceive:结果=== "+ bundle.getSerializable(JPushInterface.EXTRA_ALERT));
                Log.i("jx","onReceive:结果到底是啥==== "+ bundle.getStringArrayList(JPushInterface.EXTRA_ALERT));
                event.openNotification(context,bundle.getString(JPushInterface.EXTRA_ALERT));
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                if (null != onBroadcastListener) {
                    onBroadcastListener.onBroadcast(bundle);
                }
                Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                if (null != onBroadcastListener) {
                    onBroadcastListener.onBroadcast(bundle);
                }
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            } else {
                if (null != onBroadcastListener) {
                    onBroadcastListener.onBroadcast(bundle);
                }
            }
        }catch (Exception e)
        {
            // Catching Exception keeps any failure, such as a null bundle, inside onReceive, and
            // the action is logged with the stack trace.
            Log.e(TAG, "[MyReceiver] failed to handle broadcast: " + intent.getAction(), e);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnBroadcastListener(OnBroadcastListener onBroadcastListener) {
        this.onBroadcastListener = onBroadcastListener;
    }

    public interface OnBroadcastListener{
        public void onBroadcast(Bundle bundle);
    }
}
