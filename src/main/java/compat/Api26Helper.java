/*
 * Thin static wrappers that each forward one call to framework methods on MenuItem,
 * ViewConfiguration, Context and Icon, plus a file move through java.nio. No state is kept between
 * calls, and arguments pass to the platform unchanged.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class Api26Helper {

    public static void setAlphabeticShortcut(MenuItem menuItem, char alphaChar, int alphaModifiers) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    public static void setContentDescription(MenuItem menuItem, CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    /**
     * Passes no broadcast permission and no scheduler handler, so any app may send to the receiver
     * and onReceive runs on the main thread. The returned Intent is the first matching sticky
     * broadcast, or null when there is none.
     */
    public static Intent registerExportedReceiver(
        Context context,
        BroadcastReceiver broadcastReceiver,
        IntentFilter intentFilter
    ) {
        return context.registerReceiver(broadcastReceiver, intentFilter, null, null, Context.RECEIVER_EXPORTED);
    }

    /**
     * Overwrites target if it exists. Any IOException yields false and its detail is dropped.
     */
    public static boolean moveFile(File source, File target) {
        try {
            // A missing source throws NoSuchFileException and a non-empty directory target throws
            // DirectoryNotEmptyException. Both are IOExceptions, so both end as false rather than
            // escaping.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    public static Intent registerReceiver(
        Context context,
        BroadcastReceiver broadcastReceiver,
        IntentFilter intentFilter
    ) {
        // Performs the same registration as registerExportedReceiver but passes flag value 0, so
        // neither the exported nor the not-exported flag reaches the platform.
        return context.registerReceiver(broadcastReceiver, intentFilter, null, null, 0);
    }

    public static void setNumericShortcut(MenuItem menuItem, char numericChar, int numericModifiers) {
        menuItem.setNumericShortcut(numericChar, numericModifiers);
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static void setTooltipText(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }
}
