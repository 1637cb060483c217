package org.calrivia.piecewise;

import junit.framework.TestCase;

import org.calrivia.util.FloatUtil;

public class PiecewiseLinearTest extends TestCase
{
  public PiecewiseLinearTest()
  {
    // JUnit 3 runs the method named here, so this case runs only testEvaluate.
    super("testEvaluate");
  }

  public void testEvaluate()
  {
    double eps = FloatUtil.getEpsilon();
    PiecewiseLinear f = new PiecewiseLinear();

    // Pins the rule that any x outside the breakpoints, or with none, evaluates to 0.0 rather than
    // clamping.
    assertEquals("Empty", 0.0, f.evaluate(0.0), eps);

    f.add(1.0, 1.0);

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
}
