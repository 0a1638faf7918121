/*
 * Launches MainActivity under Robolectric and calls its channel handlers directly with a recording
 * reply. The tests cover channel registration, the notification status and permission flow, and
 * the intent extras of a simulation. They also cover the memory and previous-exit answers of
 * process_evidence and the task channel's move to back. Each test launches its own activity, so
 * the pending permission reply does not carry over between tests.
 */
package ai.bluffking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.NotificationManager;
import android.content.Intent;

import channel.ChannelCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import platform.ActivityMethodCallHandler;

import reply.ChannelReply;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Records each reply as "success value", "error code" or "notImplemented". */
    static final class Replies implements ChannelReply {
        /**
         * Every outcome is kept in order. value holds only the latest success result, and a later
         * success overwrites it.
         */
        final List<Object> seen = new ArrayList<>();
        Object value;

        @Override
        public void success(Object result) {
            value = result;
            seen.add("success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            seen.add("error " + errorCode);
        }

        @Override
        public void notImplemented() {
            seen.add("notImplemented");
        }
    }

    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Returns the reply right after the call, so a test that reads seen at once sees only answers
     * given synchronously. A reply still pending shows an empty list.
     */
    private Replies call(MainActivity activity, String channel, String method) {
        Replies replies = new Replies();
        activity.channels.get(channel).onMethodCall(new ChannelCall(method), replies);
        return replies;
    }

    @Test
    public void startRegistersTheNotificationChannelAndTheThreeMethodChannels() {
        MainActivity activity = launch(null);
        assertEquals("ai.bluffking.app", activity.getPackageName());
        // The channel id checked here is the one PlatformHelper's channel must carry for onCreate
        // to have registered it.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("bluffking_notifications"));
        assertEquals(3, activity.channels.size());
        // The modes tie each name to its behaviour: 0 for notifications, 1 for process_evidence, 2
        // for task.
        assertEquals(0, ((ActivityMethodCallHandler) activity.channels.get("notifications")).mode);
        assertEquals(1, ((ActivityMethodCallHandler) activity.channels.get("process_evidence")).mode);
        assertEquals(2, ((ActivityMethodCallHandler) activity.channels.get("task")).mode);
    }

    @Test
    public void statusFollowsWhetherNotificationsAreEnabled() {
        MainActivity activity = launch(null);
        assertEquals("success granted", call(activity, "notifications", "status").seen.get(0));
        // Disabling notifications flips a fresh status call from granted to denied, so status is
        // read per call and not cached at launch.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("success denied", call(activity, "notifications", "status").seen.get(0));
    }

    @Test
    public void requestPromptsOnceAndThePermissionResultAnswersAndClearsIt() {
        MainActivity activity = launch(null);
        Replies first = call(activity, "notifications", "request");
        // With the permission not yet granted, request gives no answer yet and waits for the
        // prompt raised under code 951.
        assertTrue(first.seen.isEmpty());
        assertEquals(951, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second request while one is pending is refused with error code busy, and the first
        // reply stays the pending one.
        assertEquals("[error busy]", call(activity, "notifications", "request").seen.toString());

        // A refusal answers the first reply with denied and clears the field, so the next request
        // can park its own reply again.
        MainActivityExample.answerPrompt(activity, false);
        assertEquals("[success denied]", first.seen.toString());
        assertNull(activity.pendingPermissionReply);
        Replies again = call(activity, "notifications", "request");
        assertEquals("[]", again.seen.toString());
        assertEquals(again, activity.pendingPermissionReply);
    }

    @Test
    public void requestAnswersTheStatusOnceThePermissionIsGranted() {
        MainActivity activity = launch(null);
        // With POST_NOTIFICATIONS already granted, request answers at once without a prompt and
        // leaves nothing pending.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals("[success granted]", call(activity, "notifications", "request").seen.toString());
        assertNull(activity.pendingPermissionReply);
    }

    @Test
    public void initialAnswersTheDeliveryIdOnlyInASimulation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("delivery_id", "d-42");
        // delivery_id alone yields null. The same intent, once bk_simulation is added, yields the
        // id, so initial needs both extras.
        assertEquals("[success null]", call(launch(intent), "notifications", "initial").seen.toString());
        intent.putExtra("bk_simulation", true);
        assertEquals("[success d-42]", call(launch(intent), "notifications", "initial").seen.toString());
    }

    @Test
    public void unknownMethodsAreNotImplementedOnEveryChannel() {
        MainActivity activity = launch(null);
        for (String channel : new String[]{"notifications", "process_evidence", "task"}) {
            assertEquals("[notImplemented]", call(activity, channel, "other").seen.toString());
        }
        // A null method name also ends in notImplemented rather than an exception.
        assertEquals("[notImplemented]", call(activity, "notifications", null).seen.toString());
    }

    @Test
    public void memoryAnswersTheKeyValueString() {
        Object memory = call(launch(null), "process_evidence", "memory").value;
        // Four key=value pairs joined by semicolons, in this order, with numeric sizes and a
        // boolean low-memory flag.
        assertTrue(((String) memory).matches(
            "system_available_kb=\\d+;system_threshold_kb=\\d+;system_low_memory=(true|false);app_pss_kb=\\d+"));
    }

    @Test
    public void previousExitAnswersTheNewestExitOfThisPackageWithinADay() {
        MainActivity activity = launch(null);
        // With no recorded exits the answer is null.
        assertEquals("[success null]", call(activity, "process_evidence", "previousExit").seen.toString());

        long now = System.currentTimeMillis();
        // Exits of this package at 2 days, 1 minute and 3 days ago, plus a newer one for
        // other.app. Only the 1-minute exit is both this package's and inside a day, so reason 2
        // must win. The newest entry overall, from other.app, must not.
        addExit(activity, "ai.bluffking.app", now - 2 * 86400000L, 1);
        addExit(activity, "ai.bluffking.app", now - 60000, 2);
        addExit(activity, "ai.bluffking.app", now - 3 * 86400000L, 3);
        addExit(activity, "other.app", now, 4);
        Map<?, ?> exit = (Map<?, ?>) call(activity, "process_evidence", "previousExit").value;
        // The asserted key order means the answered map keeps insertion order.
        assertEquals("[at, reason, status, importance, pss_kb, rss_kb]", exit.keySet().toString());
        assertEquals(now - 60000, exit.get("at"));
        assertEquals(2, exit.get("reason"));
        assertEquals(7, exit.get("status"));
        // pss_kb comes back as a Long copied from the builder's setPss value.
        assertEquals(100L, exit.get("pss_kb"));
    }

    /**
     * Every exit shares status 7 and pss 100, so only process, timestamp and reason tell them
     * apart.
     */
    private static void addExit(MainActivity activity, String process, long at, int reason) {
        ApplicationExitInfo info = ApplicationExitInfoBuilder.newBuilder()
            .setProcessName(process).setTimestamp(at).setReason(reason).setStatus(7).setPss(100).build();
        shadowOf(activity.getSystemService(ActivityManager.class)).addApplicationExitInfo(info);
    }

    @Test
    public void moveTaskToBackAnswersTheActivitysResult() {
        MainActivity activity = launch(null);
        // Robolectric's moveTaskToBack returns true, and the handler passes that boolean through
        // as success.
        assertEquals("[success true]", call(activity, "task", "moveTaskToBack").seen.toString());
    }
}
