/*
 * Checks TypedProperties getters and variable expansion. Getters with a default return it when a
 * key is missing or its value does not parse. Getters without one throw a RuntimeException
 * instead. applyVariables replaces ${NAME} references from a map, expands references inside
 * variable values, and throws naming any undefined variable.
 */
package org.calrivia.util;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class TypedPropertiesTest extends TestCase
{
	private TypedProperties props()
	{
		TypedProperties p = new TypedProperties();
		p.setProperty("int", "42");
		p.setProperty("double", "2.5");
		p.setProperty("float", "0.5");
		p.setProperty("bad", "x1");
		p.setProperty("yes", "Yes");
		p.setProperty("n", "n");
		return p;
	}

	public void testTypedGetters()
	{
		TypedProperties p = props();
		assertEquals(42, p.getInt("int"));
		assertEquals(42, p.getInt("int", 7));
		assertEquals(7, p.getInt("missing", 7));
		// "x1" is not an integer, so the default 7 comes back.
		assertEquals(7, p.getInt("bad", 7));
		assertEquals(2.5, p.getDouble("double"), 0.0);
		assertEquals(1.5, p.getDouble("bad", 1.5), 0.0);
		assertEquals(0.5f, p.getFloat("float"), 0.0f);
		assertEquals(1.5f, p.getFloat("missing", 1.5f), 0.0f);
		// getString returns the raw text even where the typed getters fail.
		assertEquals("x1", p.getString("bad"));
		assertEquals("dflt", p.getString("missing", "dflt"));
		// "Yes" reads as true and "n" as false, overriding the defaults.
		assertTrue(p.getBoolean("yes", false));
		assertFalse(p.getBoolean("n", true));
		// "x1" is neither true nor false, so the default true is returned.
		assertTrue(p.getBoolean("bad", true));
	}

	public void testMissingOrBadValuesThrow()
	{
		TypedProperties p = props();
		String[] keys = {"missing", "bad"};
		for (String key : keys)
		{
			try { p.getInt(key); fail(key); } catch (RuntimeException e) { }
			try { p.getDouble(key); fail(key); } catch (RuntimeException e) { }
			try { p.getFloat(key); fail(key); } catch (RuntimeException e) { }
		}
		// Only a missing key makes getString throw.
		try { p.getString("missing"); fail(); } catch (RuntimeException e) { }
	}

	public void testApplyVariables()
	{
		TypedProperties p = new TypedProperties();
		p.setProperty("path", "${HOME}/x/${NAME}");
		p.setProperty("plain", "none");
		Map<String,String> vars = new HashMap<String,String>();
		vars.put("HOME", "/h");
		// NAME's value is itself a reference to COST, and COST's "$5" has a dollar without braces,
		// which stays literal: path becomes "/h/x/$5".
		vars.put("NAME", "${COST}");
		vars.put("COST", "$5");
		p.applyVariables(vars);
		assertEquals("/h/x/$5", p.getString("path"));
		assertEquals("none", p.getString("plain"));

		// Added after the first expansion, so applyVariables meets it on the second call, and the
		// undefined name must appear in the message.
		p.setProperty("other", "${UNDEFINED}");
		try
		{
			p.applyVariables(vars);
			fail("Undefined variable");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().contains("UNDEFINED"));
		}
	}
}
