/*
 * Gathers two test cases into one JUnit 3 suite, so a runner calling suite() runs both together.
 */
package org.calrivia;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.calrivia.piecewise.PiecewiseLinearTest;
import org.calrivia.util.GaussianUtilTest;

public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for org.calrivia.*");
		//$JUnit-BEGIN$
		suite.addTest(new PiecewiseLinearTest());
		suite.addTest(new GaussianUtilTest());
		//$JUnit-END$
		return suite;
	}

}
