/*
 * Holds a function as a list of Inflection points kept in Inflection's natural order. Between the
 * two points around x it interpolates linearly, and outside the first and last point it returns
 * 0.0. add, remove, get and evaluate all find positions with Collections.binarySearch, so the list
 * must stay sorted. Lookups build a probe Inflection with y 0.0. The extrapolate methods grow the
 * ends, either by moving an existing end point or by adding a flat point beyond it. The
 * constructor keeps the list reference it is given and getInflections returns that same list, so
 * changes made through either show up in this function.
 */
package org.calrivia.piecewise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.interpolation.UnivariateRealInterpolator;
import org.calrivia.util.FloatUtil;

public class PiecewiseLinear
  implements IPiecewiseLinear, Iterable<Inflection>
{
  /**
   * Must stay sorted for every binarySearch below. A list given to the constructor replaces this
   * one.
   */
  private List<Inflection> inflections = new ArrayList<Inflection>();

  public PiecewiseLinear() {}

  public PiecewiseLinear(List<Inflection> inflections)
  {
    this.inflections = inflections;
  }

  public List<Inflection> getInflections() { return inflections; }

  /**
   * On an empty list, List.get throws IndexOutOfBoundsException.
   */
  public double getDomainLow() { return inflections.get(0).getX(); }
  public double getDomainHigh() { return inflections.get(inflections.size() - 1).getX(); }

  /**
   * Moves the first point along the line of the first segment to where that line crosses y = 0,
   * instead of adding a point. Example: for (1,2),(2,3) the slope is 1 and the intercept is 1, so
   * the first point becomes (-1,0).
   */
  public void extrapolateLowToZero()
  {
    if (inflections.size() < 2) {
      throw new RuntimeException("Function must already have two points");
    }
    Inflection a = inflections.get(0);
    if (FloatUtil.equal(a.getY(), 0.0)) {
      return;
    }
    Inflection b = inflections.get(1);
    double slope = (b.getY() - a.getY()) / (b.getX() - a.getX());
    // To reach y = 0 further left, the slope must be clearly positive above zero and clearly
    // negative below it.
    if (slope < 1e-10 && a.getY() > 0.0) {
      throw new RuntimeException("Lowest segment must have positive slope");
    }
    if (slope > -1e-10 && a.getY() < 0.0) {
      throw new RuntimeException("Lowest segment must have negative slope");
    }
    // intercept == y = mx + b;  b = y - mx
    double offset = a.getY() - slope*a.getX();
    // Solves 0 = slope*x + offset for the x-intercept. The checks above keep slope away from zero.
    double x = -offset / slope;
    a.setX(x);
    a.setY(0.0);
  }

  /**
   * Moves the last point rather than adding one, right by |x| times (multiplier - 1) along the last
   * segment. Example: (1,1),(2,3) with multiplier 3 gives offset 4, and the last point becomes (6,11).
   */
  public void extrapolateHighBySlopeRel(int multiplier)
  {
    if (inflections.size() < 2) {
      throw new RuntimeException("Function must already have two points");
    }

    Inflection a = inflections.get(inflections.size()-2);
    Inflection b = inflections.get(inflections.size()-1);
    double slope = (b.getY() - a.getY()) / (b.getX() - a.getX());
    // A near-vertical last segment, with its two x values almost equal, would push the moved
    // point's y far off.
    if (Math.abs(slope) > 1e16) {
      throw new RuntimeException("Slope can't be too large: " + slope);
    }
    double offset = Math.abs(b.getX()) * (multiplier - 1);
    b.setX(b.getX() + offset);
    b.setY(b.getY() + slope*offset);
  }

  /**
   * Adds (x + |x|*(multiplier-1), y) beyond the last point, so the function is flat past the old
   * end. Last point (2,5) with multiplier 3 adds (6,5). When the offset is zero, as with
   * multiplier 1 or x = 0, add throws because the point already exists.
   */
  public void extrapolateHighFlatRel(int multiplier)
  {
    Inflection a = inflections.get(inflections.size()-1);
    double offset = Math.abs(a.getX()) * (multiplier - 1);
    add(a.getX()+offset, a.getY());
  }

  /**
   * Mirror of extrapolateHighFlatRel on the low side. First point (-2,1) with multiplier 3 adds
   * (-6,1).
   */
  public void extrapolateLowFlatRel(int multiplier)
  {
    Inflection a = inflections.get(0);
    double offset = Math.abs(a.getX()) * (multiplier - 1);
    add(a.getX()-offset, a.getY());
  }

  /**
   * Adds a flat point at x only when x lies past the last point. Otherwise nothing changes.
   */
  public void extrapolateHighFlatAbs(double x)
  {
    Inflection a = inflections.get(inflections.size()-1);
    if (a.getX() < x) {
      add(x, a.getY());
    }
  }

  /**
   * Adds a flat point at x only when x lies before the first point.
   */
  public void extrapolateLowFlatAbs(double x)
  {
    Inflection a = inflections.get(0);
    if (a.getX() > x) {
      add(x, a.getY());
    }
  }

  public boolean isInflection(double x)
  {
    int idx = Collections.binarySearch(inflections, new Inflection(x, 0.0));
    if (idx >= 0) {
      return true;
    }
    return false;
  }

  public Inflection get(double x)
  {
    // Returns the stored point found for x, or null when there is none.
    int idx = Collections.binarySearch(inflections, new Inflection(x, 0.0));
    if (idx >= 0) {
      return inflections.get(idx);
    }
    return null;
  }


  public void add(double x, double y)
  {
    add (new Inflection(x, y));
  }

  public void add(Inflection i)
  {
    // When there is no match, binarySearch returns -(insertion point) - 1. Example: with points at
    // x 1 and 3, adding 2 gives -2, so the point is inserted at 1 and order is kept.
    int idx = Collections.binarySearch(inflections, i);

    if (idx >= 0) {
      throw new RuntimeException("Existing Point: " + inflections.get(idx));
    }

    int insert = (-idx)-1;
    inflections.add(insert, i);
  }

  public void remove(double x) { remove(new Inflection(x, 0.0)); }

  public void remove(Inflection i)
  {
    // A point that is not found is ignored without error.
    int idx = Collections.binarySearch(inflections, i);
    if (idx >= 0) {
      inflections.remove(idx);
    }
  }

  public double evaluate(double x)
  {
    // A stored x returns its y directly, with no interpolation.
    int idx = Collections.binarySearch(inflections, new Inflection(x, 0.0));

    if (idx >= 0) {
      return inflections.get(idx).getY();
    }

    int insert = (-idx) - 1;

    // An insertion point at either end means x lies outside the domain. An empty list also lands
    // here, with insert 0.
    if (insert == 0 || insert == inflections.size()) {
      return 0.0;
    }

    Inflection prev = inflections.get(insert - 1);
    Inflection next = inflections.get(insert);

    // Example: between (1,1) and (2,2) at x = 1.5, frac is 0.5 and the result is 0.5*2 + 0.5*1 =
    // 1.5.
    double frac = (x - prev.getX()) / (next.getX() - prev.getX());

    return frac * next.getY() + (1.0 - frac) * prev.getY();
  }

  public Iterator<Double> getInflectionKeys()
  {
    // Read-only view of each point's x in list order.
    return new Iterator<Double>()
    {
      Iterator<Inflection> it = inflections.iterator();
      public boolean hasNext() { return it.hasNext(); }
      public Double next() { return it.next().getX(); }
      public void remove() { throw new UnsupportedOperationException("Can not remove"); }
    };
  }

  public Iterator<Inflection> iterator() { return inflections.iterator(); }

  /**
   * Copies the points' x and y into arrays in list order, then wraps MathException in an unchecked
   * exception.
   */
  public UnivariateRealFunction interpolate(UnivariateRealInterpolator interpolator)
  {
    double[] x = new double[inflections.size()];
    double[] y = new double[inflections.size()];
    
    int idx = 0;

    for (Inflection i : inflections) {
      x[idx] = i.getX();
      y[idx] = i.getY();
      idx++;
    }

    try {
      return interpolator.interpolate(x, y);
    } catch (MathException e) {
      throw new RuntimeException("Interpolation exception", e);
    }
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer("{Piecewise: ");
    for (Inflection i : inflections) {
      sb.append(i);
    }
    sb.append("}");
    return sb.toString();
  }
}
