/*
 * Checks QuickPlot's windows by scanning Frame.getFrames for visible frames whose titles start
 * with a given prefix. A named plot reuses one "QuickPlot: <name>" window. Unnamed plots are
 * capped at ten "Quick Plot " windows. The plotted points reach the window's Plot2DPanel.
 */
package org.calrivia.plot;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import junit.framework.TestCase;

import org.math.plot.Plot2DPanel;

/**
 * Opens real windows, so it needs a display (the README runs the tests under xvfb-run).
 */
public class QuickPlotTest extends TestCase {

    private static final double[] X = { 0, 1, 2 };

    /**
     * Only visible frames count, so windows that are hidden or disposed are ignored.
     */
    private List<Frame> frames(String titlePrefix) {
        List<Frame> ret = new ArrayList<Frame>();
        for (Frame f : Frame.getFrames()) {
            if (f.getTitle().startsWith(titlePrefix) && f.isVisible()) {
                ret.add(f);
            }
        }
        return ret;
    }

    public void testNamedPlotReusesItsWindow() {
        QuickPlot.plot("twice", X, new double[] { 0, 1, 0 });
        QuickPlot.plot("twice", X, new double[] { 1, 0, 1 });
        List<Frame> named = frames("QuickPlot: twice");
        assertEquals(1, named.size());

        // The second plot replaced the first in that window.
        Plot2DPanel panel = (Plot2DPanel)((JFrame)named.get(0)).getContentPane();
        // Row 0, column 1 is the first point's y: 1.0 from the second plot, not 0 from the first.
        assertEquals(1.0, panel.getPlot(0).getData()[0][1], 0.0);
    }

    public void testUnnamedPlotsUseARingOfTenWindows() {
        // Windows from earlier tests stay open, so the count is taken relative to this baseline.
        int before = frames("Quick Plot ").size();
        QuickPlot.plot(X, X);
        assertEquals(before + 1, frames("Quick Plot ").size());

        // Eleven more plots make twelve in this test, yet the count stops at ten.
        for (int i = 0; i < 11; i++) {
            QuickPlot.plot(X, X);
        }
        assertEquals(10, frames("Quick Plot ").size());
    }

    public void testTwoPoints() {
        QuickPlot q = new QuickPlot();
        q.add(0, 0);
        q.add(1, 3);
        q.plot();
        QuickPlot.plot("two", new double[] { 0, 1 }, new double[] { 0, 3 });
        Plot2DPanel panel = (Plot2DPanel)((JFrame)frames("QuickPlot: two").get(0)).getContentPane();
        // Each row is one point: [i][0] is x and [i][1] is y.
        double[][] data = panel.getPlot(0).getData();
        assertEquals(2, data.length);
        assertEquals(0.0, data[0][1], 0.0);
        assertEquals(1.0, data[1][0], 0.0);
        assertEquals(3.0, data[1][1], 0.0);
    }
}
