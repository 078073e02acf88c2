/*
 * Supplies the random rise, scale and sway amounts for one thumb icon's animation. Each is drawn
 * independently from Math.random and snapped to a tenth, so every call yields one of at most
 * eleven values.
 */
package com.jd.lib.mylive.comment.anim;

import java.text.NumberFormat;

/**
 * Random values are rounded to one decimal place with the default locale's NumberFormat. If the
 * text fails to parse, for example with a comma decimal mark, the fallback is returned.
 */
public final class ThumbAnimValues {

    /**
     * Returns -0.5 to -0.7 in steps of 0.02, for example 0.3 gives -0.56.
     */
    public static float randomRiseDistance(){
        float riseDistance = 0;
        try{
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            String randomNum1 =nf.format(Math.random());
            riseDistance = 0.5f + 0.2f * Float.parseFloat(randomNum1);
        }catch (NumberFormatException e){

        }
        return -1 * riseDistance;
    }

    /**
     * Returns 5 to 8 in steps of 0.3.
     */
    public static float randomScale(){
        float scale = 0;
        try{
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            String randomNum1 =nf.format(Math.random());
            // Example: 0.37 formats as 0.4, giving 5 + 1.2 = 6.2. A parse failure leaves scale at
            // 0.
            scale = 5 + 3 * Float.parseFloat(randomNum1);
        }catch (NumberFormatException e){

        }
        return scale;
    }

    /**
     * Returns -0.5 to 0.5 in steps of 0.1.
     */
    public static float randomSwayDistance(){
        float randomOffset = 0;
        try{
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            String randomNum1 =nf.format(Math.random());
            // Example: 0.84 formats as 0.8, giving about 0.3. Values near 1 format as 1 and give
            // 0.5.
            randomOffset = Float.parseFloat(randomNum1) - 0.5f;
        }catch (NumberFormatException e){

        }
        return randomOffset;
    }

}
