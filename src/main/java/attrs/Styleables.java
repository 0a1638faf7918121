/*
 * Holds constant int arrays of attribute identifiers, grouped into sets; no code runs here and no
 * state changes. Several sets overlap. ATTRS_10 and ATTRS_11 hold the same ten values. ATTRS_10
 * contains all six values of ATTRS_1. ATTRS_4 is ATTRS_5 plus the single value held in ATTRS_3.
 */
package attrs;

public abstract class Styleables {

    /**
     * Every array keeps its values in ascending order, smaller values first. Adding or removing a
     * value shifts the position of each value after it, so any code that reads an entry by its
     * index has to change with it.
     */
    public static final int[] ATTRS_1 = new int[] {
        16843247,
        16843248,
        16843249,
        2130903166,
        2130903366,
        2130903367,
    };

    public static final int[] ATTRS_2 = new int[] {
        16843250,
        16843251,
        16843252,
        16843253,
        16843254,
        16843255,
        2130903159,
        2130903160,
        2130903161,
        2130903165,
        2130903279,
        2130903297,
    };

    public static final int[] ATTRS_3 = new int[] {
        2130903420,
    };

    public static final int[] ATTRS_4 = new int[] {
        16842930,
        16843256,
        2130903193,
        2130903194,
        2130903420,
    };

    /**
     * Holds the same first four values as ATTRS_4, in the same order, so an index below four gives
     * the same value in either array.
     */
    public static final int[] ATTRS_5 = new int[] {
        16842930,
        16843256,
        2130903193,
        2130903194,
    };

    public static final int[] ATTRS_6 = new int[] {
        16842754,
        16842765,
        16842766,
        16842994,
        16843233,
        16843238,
        16843240,
        16843241,
        16843242,
        16843243,
        16843244,
        16843245,
        16843246,
        16843491,
        16844124,
        16844129,
        2130903083,
        2130903085,
        2130903156,
        2130903157,
        2130903191,
        2130903192,
        2130903218,
        2130903225,
        2130903226,
        2130903237,
        2130903239,
        2130903243,
        2130903282,
        2130903292,
        2130903329,
        2130903333,
        2130903340,
        2130903365,
        2130903400,
        2130903423,
    };

    public static final int[] ATTRS_7 = new int[] {
        16843239,
        2130903235,
        2130903283,
    };

    public static final int[] ATTRS_8 = new int[] {
        16843039,
        16843040,
        2130903270,
        2130903271,
    };

    public static final int[] ATTRS_9 = new int[] {
        16842994,
        16843062,
        2130903078,
        2130903274,
        2130903326,
        2130903336,
        2130903419,
    };

    public static final int[] ATTRS_10 = new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130903166,
        2130903366,
        2130903367,
        2130903375,
        2130903376,
    };

    public static final int[] ATTRS_11 = new int[] {
        16843247,
        16843248,
        16843249,
        16843627,
        16843628,
        2130903166,
        2130903366,
        2130903367,
        2130903375,
        2130903376,
    };

}
