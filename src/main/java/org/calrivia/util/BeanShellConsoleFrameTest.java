package org.calrivia.util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import bsh.util.JConsole;

import junit.framework.TestCase;

/**
 * Types into the console window with real key events, so it needs a display (the README runs the
 * tests under xvfb-run).
 */
public class BeanShellConsoleFrameTest extends TestCase
{
	public void testExpressionUsesBoundVariable() throws Exception
	{
		BeanShellConsoleFrame console = new BeanShellConsoleFrame();
		console.set("x", Integer.valueOf(21));

		// Found by title; if no window has it, frame stays null and the next line throws.
		JFrame frame = null;
		for (Frame f : Frame.getFrames())
			if ("Bean Shell".equals(f.getTitle()))
				frame = (JFrame)f;
		JConsole jconsole = (JConsole)frame.getContentPane();
		JTextComponent text = (JTextComponent)jconsole.getViewport().getView();
		// Typing starts only once the prompt is shown.
		waitFor(text, "bsh %");

		Robot robot = new Robot();
		// 20 ms between generated events.
		robot.setAutoDelay(20);
		Point p = jconsole.getLocationOnScreen();
		// A click inside the console gives it the keyboard focus for the keys typed below.
		robot.mouseMove(p.x + 100, p.y + 100);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();

		for (char c : "print(x*2);\n".toCharArray())
		{
			// '(', ')' and '*' are the shifted 9, 0 and 8 on the display's US keyboard (VK_0 to VK_9
			// are the digit characters).
			int shifted = "()*".indexOf(c);
			int code = (c == '\n') ? KeyEvent.VK_ENTER
					: (shifted >= 0) ? "908".charAt(shifted) : KeyEvent.getExtendedKeyCodeForChar(c);
			if (shifted >= 0)
				robot.keyPress(KeyEvent.VK_SHIFT);
			robot.keyPress(code);
			robot.keyRelease(code);
			if (shifted >= 0)
				robot.keyRelease(KeyEvent.VK_SHIFT);
		}

		// x is 21, so 42 is printed on its own line.
		waitFor(text, "\n42\n");
		frame.dispose();
	}

	private void waitFor(JTextComponent text, String s) throws InterruptedException
	{
		// Polls every 100 ms for up to about 10 seconds; on failure the message is the console's
		// text.
		for (int i = 0; i < 100 && !text.getText().contains(s); i++)
			Thread.sleep(100);
		assertTrue(text.getText(), text.getText().contains(s));
	}
}
