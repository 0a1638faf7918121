package common;

import android.content.ServiceConnection;

/** A connection that its caller supervises itself, so ConnectionTracker does not track it. */
public interface SupervisedServiceConnection extends ServiceConnection {
}
