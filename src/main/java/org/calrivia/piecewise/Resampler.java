/*
 * Builds a new PiecewiseLinear by fitting a spline once through the input's points, then adding
 * and removing points. Adding replaces the interior point farthest from its neighbours' chord with
 * two spline samples, taken at the midpoints on either side of it. Removing drops the interior
 * point nearest its neighbours' chord. resample first fills up to minPoints, then adds upFactor
 * times the input count, alternates one add and one remove for each iteration, trims to maxPoints,
 * and finally drops points closer than epsilon while more than minPoints remain. The input's
 * points are copied into a new list and no Inflection is modified.
 */
package org.calrivia.piecewise;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MathException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math.analysis.interpolation.UnivariateRealInterpolator;
import org.calrivia.util.Pair;

public class Resampler
{
  private int minPoints;
  private int maxPoints;
  /**
   * Each upSample round adds one point net, so with 1.0 and three input points this pass adds
   * three.
   */
  private double upFactor = 1.0;
  /**
   * Count of add-one, remove-one rounds, which leave the size unchanged.
   */
  private int iterations;
  /**
   * Distance below which the final pass drops a point.
   */
  private double epsilon;

  public Resampler(int minPoints, int maxPoints)
  {
    // Defaults: one up-sampling pass the size of the input, no iterations, and a pruning distance
    // of 0.01.
    this(minPoints, maxPoints, 1.0, 0, 0.01);
  }

  public Resampler(int minPoints, int maxPoints, double upFactor, int iterations, double epsilon)
  {
    this.minPoints = minPoints;
    this.maxPoints = maxPoints;
    this.upFactor = upFactor;
    this.iterations = iterations;
    this.epsilon = epsilon;
  }

  public PiecewiseLinear resample(PiecewiseLinear pl)
  {
    List<Inflection> ret = resample(pl.getInflections());
    return new PiecewiseLinear(ret);
  }

  private List<Inflection> resample(List<Inflection> points)
  {
    // Every later sample comes from this spline over the original points, not from the changing
    // list.
    UnivariateRealFunction interpolation = interpolate(new SplineInterpolator(), points);

    List<Inflection> ret = new ArrayList<Inflection>(points);

    if (ret.size() < minPoints) {
      upSample(interpolation, ret, minPoints - ret.size());
    }

    upSample(interpolation, ret, (int)Math.ceil(upFactor*points.size()));
    
    for (int i=0; i < iterations; i++) {
      upSample(interpolation, ret, 1);
      downSample(ret, 1);
    }

    if (ret.size() > maxPoints) {
      downSample(ret, ret.size() - maxPoints);
    }

    // Distance here is to the chord between each point's neighbours. Removal stops at minPoints.
    Pair<Integer, Double> min = findLocalMinDistanceIndex(ret);
    // With fewer than three points the search returns Double.MAX_VALUE, which is never below
    // epsilon, so the loop ends.
    while(ret.size() > minPoints && min.getSecond() < epsilon) {

      ret.remove(min.getFirst().intValue());

      min = findLocalMinDistanceIndex(ret);
    }

    return ret;
  }

  /**
   * Each round needs at least three points. The search covers interior indices only, so the end
   * points are never removed.
   */
  public void downSample(List<Inflection> ret, int n)
  {
    for (int i=0; i < n; i++) {
      Pair<Integer, Double> min = findLocalMinDistanceIndex(ret);
      ret.remove(min.getFirst().intValue());
    }
  }

  /**
   * Example: for neighbours at x 0 and 2 around a worst point at 1, that point is replaced by
   * samples at 0.5 and 1.5. End points are never replaced, so the midpoints stay within the
   * spline's original range.
   */
  public void upSample(UnivariateRealFunction interpolation, List<Inflection> ret, int n)
  {
    for (int i=0; i<n; i++) {
      Pair<Integer, Double> max = findLocalMaxDistanceIndex(ret);
      int idx = max.getFirst();
      double low = ret.get(idx-1).getX();
      double curr = ret.get(idx).getX();
      double high = ret.get(idx+1).getX();

      double one = 0.5*low + 0.5*curr;
      double two = 0.5*curr + 0.5*high;
      ret.remove(idx);
      try {
        // The point at two is inserted first and then one is inserted at the same index, which
        // puts one before two and keeps x ascending.
        ret.add(idx, new Inflection(two, interpolation.value(two)));
        ret.add(idx, new Inflection(one, interpolation.value(one)));
      } catch (FunctionEvaluationException e) {
        throw new RuntimeException("Interpolation error", e);
      }
    }
  }

  /**
   * Returns the interior index with the largest distance to the chord between its neighbours,
   * keeping the first on ties. The result is (-1,-1) when there is no interior point.
   */
  static Pair<Integer, Double> findLocalMaxDistanceIndex(List<Inflection> points)
  {
    int max = -1;
    double maxVal = -1;
    for (int i=1; i < points.size()-1; i++) {
      Inflection start = points.get(i-1);
      Inflection end = points.get(i+1);

      double d = Simplifier.orthogonalDistance(points.get(i), start, end);

      if (d > maxVal) {
        maxVal = d;
        max = i;
      }
    }
    return new Pair<Integer, Double>(max, maxVal);
  }

  /**
   * Counterpart of the max search. The result is (-1, Double.MAX_VALUE) when there is no interior
   * point.
   */
  static Pair<Integer, Double> findLocalMinDistanceIndex(List<Inflection> points)
  {
    int min = -1;
    double minVal = Double.MAX_VALUE;
    for (int i=1; i < points.size()-1; i++) {
      Inflection start = points.get(i-1);
      Inflection end = points.get(i+1);

      double d = Simplifier.orthogonalDistance(points.get(i), start, end);

      if (d < minVal) {
        minVal = d;
        min = i;
      }
    }
    return new Pair<Integer, Double>(min, minVal);
  }

  public UnivariateRealFunction interpolate(UnivariateRealInterpolator interpolator, List<Inflection> inflections)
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


  /**
   * With minPoints and maxPoints both 3, the three points grow to six and are then trimmed back to
   * three.
   */
  public static void main(String[] argv)
  {
    PiecewiseLinear pl = new PiecewiseLinear();
    pl.add(0, 0);
    pl.add(1, 2);
    pl.add(2, 2);

    Resampler s = new Resampler(3, 3);
    System.out.println(s.resample(pl));
  }
}
