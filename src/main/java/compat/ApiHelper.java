/*
 * Static pass-throughs, one call each, to framework methods for handlers, number symbols, the main
 * executor, icons, display cutouts, view configuration and text views. Icon arguments are typed
 * Object and cast inside, so passing anything other than an Icon throws ClassCastException.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.Executor;

import widget.CompatTextView;

public abstract class ApiHelper {

    public static Handler createAsyncHandler(Looper looper) {
        // Messages posted to this handler are asynchronous, so synchronization barriers on the
        // looper do not hold them back.
        return Handler.createAsync(looper);
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static int getIconResId(Object icon) {
        // Icon.getResId is valid only for resource icons and throws IllegalStateException for
        // other types, so check getIconType first.
        return ((Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout cutout) {
        // Each of the four safe-inset getters returns the distance in pixels from that screen edge
        // that the cutout makes unsafe for content.
        return cutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout cutout) {
        return cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout cutout) {
        return cutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout cutout) {
        return cutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(CompatTextView textView) {
        return textView.getTextMetricsParams();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
