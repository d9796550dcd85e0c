/*
 * Holds eight constant arrays of attribute ids, named first through eighth, plus a private
 * constructor. Within each array, an id's position is the index a TypedArray reports for that
 * attribute when the array is passed to obtainStyledAttributes.
 */
package com.welrovan.theme;

public final class R$styleable {

    public static final int[] attrsFifth = {
            2130969614
    };

    /**
     * Entries stay in ascending numeric order in every array. Inserting an id shifts the index of
     * each later entry, and any code that reads by index would then read the wrong attribute.
     */
    public static final int[] attrsFirst = {
            2130968653,
            2130968654,
            2130969061,
            2130969113,
            2130969153
    };

    public static final int[] attrsFourth = {
            2130969566,
            2130969577,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969622,
            2130969623,
            2130969624,
            2130969626,
            2130969628,
            2130969629,
            2130969630
    };

    public static final int[] attrsSecond = {
            2130968955,
            2130968956,
            2130969422,
            2130969827
    };

    public static final int[] attrsSeventh = {
            2130968576,
            2130969426
    };

    public static final int[] attrsSixth = {
            16842964,
            2130969427,
            2130969428
    };

    public static final int[] attrsThird = {
            2130969327,
            2130969328,
            2130969329,
            2130969330,
            2130969331
    };

    public static final int[] attrsEighth = {
            2130969429,
            2130969430,
            2130969431,
            2130969432,
            2130969433,
            2130969434
    };

    /**
     * The private constructor prevents instances; only the static arrays are meant to be used.
     */
    private R$styleable() {
    }
}
