/*
 * JUnit 3 tests of PiecewiseLinear's evaluation and end-point extrapolation. Each expected value
 * is worked out from the points the test adds.
 */
package org.calrivia.piecewise;

import junit.framework.TestCase;

import org.calrivia.util.FloatUtil;

public class PiecewiseLinearTest extends TestCase
{
  /**
   * Sets the case name to testEvaluate, the method JUnit 3 runs when this instance is run under
   * that name.
   */
  public PiecewiseLinearTest()
  {
    super("testEvaluate");
  }

  public void testEvaluate()
  {
    double eps = FloatUtil.getEpsilon();
    PiecewiseLinear f = new PiecewiseLinear();

    // An empty function evaluates to 0.0 everywhere.
    assertEquals("Empty", 0.0, f.evaluate(0.0), eps);

    f.add(1.0, 1.0);

    // With one point, only its exact x returns y. Any other x falls outside the domain and gives
    // 0.0.
    assertEquals("Single Point", 0.0, f.evaluate(0.0), eps);
    assertEquals("Single Point", 1.0, f.evaluate(1.0), eps);
    assertEquals("Single Point", 0.0, f.evaluate(2.0), eps);

    f.add(2.0, 2.0);

    assertEquals("Two Points", 0.0, f.evaluate(0.0), eps);
    assertEquals("Two Points", 1.0, f.evaluate(1.0), eps);
    assertEquals("Two Points", 1.5, f.evaluate(1.5), eps);
    assertEquals("Two Points", 2.0, f.evaluate(2.0), eps);
    assertEquals("Two Points", 0.0, f.evaluate(3.0), eps);
  }

  public void testExtrapolateLowToZero()
  {
    PiecewiseLinear f = new PiecewiseLinear();
    f.add(1.0, 2.0);
    f.add(2.0, 3.0);
    f.extrapolateLowToZero();
    // Slope (3-2)/(2-1) = 1 and intercept 2 - 1*1 = 1, so the zero is at x = -1.
    assertEquals(-1.0, f.getDomainLow(), 1e-12);
    assertEquals(0.0, f.evaluate(-1.0), 1e-12);

    // Left of zero, a rising first segment above y = 0 reaches it further left.
    f = new PiecewiseLinear();
    f.add(-2.0, 1.0);
    f.add(-1.0, 2.0);
    f.extrapolateLowToZero();
    // Slope 1 and intercept 1 - 1*(-2) = 3, so the zero is at x = -3.
    assertEquals(-3.0, f.getDomainLow(), 1e-12);

    // Below y = 0 the first segment must fall to the left, else it never reaches zero there.
    f = new PiecewiseLinear();
    f.add(1.0, -2.0);
    f.add(2.0, -1.0);
    try {
      f.extrapolateLowToZero();
      fail("Rising segment below zero");
    } catch (RuntimeException e) {
      assertEquals("Lowest segment must have negative slope", e.getMessage());
    }
  }

  public void testExtrapolateHighBySlopeRel()
  {
    PiecewiseLinear f = new PiecewiseLinear();
    f.add(-4.0, 0.0);
    f.add(-2.0, 4.0);
    // Slope (4-0)/(-2+4) = 2 and offset |-2|*(3-1) = 4, so the last point moves to (2, 4 + 2*4) =
    // (2,12). The first segment then gives 2 at x = -3.
    f.extrapolateHighBySlopeRel(3);
    assertEquals(2.0, f.getDomainHigh(), 1e-12);
    assertEquals(12.0, f.evaluate(2.0), 1e-12);
    assertEquals(2.0, f.evaluate(-3.0), 1e-12);
  }
}
