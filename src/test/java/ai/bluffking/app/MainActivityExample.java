/*
 * Drives MainActivity under Robolectric from system properties. It builds the launch intent and
 * brings the activity through setup. It then splits the calls property and sends each entry to the
 * named channel handler, with a reply that prints its outcome. After each call, if grant is set
 * and a prompt is pending, answerPrompt fakes the system's answer, so the parked reply prints
 * before the next call runs.
 */
package ai.bluffking.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;

import channel.ChannelCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reply.ChannelReply;

/**
 * Plays the Flutter side, which can't be had here, and no more: launches MainActivity, sends the calls
 * of -Dcalls (channel:method,...) to the channels that it registered and prints each reply.
 * -Ddelivery=ID launches with bk_simulation=true and delivery_id=ID. -Dgrant=true or false answers a
 * pending permission prompt as the system would; false leaves notifications disabled.
 * Run: mvn -q test -Dtest=MainActivityExample -Dcalls=notifications:status,task:moveTaskToBack
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {

    @Test
    public void run() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String delivery = System.getProperty("delivery");
        if (delivery != null) {
            intent.putExtra("bk_simulation", true).putExtra("delivery_id", delivery);
        }
        // setup drives the activity through create, start and resume, so channels is filled before
        // the loop reads it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String grant = System.getProperty("grant");
        // An unset property splits into a single empty string, and the isEmpty check skips it, as
        // it skips empty entries between commas.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            // A limit of 2 keeps any further colons inside the method name. An entry with no
            // colon, such as task, gets the empty method "".
            String[] parts = call.split(":", 2);
            String method = parts.length > 1 ? parts[1] : "";
            // The printed label swaps the colon for a space, so notifications:status prints as
            // "notifications status -> success granted".
            activity.channels.get(parts[0]).onMethodCall(new ChannelCall(method), new PrintedReply(call.replace(':', ' ')));
            // Checked after every call, so a prompt raised by notifications:request is answered
            // before the next entry is sent.
            if (grant != null && activity.pendingPermissionReply != null) {
                answerPrompt(activity, Boolean.parseBoolean(grant));
            }
        }
    }

    /** Answers the pending notification prompt as the system would; a refusal leaves notifications disabled. */
    static void answerPrompt(MainActivity activity, boolean granted) {
        // Granting sets the permission on the application, and refusing disables notifications.
        // MainActivity reports the enabled state, so these two paths yield "granted" and "denied".
        String permission = "android.permission.POST_NOTIFICATIONS";
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        } else {
            shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        }
        // The results array uses 0 for a granted permission and -1 for a denied one, matching
        // PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
        Intent data = new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1});
        // A result whose who starts with "@android:requestPermissions:" is routed by Activity to
        // onRequestPermissionsResult. Code 951 is the one MainActivity checks.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 951, Activity.RESULT_OK, data);
    }

    /** Prints one line a reply. */
    static final class PrintedReply implements ChannelReply {
        final String call;

        PrintedReply(String call) {
            this.call = call;
        }

        @Override
        public void success(Object result) {
            System.out.println(call + " -> success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // The error details are left out of the printed line.
            System.out.println(call + " -> error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            System.out.println(call + " -> notImplemented");
        }
    }
}
