/*
 * Null-tolerant equality: two nulls are equal, and one null is unequal to anything else.
 */
package intrinsics;

import java.util.Objects;

public abstract class ObjectChecks {

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
