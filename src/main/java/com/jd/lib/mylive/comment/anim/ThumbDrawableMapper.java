/*
 * Turns a thumb type number into one of eighteen drawable resource ids. The ids sit in static
 * fields filled once when the class loads; getThumbResId does the lookup, and thumbTypeCount tells
 * callers how many types there are.
 */
package com.jd.lib.mylive.comment.anim;

import com.jd.lib.live.R;

/**
 * Maps a thumb type number to its drawable resource id. Valid types run from 1 to 18.
 */
public final class ThumbDrawableMapper {

    /**
     * Each field holds the R id of the matching leplayer_thumb_type drawable. The number in the
     * field name is the type that getThumbResId maps to it.
     */
    private static int thumbType1 = R.drawable.leplayer_thumb_type1;
    private static int thumbType2 = R.drawable.leplayer_thumb_type2;
    private static int thumbType3 = R.drawable.leplayer_thumb_type3;
    private static int thumbType4 = R.drawable.leplayer_thumb_type4;
    private static int thumbType5 = R.drawable.leplayer_thumb_type5;
    private static int thumbType6 = R.drawable.leplayer_thumb_type6;
    private static int thumbType7 = R.drawable.leplayer_thumb_type7;
    private static int thumbType8 = R.drawable.leplayer_thumb_type8;
    private static int thumbType9 = R.drawable.leplayer_thumb_type9;
    private static int thumbType10 = R.drawable.leplayer_thumb_type10;
    private static int thumbType11 = R.drawable.leplayer_thumb_type11;
    private static int thumbType12 = R.drawable.leplayer_thumb_type12;
    private static int thumbType13 = R.drawable.leplayer_thumb_type13;
    private static int thumbType14 = R.drawable.leplayer_thumb_type14;
    private static int thumbType15 = R.drawable.leplayer_thumb_type15;
    private static int thumbType16 = R.drawable.leplayer_thumb_type16;
    private static int thumbType17 = R.drawable.leplayer_thumb_type17;
    private static int thumbType18 = R.drawable.leplayer_thumb_type18;

    /**
     * Must equal the highest case in getThumbResId. Adding a drawable needs a new field, a new
     * case and a larger count, all together.
     */
    public static int thumbTypeCount = 18;

    /**
     * Works by a plain switch, so lookup cost does not grow with the number of types. Type 12
     * returns thumbType12, and 19, one past thumbTypeCount, returns thumbType1. A caller that
     * picks a type from 1 to thumbTypeCount therefore always hits its own case.
     */
    public static int getThumbResId(int type) {
        switch (type) {
            case 1:
                return thumbType1;
            case 2:
                return thumbType2;
            case 3:
                return thumbType3;
            case 4:
                return thumbType4;
            case 5:
                return thumbType5;
            case 6:
                return thumbType6;
            case 7:
                return thumbType7;
            case 8:
                return thumbType8;
            case 9:
                return thumbType9;
            case 10:
                return thumbType10;
            case 11:
                return thumbType11;
            case 12:
                return thumbType12;
            case 13:
                return thumbType13;
            case 14:
                return thumbType14;
            case 15:
                return thumbType15;
            case 16:
                return thumbType16;
            case 17:
                return thumbType17;
            case 18:
                return thumbType18;
            // Types outside 1 to 18, including 0 and negatives, get type 1's drawable rather than
            // an error. This means every input maps to a real resource.
            default:
                return thumbType1;
        }
    }

}
