/*
 * Tracks service bindings so that an unbind finds the connection that was bound. bindService first
 * refuses packages in the stopped state, then binds. For connections that are not
 * SupervisedServiceConnection, it records the connection in a shared concurrent map, and keeps the
 * record only if the bind succeeds. unbindService unbinds and then drops that entry. One
 * process-wide instance comes from getInstance.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import common.Checks;
import common.SupervisedServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import wrappers.PackageManagerAccess;

/**
 * Tracker for service connections, so that unbinding uses the connection that was bound.
 */
public final class ConnectionTracker {
  public static final Object lock = new Object();

  /** Singleton instance. */
  public static volatile ConnectionTracker instance;

  /**
   * Each key maps to itself, as put by bindService. An entry exists only from a successful
   * non-supervised bind until its unbind.
   */
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> bindings =
      new ConcurrentHashMap<>();

  /**
   * Double-checked locking. The volatile read skips the lock once the instance exists, and the
   * second null check inside the lock stops two racing threads from each creating one.
   */
  public static ConnectionTracker getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ConnectionTracker();
        }
      }
    }

    ConnectionTracker tracker = instance;
    Checks.checkNotNull(tracker);
    return tracker;
  }

  public final void unbindService(Context context, ServiceConnection connection) {
    // Supervised or never-recorded connections are unbound as given. The platform rejects unknown
    // connections with IllegalArgumentException, which is swallowed, so unbinding twice does not
    // throw.
    if (connection instanceof SupervisedServiceConnection || !bindings.containsKey(connection)) {
      try {
        context.unbindService(connection);
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException argumentException) {
        // ignore these exceptions
      }
    } else {
      try {
        final ServiceConnection info = bindings.get(connection);
        try {
         context.unbindService(info);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException argumentException) {
          // ignore these exceptions
        }
      } finally {
        // The entry is dropped in finally, so an unexpected exception from unbinding still leaves
        // no stale record.
        bindings.remove(connection);
      }
    }
  }

  public final boolean bindService(
      Context context,
      String caller,
      Intent intent,
      ServiceConnection connection,
      int flags,
      Executor executor) {
    // Refuse to bind to a service in a stopped package.
    ComponentName componentName = intent.getComponent();
    if (componentName != null) {
      String packageName = componentName.getPackageName();
      // result is not used
      "com.google.android.gms".equals(packageName);
      try {
        ApplicationInfo applicationInfo =
           PackageManagerAccess.of(context).context.getPackageManager()
                .getApplicationInfo(packageName, 0);
        // A package is flagged stopped after a force stop or before its first launch. In that case
        // the method returns false without asking the platform to bind.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Package not found; go on with binding.
      }
    }
    boolean result;
    if (connection instanceof SupervisedServiceConnection) {
        if (executor == null) {
          executor = null;
        }
        // The executor overload is used only on Android 10 or later with a non-null executor. On
        // API 28, for example, a given executor is ignored and the plain three-argument bind runs.
        result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null ? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
    } else {
      ServiceConnection wrappedConnection =
          bindings.putIfAbsent(connection, connection);

      // If the connection is previously bound, then warn the developer, but continue to
      // bind to the service.
      if (wrappedConnection != null && connection != wrappedConnection) {
        Log.w("ConnectionTracker",
            String.format(
                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                connection, caller, intent.getAction()));
      }
      try {
        if (executor == null) {
          executor = null;
        }
        result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null ? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
      } catch (Throwable e) {
        // remove(key, value) deletes only a mapping to this same connection, and the throwable is
        // rethrown unchanged, so a failed bind leaves no record behind.
        bindings.remove(connection, connection);
        throw e;
      }
      if (!result) {
        bindings.remove(connection, connection);
        return false;
      }
    }
    return result;
  }
}
