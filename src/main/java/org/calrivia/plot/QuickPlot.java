/*
 * Collects points, or samples a function, and shows them as one line chart in a Swing window.
 * Instance add calls buffer x and y in two parallel lists, which the instance plot hands to the
 * static plot. The function overloads sample evenly spaced x values and also end in plot(name, x,
 * y), which builds one row per point and asks getFrame for a window. Named windows are created
 * once per name and reused. Unnamed windows fill a ring of ten and then reuse the oldest. All
 * window bookkeeping sits in static fields shared by every caller.
 */
package org.calrivia.plot;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.commons.collections.primitives.ArrayDoubleList;
import org.apache.commons.math3.analysis.UnivariateFunction;
import org.math.plot.Plot2DPanel;

public class QuickPlot {

    // Builder Interface.
    private ArrayDoubleList xList = new ArrayDoubleList();
    private ArrayDoubleList yList = new ArrayDoubleList();

    public void add(double x, double y)
    {
        xList.add(x);
        yList.add(y);
    }

    public void plot()
    {
        plot(xList.toArray(), yList.toArray());
    }

    private static Map<String,JFrame> namedPlots = new HashMap<String,JFrame>();
    private static JFrame[] unnamedPlots = new JFrame[10];
    private static int numPlots = 0;
    private static int curPlot = -1;
    private static int totPlots = 0;
    /**
     * For unnamed frames, curPlot and numPlots advance together while fewer than ten frames exist,
     * so curPlot stays at numPlots-1. After that curPlot wraps: the eleventh unnamed call reuses
     * slot 0 and the twelfth reuses slot 1. Only unnamed frames are retitled with the running
     * totPlots count; a named frame keeps the title it was created with.
     */
    private static JFrame getFrame(String name)
    {
        JFrame frame = null;
        if (name != null)
        {
            frame = namedPlots.get(name);
            if (frame == null)
            {
                frame = new JFrame("QuickPlot: " + name);
                namedPlots.put(name, frame);
            }
            return frame;
        }
        if (numPlots < unnamedPlots.length)
        {
            curPlot++;
            numPlots++;
            frame = new JFrame();
            unnamedPlots[numPlots-1] = frame;
        }
        else
        {
            curPlot = (curPlot + 1) % unnamedPlots.length;
            frame = unnamedPlots[curPlot];
        }
        frame.setTitle("Quick Plot " + totPlots++);
        return frame;
    }

    public static void plot(double[] x, double[] y)
    {
        plot(null,x,y);
    }

    public static void plot(String name, double[] x, double[] y)
    {
        // One row per point: JMathPlot reads two separate x and y arrays of length 2 as the points
        // (x0,x1) and (y0,y1).
        double[][] xy = new double[x.length][];
        // The point count comes from x alone, so a y shorter than x throws
        // ArrayIndexOutOfBoundsException and y values past x.length are ignored.
        for (int i = 0; i < x.length; i++) {
            xy[i] = new double[] { x[i], y[i] };
        }
        Plot2DPanel plot = new Plot2DPanel();
        plot.addLinePlot("Data", xy);
        JFrame frame = getFrame(name);
        // Setting the content pane replaces whatever chart a reused window showed before.
        frame.setContentPane(plot);
        frame.setSize(600, 600);
        frame.setVisible(true);
    }

    public static void plot(UnivariateFunction f, double low, double high, int samples)
    {
        plot(null, f, low, high, samples);
    }

    public static void plot(String name, UnivariateFunction f, double low, double high, int samples)
    {
        double x[] = new double[samples];
        double y[] = new double[samples];
        for (int i = 0; i < samples; i++) {
            // Step is (high-low)/(samples-1), so both ends are hit: low -100, high 100 and 100
            // samples step by 200/99, about 2.02, from -100 to 100.
            double s = low + i*(high-low)/(samples-1);
            x[i] = s;
            y[i] = f.value(s);
        }
        plot(name, x, y);
    }

    public static void plot(UnivariateFunction f)
    {
        plot(null, f);
    }

    public static void plot(String name, UnivariateFunction f)
    {
        // Defaults to 100 samples over [-100, 100].
        plot(name, f, -100, 100, 100);
    }

    public static void main(String[] argv)
    {
        double[] x = new double[] { 0, 1 };
        double[] y = new double[] { 1, 2 };
        plot(x,y);
    }
}
