package org.calrivia.piecewise;

import junit.framework.TestCase;

public class ResamplerTest extends TestCase
{
  public void testResample()
  {
    PiecewiseLinear pl = new PiecewiseLinear();
    pl.add(0, 0);
    pl.add(1, 2);
    pl.add(2, 2);

    // Upsampled to 6 points from the spline, then the flattest are dropped back to 3; the ends
    // stay.
    PiecewiseLinear r = new Resampler(3, 3).resample(pl);
    // Three inflections out.
    assertEquals(3, r.getInflections().size());
    assertEquals(0.0, r.getDomainLow(), 0.0);
    assertEquals(2.0, r.getDomainHigh(), 0.0);
  }

  public void testLastPassKeepsShapingPoints()
  {
    PiecewiseLinear pl = new PiecewiseLinear();
    pl.add(0, 0);
    pl.add(1, 0.001);
    pl.add(2, 5);
    pl.add(3, 0.001);
    pl.add(4, 0);
    pl.add(5, 0);

    // (4,0) lies on its neighbours' chord and goes; (1,0.001) shapes the peak and stays.
    PiecewiseLinear r = new Resampler(3, 10, 0, 0, 0.01).resample(pl);
    // Six points in, five out: only the collinear (4,0) is dropped.
    assertEquals(5, r.getInflections().size());
    assertFalse(r.isInflection(4));
    // The kept point still carries its exact y.
    assertEquals(0.001, r.evaluate(1), 1e-12);
  }
}
