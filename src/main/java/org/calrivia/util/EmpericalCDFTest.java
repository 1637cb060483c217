/*
 * Checks that cdf(x) returns the fraction of added samples strictly below x, with samples added
 * out of order.
 */
package org.calrivia.util;

import junit.framework.TestCase;

public class EmpericalCDFTest extends TestCase
{
    public void testCdf()
    {
        EmpericalCDF cdf = new EmpericalCDF();
        cdf.add(3);
        cdf.add(1);
        cdf.add(2);
        // Of {1, 2, 3}, two lie below 2.5, giving 2/3.
        assertEquals(2.0/3, cdf.cdf(2.5), 1e-12);
        assertEquals(0.0, cdf.cdf(0), 1e-12);
        assertEquals(1.0, cdf.cdf(4), 1e-12);

        // Ties: the fraction of samples strictly below x, wherever the search lands.
        cdf.add(2);
        cdf.add(2);
        // Samples {1, 2, 2, 2, 3}: only 1 lies below 2, so 1/5.
        assertEquals(0.2, cdf.cdf(2), 1e-12);
        cdf.add(2);
        cdf.add(2);
        cdf.add(2);
        // Eight samples, one below 2, so 1/8.
        assertEquals(0.125, cdf.cdf(2), 1e-12);
    }
}
