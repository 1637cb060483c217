/*
 * Holds a mutable breakpoint (x, y) whose ordering compares x alone through FloatUtil.compare, so
 * y never affects sorting. Changing x while the point sits in a sorted structure changes its
 * ordering.
 */
package org.calrivia.piecewise;

import org.calrivia.util.FloatUtil;

/**
 * One breakpoint of a piecewise-linear function; ordered by x alone.
 */
public class Inflection
  implements Comparable<Inflection>
{
  private double x;
  private double y;

  public Inflection(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public void setX(double x) { this.x = x; }
  public void setY(double y) { this.y = y; }

  public int compareTo(Inflection o)
  {
    return FloatUtil.compare(x, o.x);
  }

  public String toString()
  {
    return "(" + x + "," + y + ")";
  }
}
