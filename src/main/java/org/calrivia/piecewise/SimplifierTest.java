package org.calrivia.piecewise;

import junit.framework.TestCase;

public class SimplifierTest extends TestCase
{
  /**
   * Adds the {x, y} rows in the order given.
   */
  private PiecewiseLinear points(double[][] xy)
  {
    PiecewiseLinear pl = new PiecewiseLinear();
    for (double[] p : xy) {
      pl.add(p[0], p[1]);
    }
    return pl;
  }

  public void testSimplify()
  {
    PiecewiseLinear pl = points(new double[][] {{0, 0}, {1, 2}, {2, 2}});
    // (1,2) lies about 0.707 from the chord through the ends.
    assertEquals(3, new Simplifier(0.5).simplify(pl).getInflections().size());
    // With epsilon 1 the middle point goes, so evaluate(1) falls on the chord y = x.
    PiecewiseLinear two = new Simplifier(1).simplify(pl);
    assertEquals(2, two.getInflections().size());
    assertEquals(1.0, two.evaluate(1), 1e-12);
  }

  public void testSplitKeepsFarPointOnce()
  {
    // (2,2) is split on; in the left half (1,1.01) lies within epsilon of its chord and goes.
    PiecewiseLinear pl = points(new double[][] {{0, 0}, {1, 1.01}, {2, 2}, {3, 0}});
    PiecewiseLinear s = new Simplifier(0.1).simplify(pl);
    // (1,1.01) is about 0.007 from the chord (0,0)-(2,2); (2,2) is 2 from the chord (0,0)-(3,0).
    assertEquals("{Piecewise: (0.0,0.0)(2.0,2.0)(3.0,0.0)}", s.toString());
  }
}
