/*
 * Sizes a HashMap so expectedSize entries stay under the 0.75 load factor. For example, 12 gives
 * (int)(16 + 1) = 17, 2 gives 3, and 2^30 or more gives Integer.MAX_VALUE.
 */
package collections;

public abstract class MapSizes {

    /** The initial capacity that lets a hash map hold expectedSize entries without growing. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // 0.75 is HashMap's default load factor.
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
