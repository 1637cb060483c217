/*
 * Finds a root of a one-variable function by bisection between two points whose values differ in
 * sign, halving the bracket until it is no wider than epsilon.
 */
package org.calrivia.util;

public class BisectionMethod {
	public interface IFunction
	{
		public double call(double x);
	}
	
	public static double findRoot(IFunction func, double low, double high, double epsilon)
	{
		double left = func.call(low);
		double right = func.call(high);
		// A positive product means both ends have the same sign. A zero at either end passes.
		if (left * right > 0) 
			throw new IllegalArgumentException("Left and right points must evaluate to opposite sign: " + left + ", " + right);
		while (Math.abs(high - low) > epsilon)
		{
			double mid = (low + high)/2;
			double center = func.call(mid);
			// Keeps the half whose ends still differ in sign. The recomputed end value equals
			// center.
			if (left * center > 0) 
			{
				low = mid;
				left = func.call(low);
			}
			else if (right * center > 0) 
			{
				high = mid;
				right = func.call(high);
			}
			else if (FloatUtil.equal(center, 0, epsilon)) 
			{
				break;
			} 
			else
			{
				// Center is not near zero here, so an end value is zero and that end is returned
				// as the root.
				if (FloatUtil.equal(left, 0, epsilon)) 	{ return low;  }
				else if (FloatUtil.equal(right, 0, epsilon)) { return high; }
				else { throw new RuntimeException("Unexpected state: " + left + " "+ center + " " + right); }
			}
		}
		// The midpoint of the final bracket lies within epsilon/2 of either end.
		return (high + low)/2; 
	}
}
