/*
 * Static wrapper for Activity.requestPermissions, which returns at once. The user's answer comes
 * later, not from this call.
 */
package permissions;

import android.app.Activity;

public abstract class PermissionRequester {

    /** The framework answers in the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
