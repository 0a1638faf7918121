/*
 * Answers method-channel calls for MainActivity, with mode choosing one of three call sets. Mode 0
 * serves the notification status, the notification permission request and an initial delivery id.
 * Mode 1 reports memory figures and the latest recent exit of this process. Any other mode moves
 * the task to the back. Replies always go through the result cast to ChannelReply, except for a
 * permission request that is parked on the activity.
 */
package platform;

import ai.bluffking.app.MainActivity;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.format.DateUtils;

import channel.CallHandler;
import channel.CallResult;
import channel.ChannelCall;

import collections.MapSizes;

import intrinsics.ObjectChecks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import permissions.PermissionRequester;

import reply.ChannelReply;

import tuples.KeyValue;

public final class ActivityMethodCallHandler implements CallHandler {
    public final int mode;
    public final MainActivity activity;

    public ActivityMethodCallHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // channel.CallHandler
    public final void onMethodCall(ChannelCall call, CallResult result) {
        switch (this.mode) {
            case 0:
                String method = call.method;
                if (method != null) {
                    // Switching on hashCode picks a case cheaply, and the equals check inside each
                    // case rejects other strings with the same hash. Unmatched or null names fall
                    // through to notImplemented.
                    switch (method.hashCode()) {
                        case -892481550:
                            if (method.equals("status")) {
                                String status = activity.notificationStatus();
                                ChannelReply reply = (ChannelReply) result;
                                reply.success(status);
                                return;
                            }
                            break;
                        case 1095692943:
                            if (method.equals("request")) {
                                // The system prompt starts only on Android 13 or later when the
                                // notification permission is not yet granted. The reply is then
                                // kept in pendingPermissionReply instead of being answered, and
                                // while it is set any further request gets a busy error. Otherwise
                                // the current status is returned at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                    ChannelReply reply = (ChannelReply) result;
                                    if (activity.pendingPermissionReply != null) {
                                        reply.error("busy", "Permission request pending", null);
                                        return;
                                    } else {
                                        activity.pendingPermissionReply = reply;
                                        PermissionRequester.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 951);
                                        return;
                                    }
                                }
                                String status = activity.notificationStatus();
                                ChannelReply reply = (ChannelReply) result;
                                reply.success(status);
                                return;
                            }
                            break;
                        case 1948342084:
                            if (method.equals("initial")) {
                                String deliveryId = null;
                                // The delivery id is sent only when the launching intent carries
                                // bk_simulation set to true. Without that flag, or without a
                                // delivery_id extra, the reply is null.
                                if (activity.getIntent().getBooleanExtra("bk_simulation", false)) {
                                    deliveryId = activity.getIntent().getStringExtra("delivery_id");
                                }
                                ChannelReply reply = (ChannelReply) result;
                                reply.success(deliveryId);
                                return;
                            }
                            break;
                    }
                }
                ((ChannelReply) result).notImplemented();
                return;
            case 1:
                // Any exception in this mode, such as a null ActivityManager or a failed query,
                // becomes a process_evidence_unavailable error instead of escaping.
                try {
                    ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
                    String name = call.method;
                    if (ObjectChecks.areEqual(name, "memory")) {
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        // MemoryInfo fields are in bytes and are divided by 1024 with integer
                        // division, so 1,500,000 bytes becomes 1464 kB. Debug.getPss already
                        // returns kilobytes. The reply is one string of key=value pairs joined by
                        // semicolons.
                        activityManager.getMemoryInfo(memoryInfo);
                        ((ChannelReply) result).success("system_available_kb=" + (memoryInfo.availMem / 1024) + ";system_threshold_kb=" + (memoryInfo.threshold / 1024) + ";system_low_memory=" + memoryInfo.lowMemory + ";app_pss_kb=" + Debug.getPss());
                        return;
                    }
                    Map map = null;
                    if (ObjectChecks.areEqual(name, "previousExit")) {
                        ChannelReply reply = (ChannelReply) result;
                        // Exit records need Android 11, so older versions reply null rather than
                        // an error.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            reply.success(null);
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // ProcessExitReasons asks for at most eight records, so an exit beyond
                        // those eight is never found, even within the day.
                        Iterator<ApplicationExitInfo> it = ProcessExitReasons.getExitReasons(activityManager, activity.getPackageName()).iterator();
                        ApplicationExitInfo exitInfo;
                        // Find an exit of this process within the last 24 hours
                        while (true) {
                            if (!it.hasNext()) {
                                exitInfo = null;
                                break;
                            }
                            exitInfo = it.next();
                            // The record must belong to the process named after the package and
                            // fall within the last day, both ends inclusive. With now at
                            // 100,000,000 ms the window runs from 13,600,000 to 100,000,000, so a
                            // record at 10,000,000 is skipped.
                            if (ObjectChecks.areEqual(exitInfo.getProcessName(), activity.getPackageName()) && currentTimeMillis - DateUtils.DAY_IN_MILLIS <= exitInfo.getTimestamp() && exitInfo.getTimestamp() <= currentTimeMillis) {
                                break;
                            }
                        }
                        if (exitInfo != null) {
                            KeyValue[] entries = new KeyValue[]{new KeyValue("at", exitInfo.getTimestamp()), new KeyValue("reason", exitInfo.getReason()), new KeyValue("status", exitInfo.getStatus()), new KeyValue("importance", exitInfo.getImportance()), new KeyValue("pss_kb", exitInfo.getPss()), new KeyValue("rss_kb", exitInfo.getRss())};
                            // LinkedHashMap keeps the six keys in the order listed. If no record
                            // matched, map stays null and the reply is null.
                            map = new LinkedHashMap(MapSizes.capacityFor(entries.length));
                            for (int i = 0; i < entries.length; i++) {
                                KeyValue entry = entries[i];
                                map.put(entry.key, entry.value);
                            }
                        }
                        reply.success(map);
                        return;
                    }
                    ((ChannelReply) result).notImplemented();
                    return;
                } catch (Exception unused) {
                    ((ChannelReply) result).error("process_evidence_unavailable", "OS evidence unavailable", null);
                    return;
                }
            default:
                // moveTaskToBack(true) moves the task back even when this activity is not its
                // root, and its boolean result is sent as the reply.
                if (ObjectChecks.areEqual(call.method, "moveTaskToBack")) {
                    ((ChannelReply) result).success(activity.moveTaskToBack(true));
                    return;
                } else {
                    ((ChannelReply) result).notImplemented();
                    return;
                }
        }
    }
}
