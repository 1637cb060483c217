package org.calrivia.util;

import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.calrivia.log.Log;

/**
 * Typed properties.  Allows defaulting.
 */

public class TypedProperties extends Properties
{
	private static final long serialVersionUID = 2405615979329094292L;

	private static Log log = Log.get(TypedProperties.class);

	/**
	 * Ctor
	 */
	public TypedProperties()
	{
	}

	/**
	 * Ctor
	 */
	public TypedProperties(Properties props)
	{
		putAll(props);
	}

	/**
	 * Get integer.
	 *
	 *@param	def	If can't find prop, or if prop is not a number, return this.
	 *
	 */
	public int getInt(String prop, int def)
	{
		String val = getProperty(prop);

		if (val == null) return def;
		int ret = def;

		try
		{
			ret = Integer.parseInt(val);
		}
		catch (NumberFormatException e)
		{
			log.warn("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get integer.
	 *
	 */
	public int getInt(String prop)
	{
		String val = getProperty(prop);

		if (val == null)
		{
			throw new RuntimeException("Could not find key: "+prop);
		}

		int ret = 0;

		try
		{
			ret = Integer.parseInt(val);
		}
		catch (NumberFormatException e)
		{
			throw new RuntimeException("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get float
	 *
	 */
	public float getFloat(String prop)
	{
		String val = getProperty(prop);

		if (val == null)
		{
			throw new RuntimeException("Could not find key: "+prop);
		}

		float ret = 0;

		try
		{
			ret = Float.parseFloat(val);
		}
		catch (NumberFormatException e)
		{
			throw new RuntimeException("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get float.
	 *
	 *@param	def	If can't find prop, or if prop is not a number, return this.
	 *
	 */
	public float getFloat(String prop, float def)
	{
		String val = getProperty(prop);

		if (val == null) return def;
		float ret = def;

		try
		{
			ret = Float.parseFloat(val);
		}
		catch (NumberFormatException e)
		{
			log.warn("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get double
	 *
	 */
	public double getDouble(String prop)
	{
		String val = getProperty(prop);

		if (val == null)
		{
			throw new RuntimeException("Could not find key: "+prop);
		}

		double ret = 0;

		try
		{
			ret = Double.parseDouble(val);
		}
		catch (NumberFormatException e)
		{
			throw new RuntimeException("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get double.
	 *
	 *@param	def	If can't find prop, or if prop is not a number, return this.
	 *
	 */
	public double getDouble(String prop, double def)
	{
		String val = getProperty(prop);

		if (val == null) return def;
		double ret = def;

		try
		{
			ret = Double.parseDouble(val);
		}
		catch (NumberFormatException e)
		{
			log.warn("Invalid number: "+val,e);
		}

		return ret;
	}

	/**
	 * Get string.
	 *
	 */
	public String getString(String prop)
	{
		String val = getProperty(prop);

		if (val == null)
		{
				throw new RuntimeException("Could not find key: "+prop);
		}

		return val;
	}

	/**
	 * Get string.
	 *
	 *@param	def	If can't find prop, return this
	 */
	public String getString(String prop, String def)
	{
		String val = getProperty(prop);

		if (val == null) return def;

		return val;
	}


	/**
	 * Get boolean.
	 *
	 *@param	def	If can't find prop or if prop can't be parsed,
	 * return this
	 *
	 * Accepts (case insensative):
	 *
	 * true/false
	 * yes/no
	 * t/f
	 * y/n
	 *
	 */
	public boolean getBoolean(String prop, boolean def)
	{
		String val = getProperty(prop);

		if (val == null) return def;
		boolean ret = def;

		if (val.equalsIgnoreCase("true") ||
			val.equalsIgnoreCase("yes") ||
			val.equalsIgnoreCase("t") ||
			val.equalsIgnoreCase("y"))
		{
			ret = true;
		}
		else if (val.equalsIgnoreCase("false") ||
			val.equalsIgnoreCase("no") ||
			val.equalsIgnoreCase("f") ||
			val.equalsIgnoreCase("n"))
		{
			ret = false;
		}
		else
		{
			log.warn("Invalid boolean: "+val);
		}

		return ret;
	}
	
	/**
	 * Apply a sub-map of variables to any variables "${FOO}" from other values in
	 * this, iterating untill there are no more to fill in.
	 */
	public void applyVariables(Map<String,String> variables)
	{
		// Reluctant match so "${A}${B}" yields two variables instead of one spanning both.
		Pattern p = Pattern.compile("\\$\\{(.+?)\\}");
		
		for (Object key: keySet())
		{
			String value = getProperty((String)key);
			
			// getProperty returns null for a key whose value is not a String, which would make
			// this throw.
			Matcher m = p.matcher(value);
			
			while(m.find())
			{
				String var = m.group(1);
				String replacement = variables.get(var);
				// Variables are looked up only in the given map, not in other properties; an
				// unknown name aborts the whole pass.
				if (replacement == null)
				{
					throw new RuntimeException("Undefined Variable: "+var);
				}
				// A variable whose replacement refers to itself could never be filled in.
				if (replacement.contains("${"+var+"}"))
				{
					throw new RuntimeException("Variable refers to itself: "+var);
				}
				
				// quoteReplacement keeps any dollar signs or backslashes in the value literal.
				value = m.replaceFirst(Matcher.quoteReplacement(replacement));
				
				// Rescanning from the start resolves variables brought in by a replacement.
				m = p.matcher(value);
			}
			
			// Changing a value of an existing key during the keySet loop does not alter the key
			// set.
			setProperty((String)key, value);
		}
	}
}
