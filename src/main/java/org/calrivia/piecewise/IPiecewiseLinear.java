/*
 * Contract for a function that can be evaluated at x and can list its inflection keys.
 */
package org.calrivia.piecewise;

import java.util.Iterator;

public interface IPiecewiseLinear
{
  public double evaluate(double x);
  public Iterator<Double> getInflectionKeys();
}
