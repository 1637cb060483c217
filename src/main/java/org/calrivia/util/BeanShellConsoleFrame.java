/*
 * Opens a BeanShell console window, runs its interpreter on a separate thread, and lets callers
 * bind objects to names in the interpreter.
 */
package org.calrivia.util;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.util.JConsole;

import javax.swing.JFrame;

public class BeanShellConsoleFrame {
	private Interpreter interpreter;
	
	public BeanShellConsoleFrame()
	{
		JConsole console = new JConsole();
		JFrame frame = new JFrame("Bean Shell");
		frame.setContentPane(console);
		frame.setSize(800,600);
		frame.setVisible(true);
		
		interpreter = new Interpreter(console);
		// The interpreter loop reads input from the console, so it gets its own thread and the
		// constructor returns at once.
		new Thread(interpreter).start();
	}
	
	public void set(String name, Object object)
	{
		try
		{
			interpreter.set(name, object);
		}
		catch (EvalError e)
		{
			e.printStackTrace();
		}
	}

}
