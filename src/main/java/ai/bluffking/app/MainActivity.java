/*
 * Sets up the app's entry screen. On Android O and newer it first registers the notification
 * channel that PlatformHelper builds. It then fills channels with one ActivityMethodCallHandler
 * per channel name, each given this activity and its own mode. A notification-permission request
 * waits in pendingPermissionReply until onRequestPermissionsResult answers it.
 */
package ai.bluffking.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import channel.CallHandler;

import java.util.HashMap;
import java.util.Map;

import platform.ActivityMethodCallHandler;
import platform.PlatformHelper;

import reply.ChannelReply;

/** The app's start. The Flutter side looks its method channels up by name in channels. */
public class MainActivity extends Activity {
    public final Map<String, CallHandler> channels = new HashMap<>();

    /** The reply of the notification prompt that waits for the user's answer, or null. */
    public ChannelReply pendingPermissionReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NotificationManager.createNotificationChannel exists only from API 26, so older devices
        // skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class)
                .createNotificationChannel(PlatformHelper.createNotificationChannel());
        }
        channels.put("notifications", new ActivityMethodCallHandler(this, 0));
        channels.put("process_evidence", new ActivityMethodCallHandler(this, 1));
        channels.put("task", new ActivityMethodCallHandler(this, 2));
    }

    /**
     * Reads the current enabled state on every call, so the answer never depends on the
     * grantResults of a prompt.
     */
    public String notificationStatus() {
        return getSystemService(NotificationManager.class).areNotificationsEnabled() ? "granted" : "denied";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 951 is handled. Other codes, and a result that arrives with nothing
        // pending, are ignored.
        if (requestCode == 951 && pendingPermissionReply != null) {
            ChannelReply reply = pendingPermissionReply;
            // The field is cleared before success runs, so a new request started from inside that
            // reply keeps its own pending entry.
            pendingPermissionReply = null;
            reply.success(notificationStatus());
        }
    }
}
