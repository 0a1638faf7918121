package platform;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

/** Returns up to 8 recent process exit records for a package (API 30+). */
public abstract class ProcessExitReasons {

    public static List<ApplicationExitInfo> getExitReasons(ActivityManager manager, String packageName) {
        // Pid 0 matches every process, 8 caps the count, and records come newest first.
        return manager.getHistoricalProcessExitReasons(packageName, 0, 8);
    }
}
