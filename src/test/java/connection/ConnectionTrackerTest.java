/*
 * Checks ConnectionTracker's shared instance through bindService and unbindService. A plain
 * connection stays in its bindings map from bind until unbind. A bind to a stopped package is
 * refused before the framework is asked. A bind that returns false or throws must leave no entry
 * behind. A connection marked SupervisedServiceConnection is never recorded, reaches the framework
 * directly and runs its callback through the given executor. Robolectric's ShadowApplication lists
 * which connections were bound and unbound.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import common.SupervisedServiceConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadow = shadowOf(context);
    /**
     * getInstance returns one shared tracker, so bindings can hold entries from other tests. Each
     * test therefore uses fresh connections and asks containsKey rather than expecting an empty
     * map.
     */
    private final ConnectionTracker tracker = ConnectionTracker.getInstance();
    /**
     * The service component lies in the app's own package, which the Robolectric application
     * installs.
     */
    private final Intent intent = new Intent().setComponent(new ComponentName("ai.bluffking.app", "Service"));

    static class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { }

        @Override
        public void onServiceDisconnected(ComponentName name) { }
    }

    /**
     * Differs from Connection only by the marker interface, which is what the tracker tests for.
     */
    static class Supervised extends Connection implements SupervisedServiceConnection { }

    @Test
    public void aPlainConnectionIsTrackedUntilItIsUnbound() {
        Connection connection = new Connection();
        assertTrue(tracker.bindService(context, "test", intent, connection, 1, null));
        assertTrue(tracker.bindings.containsKey(connection));
        // The tracker must forward the bind to the context, or the shadow would not list the
        // connection.
        assertTrue(shadow.getBoundServiceConnections().contains(connection));

        // Unbinding must both reach the framework and drop the map entry.
        tracker.unbindService(context, connection);
        assertTrue(shadow.getUnboundServiceConnections().contains(connection));
        assertFalse(tracker.bindings.containsKey(connection));
    }

    @Test
    public void aServiceInAStoppedPackageIsRefused() {
        PackageInfo info = new PackageInfo();
        info.packageName = "stopped.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "stopped.app";
        // FLAG_STOPPED on the installed package is what the tracker checks before binding.
        info.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(context.getPackageManager()).installPackage(info);
        Connection connection = new Connection();
        Intent stopped = new Intent().setComponent(new ComponentName("stopped.app", "Service"));
        assertFalse(tracker.bindService(context, "test", stopped, connection, 1, null));
        // The shadow never lists the connection as bound, so the refusal happens before the
        // framework's bindService is called.
        assertFalse(shadow.getBoundServiceConnections().contains(connection));
        assertFalse(tracker.bindings.containsKey(connection));
    }

    @Test
    public void aBindThatFailsOrThrowsLeavesNothingTracked() {
        // A component declared unbindable makes the shadow's bindService return false, and the
        // tracker must not keep an entry for that connection.
        shadow.declareComponentUnbindable(intent.getComponent());
        Connection refused = new Connection();
        assertFalse(tracker.bindService(context, "test", intent, refused, 1, null));
        assertFalse(tracker.bindings.containsKey(refused));

        // A service intent without a component throws.
        Connection thrown = new Connection();
        try {
            // An intent with no component throws IllegalArgumentException out of the tracker. The
            // catch then checks that no entry remains.
            tracker.bindService(context, "test", new Intent("action"), thrown, 1, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertFalse(tracker.bindings.containsKey(thrown));
        }
    }

    @Test
    public void aSupervisedConnectionPassesStraightThroughWithTheExecutor() {
        List<Runnable> ran = new ArrayList<>();
        // Records and runs each command inline, so the count shows how often the framework used
        // this executor.
        Executor executor = command -> {
            ran.add(command);
            command.run();
        };
        Supervised connection = new Supervised();
        assertTrue(tracker.bindService(context, "test", intent, connection, 1, executor));
        // Bound through the framework, yet absent from bindings.
        assertFalse(tracker.bindings.containsKey(connection));
        assertTrue(shadow.getBoundServiceConnections().contains(connection));
        // Idling the main looper delivers the connection callback, which must go through the
        // executor exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.size());

        tracker.unbindService(context, connection);
        shadow.setUnbindServiceShouldThrowIllegalArgument(true);
        // The second unbind meets a shadow that throws IllegalArgumentException, and the test
        // passes only if that exception does not escape the tracker.
        tracker.unbindService(context, connection);
        assertTrue(shadow.getUnboundServiceConnections().contains(connection));
    }
}
