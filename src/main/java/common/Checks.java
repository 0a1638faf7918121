/*
 * Throws a NullPointerException with no message when the reference is null.
 */
package common;

public abstract class Checks {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
