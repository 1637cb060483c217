package org.calrivia.util;

import junit.framework.TestCase;

/**
 * Spot checks of GaussianUtil against reference values.
 */
public class GaussianUtilTest extends TestCase 
{
	 /**
     * Create the test case
     */
    public GaussianUtilTest()
    {
        super( "testEvaluate" );
    }
    
    public void testEvaluate()
    {
    	// This epsilon is tiny, so the first two checks need nearly exact matches.
    	double eps = FloatUtil.getEpsilon();
    	
    	assertEquals("Erf", 0.842700792949715,   GaussianUtil.erf(1),        eps);
        assertEquals("Cdf", 0.8849303297782917,  GaussianUtil.cdf(0, 1, 1.2), eps);
        // erfinv is interpolated, so a looser 1e-5 tolerance is used.
        assertEquals("InvErf", 1.0,                 GaussianUtil.erfinv(0.8427),1e-5);
        assertEquals("PdfInv", 1.0,                 GaussianUtil.pdfinv(10, 3, GaussianUtil.pdf(10, 3, 1), false));
        
        // Bin 2 of 5 covers 40%-60%, which is symmetric, so the mean is expected.
        assertEquals("BinMean",    100.0,              GaussianUtil.binSample(100.0, 1, 2, 5), 1e-5);
        // The first of 1000 bins ends before the -3 sigma bound; its sample still lies inside it.
        double first = GaussianUtil.binSample(0, 1, 0, 1000);
        assertTrue("FirstBin", first < GaussianUtil.cdfinv(0, 1, 0.001) && first > -4);
    }
}
