/*
 * Holds a Context. The factory builds a new instance on every call and does no caching.
 */
package wrappers;

import android.content.Context;

/** Reaches the package manager through the context that it holds. */
public final class PackageManagerAccess {
    public final Context context;

    public PackageManagerAccess(Context context) {
        this.context = context;
    }

    public static PackageManagerAccess of(Context context) {
        return new PackageManagerAccess(context);
    }
}
