/*
 * Wraps a java.util.logging Logger named after a class, mapping error to SEVERE and both warn
 * forms to WARNING.
 */
package org.calrivia.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger for a class, handed on to java.util.logging.
 */
public class Log
{
	private Logger logger;

	private Log(Logger logger)
	{
		this.logger = logger;
	}

	public static Log get(Class clazz)
	{
		// Logger.getLogger returns the same logger for the same name, so wrappers made for one
		// class share their logging configuration.
		return new Log(Logger.getLogger(clazz.getName()));
	}

	public void error(String msg, Throwable t)
	{
		logger.log(Level.SEVERE, msg, t);
	}

	public void warn(String msg, Throwable t)
	{
		logger.log(Level.WARNING, msg, t);
	}

	public void warn(String msg)
	{
		logger.warning(msg);
	}
}
