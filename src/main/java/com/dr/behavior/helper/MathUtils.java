/*
 * Clamps an int or float value into a closed range [low, high].
 */
package com.dr.behavior.helper;

class MathUtils {

    /**
     * For example, constrain(15, 0, 10) gives 10, constrain(-3, 0, 10) gives 0, and constrain(7,
     * 0, 10) gives 7.
     */
    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    static float constrain(float amount, float low, float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
