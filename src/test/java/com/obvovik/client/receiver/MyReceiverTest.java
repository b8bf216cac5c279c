/*
 * Sends JPush broadcasts into the app under Robolectric and checks how MyReceiver reacts to each
 * action: it logs the registration id and starts the push service, passes custom messages to a
 * registered listener, and forwards notification alerts to NotificationBarEvent. The Events shadow
 * replaces NotificationBarEvent's methods and records each call in a static list, which is cleared
 * before every test. The push helper builds, sends and delivers each broadcast before the
 * assertions run.
 */
package com.obvovik.client.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obvovik.client.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * instrumentedPackages lets Robolectric apply the Events shadow to NotificationBarEvent, which is
 * an app class rather than a framework class.
 */
@Config(shadows = MyReceiverTest.Events.class, instrumentedPackages = "com.obvovik.client.receiver")
public class MyReceiverTest extends AppTest {

    /** Records what MyReceiver hands to NotificationBarEvent (whose methods do nothing themselves). */
    @Implements(NotificationBarEvent.class)
    public static class Events {
        /**
         * Static because Robolectric calls shadow methods on shadow instances the test never
         * holds. The list is emptied in clear() so entries from one test do not show up in the
         * next.
         */
        static final List<String> handed = new ArrayList<>();

        /**
         * Each call adds "received " plus the alert, so one notification broadcast produces
         * exactly one entry.
         */
        @Implementation
        protected void receivingNotification(Context context, String alert) {
            handed.add("received " + alert);
        }

        @Implementation
        protected void openNotification(Context context, String alert) {
            handed.add("opened " + alert);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        // Runs before each test so the expected list string only holds calls from that test.
        Events.handed.clear();
    }

    /** A push broadcast as JPush sends it: to this package, with its category as the manifest declares. */
    private void push(String action, String extra, String value) {
        Intent intent = new Intent(action);
        // The category is the package name, so only receivers whose filter lists this package's
        // category match the broadcast.
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(extra, value);
        app.sendBroadcast(intent);
        // Runs the main looper so every matching receiver has finished onReceive before the caller
        // asserts.
        idle();
    }

    @Test
    public void logsTheRegistrationIdAndRestartsThePushService() {
        // The id is logged under the JIGUANG-Example tag with the prefix checked below, and the
        // push service must be the next service started.
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a3c2b41e2f");
        assertTrue(ShadowLog.getLogsForTag("JIGUANG-Example").stream()
                .anyMatch(log -> log.msg.equals("[MyReceiver] 接收Registration Id : 1a0018970a3c2b41e2f")));
        // There is no push connection here, so every broadcast asks for the push service again.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void handsCustomMessagesToTheListenerAndNotificationsToNotificationBarEvent() {
        // A second receiver, registered at runtime, is the only one with a listener. The
        // manifest-declared receiver also gets the same broadcast.
        MyReceiver listening = new MyReceiver();
        List<String> messages = new ArrayList<>();
        listening.setOnBroadcastListener((Bundle bundle) -> messages.add(bundle.getString(JPushInterface.EXTRA_MESSAGE)));
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addCategory(app.getPackageName());
        // RECEIVER_NOT_EXPORTED still delivers here because the broadcast is sent by the same
        // application.
        app.registerReceiver(listening, filter, Context.RECEIVER_NOT_EXPORTED);

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "您的订单已发货");
        // The manifest's receiver has no listener and only logs it; the one with a listener gets it.
        assertEquals("[您的订单已发货]", messages.toString());
        assertTrue(ShadowLog.getLogsForTag("JIGUANG-Example").stream()
                .anyMatch(log -> log.msg.equals("[MyReceiver] 接收到推送下来的自定义消息: 您的订单已发货")));

        // Received and opened are separate actions. Each one sends the EXTRA_ALERT text to its own
        // NotificationBarEvent method, in order.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT, "有人回复了您的求助");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "有人回复了您的求助");
        assertEquals("[received 有人回复了您的求助, opened 有人回复了您的求助]", Events.handed.toString());
    }
}
