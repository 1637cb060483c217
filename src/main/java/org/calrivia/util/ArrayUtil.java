/*
 * Sorts the positions of a double array by value, then either applies that order in place to the
 * array and a companion array, or returns the order itself. Both public methods box the positions
 * as Integer so that Arrays.sort can take a comparator reading primary. Double.compare puts NaN
 * last and -0.0 before 0.0. The object sort is stable, so equal values keep their original
 * relative order.
 */
package org.calrivia.util;

import java.util.Arrays;
import java.util.Comparator;

public class ArrayUtil {

    // Sorts primary ascending and applies the same reordering to matched.
    public static void sortMatched(final double[] primary, double[] matched)
    {
        Integer[] ptr = new Integer[primary.length];
        for (int i = 0; i < ptr.length; i++)
            ptr[i] = i;

        Arrays.sort(ptr, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(primary[a], primary[b]);
            }
        });
        // matched must be at least as long as primary. Any entries past primary.length stay where
        // they are.
        reIndex(primary, ptr);
        reIndex(matched, ptr);
    }

    /**
     * Element i becomes old element idx[i], read from a copy because earlier slots are overwritten
     * during the loop. For example {5,3,1} with idx {2,1,0} becomes {1,3,5}.
     */
    private static void reIndex(double[] array, Integer[] idx)
    {
        double[] temp = Arrays.copyOf(array,array.length);
        for (int i = 0; i < idx.length; i++)
        {
            array[i] = temp[idx[i]];
        }
    }

    /**
     * Returns the original position of the smallest value first: {5,3,1} gives {2,1,0}.
     */
    public static int[] getSortedIndex(final double[] primary)
    {
        Integer[] ptr = new Integer[primary.length];
        for (int i = 0; i < ptr.length; i++)
            ptr[i] = i;

        Arrays.sort(ptr, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(primary[a], primary[b]);
            }
        });
        int ret[] = new int[primary.length];
        for (int i = 0 ; i < ptr.length; i++)
            ret[i] = ptr[i];

        return ret;
    }


    public static void main(String argv[])
    {
        double a[] = new double[] { 5, 3, 1 };
        double b[] = new double[] { 10, 6, 2 };

        // Expected to print the pairs 1.0 2.0, 3.0 6.0, 5.0 10.0.
        ArrayUtil.sortMatched(a, b);

        for (int i = 0 ; i < 3; i++)
        {
            System.out.println(a[i] + " " + b[i]);
        }
    }
}
