/*
 * Reduces a PiecewiseLinear by recursive splitting in the Ramer–Douglas–Peucker manner. If some
 * interior point of a range lies farther than epsilon from the chord between the range's first and
 * last points, the range is split at the farthest point and each half is simplified. Otherwise
 * only the two end points are kept. orthogonalDistance is also used by Resampler.
 */
package org.calrivia.piecewise;

import java.util.ArrayList;
import java.util.List;

import org.calrivia.util.Pair;

public class Simplifier
{
  private double epsilon;

  public Simplifier(double epsilon)
  {
    this.epsilon = epsilon;
  }

  public PiecewiseLinear simplify(PiecewiseLinear pl)
  {
    List<Inflection> ret = simplify(pl.getInflections());
    return new PiecewiseLinear(ret);
  }

  /**
   * A two-point range has no interior point, so the search returns -1, and with a non-negative
   * epsilon both ends are kept.
   */
  private List<Inflection> simplify(List<Inflection> points)
  {
    List<Inflection> ret = new ArrayList<Inflection>();

    Pair<Integer, Double> max = findMaxDistanceIndex(points);

    if (max.getSecond() > epsilon) {
      ret.addAll(simplify(points.subList(0, max.getFirst() + 1)));
      // The split point ends the left half and starts the right half, so one copy is dropped here.
      ret.remove(ret.size()-1);
      ret.addAll(simplify(points.subList(max.getFirst(), points.size())));
    } else {
      ret.add(points.get(0));
      ret.add(points.get(points.size()-1));
    }

    return ret;
  }

  /**
   * Measures every interior point against the one chord from the first point to the last. Fewer
   * than three points give (-1,-1).
   */
  static Pair<Integer, Double> findMaxDistanceIndex(List<Inflection> points)
  {
    int max = -1;
    double maxVal = -1;

    Inflection start = points.get(0);
    Inflection end = points.get(points.size()-1);

    for (int i=1; i < points.size()-1; i++) {
      double d = orthogonalDistance(points.get(i), start, end);

      if (d > maxVal) {
        maxVal = d;
        max = i;
      }
    }
    return new Pair<Integer, Double>(max, maxVal);
  }

  static Pair<Integer, Double> findMinDistanceIndex(List<Inflection> points)
  {
    int min = -1;
    double minVal = Double.MAX_VALUE;

    Inflection start = points.get(0);
    Inflection end = points.get(points.size()-1);

    for (int i=1; i < points.size()-1; i++) {
      double d = orthogonalDistance(points.get(i), start, end);

      if (d < minVal) {
        minVal = d;
        min = i;
      }
    }
    return new Pair<Integer, Double>(min, minVal);
  }


  /**
   * Perpendicular distance from point to the line through start and end: the magnitude of the 2D
   * cross product divided by the chord length. When start and end coincide the denominator is
   * zero, so the result is NaN or infinite.
   */
  static double orthogonalDistance(Inflection point, Inflection start, Inflection end)
  {
    double numerator =
      Math.abs((end.getX() - start.getX())*(start.getY() - point.getY()) -
               (start.getX() - point.getX())*(end.getY() - start.getY()));

    double denom =
      Math.sqrt(Math.pow(end.getX() - start.getX(), 2) + Math.pow(end.getY() - start.getY(), 2));

    return numerator / denom;
  }

  /**
   * Here (1,2) lies 2/sqrt(8), about 0.707, from the chord between (0,0) and (2,2), which exceeds
   * 0.5, so all three points are kept.
   */
  public static void main(String[] argv)
  {
    PiecewiseLinear pl = new PiecewiseLinear();
    pl.add(0, 0);
    pl.add(1, 2);
    pl.add(2, 2);
    
    Simplifier s = new Simplifier(0.5);
    System.out.println(s.simplify(pl));
  }
}
