/*
 * Tolerance-based comparisons of doubles. Each relation has one form using the shared EPSILON and
 * one taking the tolerance as a parameter. equal holds for a gap up to eps inclusive. greater and
 * less need a gap larger than eps. greaterEqual and lessEqual accept values up to eps on the wrong
 * side. So a gap of exactly eps counts as equal, and as both greaterEqual and lessEqual.
 */
package org.calrivia.util;

public class FloatUtil
{
    /**
     * The value is tiny, so the default forms behave almost like exact comparison at ordinary
     * magnitudes. The field is non-final, so changing it alters every default-tolerance call.
     */
    static protected float EPSILON = 1.4e-44F;

    public static float getEpsilon()
    {
        return EPSILON;
    }

    public static boolean equal(double a, double b)
    {
        if (Math.abs(a-b) <= EPSILON)
            return true;
        return false;
    }

    public static boolean equal(double a, double b, double eps)
    {
        if (Math.abs(a-b) <= eps)
            return true;
        return false;
    }

    public static boolean greater(double a, double b)
    {
        if (a > b + EPSILON)
            return true;
        return false;
    }

    public static boolean greater(double a, double b, double eps)
    {
        if (a > b + eps)
            return true;
        return false;
    }

    public static boolean less(double a, double b)
    {
        if (a < b - EPSILON)
            return true;
        return false;
    }

    public static boolean less(double a, double b, double eps)
    {
        if (a < b - eps)
            return true;
        return false;
    }

    public static boolean greaterEqual(double a, double b)
    {
        if (a >= b - EPSILON)
            return true;
        return false;
    }

    public static boolean greaterEqual(double a, double b, double eps)
    {
        if (a >= b - eps)
            return true;
        return false;
    }

    public static boolean lessEqual(double a, double b)
    {
        if (a <= b + EPSILON)
            return true;
        return false;
    }

    public static boolean lessEqual(double a, double b, double eps)
    {
        if (a <= b + eps)
            return true;
        return false;
    }

    // Values within EPSILON of each other compare as equal.
    public static int compare(double a, double b)
    {
        // compare(0, 1e-45) returns 0, while Double.compare gives -1. NaN is never equal here, so
        // it falls through to Double.compare, which orders it last.
        return equal(a,b) ? 0 : Double.compare(a,b);
    }
}
