/*
 * Exercises the static helpers PlatformHelper, Api26Helper and ApiHelper under Robolectric. Each
 * test calls a helper on a real framework object and reads the effect back through the framework's
 * own getter. A helper that skipped its work or touched the wrong property therefore fails the
 * comparison. File moves run against a per-test temporary folder that the rule creates and
 * deletes.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.drawable.Icon;
import android.view.DisplayCutout;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pichillilorenzo.flutter_inappwebview_android.webview.in_app_webview.InAppWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformHelper;

import widget.CompatTextView;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void platformHelperSwitchesAutofillAndFormatsDates() {
        // Built from the context alone. Any WebView is enough here, since the helpers only change
        // autofill importance.
        InAppWebView webView = new InAppWebView(context);
        PlatformHelper.disableAutofill(webView);
        // Disabling uses NO_EXCLUDE_DESCENDANTS, so child views are excluded too. Enabling returns
        // the view to AUTO.
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, webView.getImportantForAutofill());
        PlatformHelper.enableAutofill(webView);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_AUTO, webView.getImportantForAutofill());
        // Only the date part is kept, so 23:59 on the 16th still prints 2026-12-16.
        assertEquals("2026-12-16", PlatformHelper.formatIsoLocalDate(LocalDateTime.of(2026, 12, 16, 23, 59)));
        // Epoch second 1 at offset zero prints as 1970-01-01T00:00:01Z, since OffsetDateTime
        // writes a zero offset as Z.
        assertEquals("1970-01-01T00:00:01Z", PlatformHelper.toUtcOffsetDateTime(Instant.ofEpochSecond(1)).toString());
    }

    @Test
    public void api26HelperSetsMenuItemsAndMakesAdaptiveIcons() {
        MenuItem item = new PopupMenu(context, new View(context)).getMenu().add("item");
        // Each setter is checked through the matching getter below, including the modifiers that
        // go with the shortcut character.
        Api26Helper.setAlphabeticShortcut(item, 'a', 4096);
        Api26Helper.setContentDescription(item, "description");
        Api26Helper.setTooltipText(item, "tooltip");
        Api26Helper.setIconTintList(item, ColorStateList.valueOf(0xff00ff00));
        assertEquals('a', item.getAlphabeticShortcut());
        assertEquals(4096, item.getAlphabeticModifiers());
        assertEquals("description", item.getContentDescription());
        assertEquals("tooltip", item.getTooltipText());
        assertEquals(0xff00ff00, item.getIconTintList().getDefaultColor());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4x4 bitmap is enough to check that the icon is built as an adaptive bitmap and not a
        // plain one.
        assertEquals(Icon.TYPE_ADAPTIVE_BITMAP, Api26Helper.createAdaptiveIcon(bitmap).getType());
    }

    @Test
    public void registeringAReceiverReturnsTheStickyIntent() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) { }
        };
        // registerReceiver returns the current sticky intent for the filter, which is null before
        // any sticky broadcast.
        assertNull(Api26Helper.registerReceiver(context, receiver, new IntentFilter("sticky")));
        context.sendStickyBroadcast(new Intent("sticky").putExtra("n", 1));
        // After one sticky broadcast, both the exported and the plain registration return it with
        // its extra, so the sticky intent lasts across registrations.
        assertEquals(1, Api26Helper.registerExportedReceiver(context, receiver, new IntentFilter("sticky")).getIntExtra("n", 0));
        assertEquals(1, Api26Helper.registerReceiver(context, receiver, new IntentFilter("sticky")).getIntExtra("n", 0));
    }

    @Test
    public void moveFileReplacesTheTargetAndAnswersFalseWhenItCannotMove() throws Exception {
        File source = folder.newFile("source");
        File target = folder.newFile("target");
        Files.writeString(source.toPath(), "new");
        Files.writeString(target.toPath(), "old");
        // The move overwrites an existing target and removes the source.
        assertTrue(Api26Helper.moveFile(source, target));
        assertFalse(source.exists());
        assertEquals("new", Files.readString(target.toPath()));
        // With the source already gone, the move answers false instead of throwing and leaves the
        // target as it was.
        assertFalse(Api26Helper.moveFile(source, target));
        assertEquals("new", Files.readString(target.toPath()));
    }

    @Test
    public void apiHelperReadsIconsAndText() {
        Icon resource = Icon.createWithResource("some.app", 12);
        assertEquals(Icon.TYPE_RESOURCE, ApiHelper.getIconType(resource));
        // The resource id and package come back exactly as given to createWithResource.
        assertEquals(12, ApiHelper.getIconResId(resource));
        assertEquals("some.app", ApiHelper.getIconResPackage(resource));
        assertNotNull(ApiHelper.getTextMetricsParams(new CompatTextView(context)));
        TextView textView = new TextView(context);
        // The height set through the helper must be the one TextView reports back.
        ApiHelper.setFirstBaselineToTopHeight(textView, 40);
        assertEquals(40, textView.getFirstBaselineToTopHeight());
    }

    @Test
    public void safeInsetsAnswerTheSideThatTheirNameGives() {
        // Insets.of takes left, top, right and bottom. Giving each side a distinct value makes any
        // swapped side fail its check.
        DisplayCutout cutout = new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null);
        assertEquals(1, ApiHelper.getSafeInsetLeft(cutout));
        assertEquals(2, ApiHelper.getSafeInsetTop(cutout));
        assertEquals(3, ApiHelper.getSafeInsetRight(cutout));
        assertEquals(4, ApiHelper.getSafeInsetBottom(cutout));
    }
}
