/*
 * Static helpers that switch autofill on or off for an InAppWebView, format a date as ISO, convert
 * an instant to UTC and build the app's notification channel. None of them keeps state.
 */
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.pichillilorenzo.flutter_inappwebview_android.webview.in_app_webview.InAppWebView;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class PlatformHelper {

    public static void disableAutofill(InAppWebView webView) {
        // NO_EXCLUDE_DESCENDANTS removes the web view and all its children from autofill.
        // enableAutofill restores AUTO, which lets the system decide.
        webView.setImportantForAutofill(webView.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void enableAutofill(InAppWebView webView) {
        webView.setImportantForAutofill(webView.IMPORTANT_FOR_AUTOFILL_AUTO);
    }

    public static String formatIsoLocalDate(LocalDateTime dateTime) {
        return dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void noop() { }

    public static NotificationChannel createNotificationChannel() {
        // The channel is only constructed here and takes effect once it is passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel("bluffking_notifications", "Card Game", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
