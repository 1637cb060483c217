/*
 * Turns XML from a file or reader into a new object of type T. JDOM parses the text into a root
 * element, an instance of the class given at construction is created through its no-argument
 * constructor, and the subclass's parseData fills that instance from the element. The protected
 * helpers read required children, attributes and text, throwing ParseException when something is
 * missing or malformed. They replace ${name} placeholders using the shared variables map, which
 * must be non-null before any substitution or setVariable call.
 */
package org.calrivia.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public abstract class AbstractXMLParserFactory<T> {
	/**
	 * Instantiated once per build call, so it needs a no-argument constructor that build can
	 * reach.
	 */
	private Class<T> clazz;
	
	protected Map<String, String> variables;
	
	public AbstractXMLParserFactory(Class<T> clazz, Map<String, String> variables) {
		this.variables = variables;
		this.clazz = clazz;
	}
	
	public void setVariable(String variable, String value) {
		variables.put(variable, value);
	}

	public void setVariables(Map<String, String> variables) {
		this.variables = variables;
	}

	public Element getRoot(File f) {
		BufferedReader reader = null;
		try{
		// FileReader decodes with the platform default charset; the finally block closes the
		// reader once parsing has finished or failed.
		reader = new BufferedReader(new FileReader(f));
		return this.getRoot(reader);
		}
		catch(FileNotFoundException e) {
			throw new ParseException("Could not read file: " + f, e);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// nothing sensible to do if closing fails
				}
			}
		}
	}
	
	/**
	 * Leaves the given reader open, so the caller still owns and must close it.
	 */
	public Element getRoot(Reader reader) {
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// build sets external-general-entities back to its expand flag, so each such entity reads as empty
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

		try {
			return builder.build(reader).getRootElement();
		} catch (JDOMException e) {
			throw new ParseException("Could not read stream", e);
		} catch (IOException e) {
			throw new ParseException("Could not read stream", e);
		}
	}
	
	public T build(File f) {
		return build(getRoot(f));
	}

	public T build(Reader reader) {
		return build(getRoot(reader));
	}

	public T build(Element topElement) {
		T obj = null;
		try {
			// Instantiation failures are wrapped as ParseException, so callers only have to handle
			// that one unchecked type.
			obj = clazz.newInstance();
		} catch (InstantiationException e) {
			throw new ParseException("Could not create object of type " + clazz, e);
		} catch (IllegalAccessException e) {
			throw new ParseException("Could not create object of type " + clazz, e);
		}

		// The fresh instance is returned only after parseData has filled it from the root element.
		parseData(topElement, obj);
		
		return obj;
	}

	protected abstract void parseData(Element element, T target);

	protected Element getRequiredChild(Element elem, String child) {
		Element ret = elem.getChild(child);
		if (ret == null)
			throw new ParseException("Could not find required child of element " + elem + ": " + child);
		return ret;
	}

	protected int getRequiredIntAttr(Element elem, String attribute) {
		String v = getRequiredStringAttr(elem, attribute);
		try{
			return Integer.parseInt(v);
		}
		catch(NumberFormatException e) {
			throw new ParseException("Could not parse attribute as integer: " + v, e);
		}
	}

	protected double getRequiredDoubleAttr(Element elem, String attribute) {
		String v = getRequiredStringAttr(elem, attribute);
		try{
			return Double.parseDouble(v);
		}
		catch(NumberFormatException e) {
			throw new ParseException("Could not parse attribute as double: " + v, e);
		}
	}

	protected boolean getRequiredBooleanAttr(Element elem, String attribute) {
		String v = getRequiredStringAttr(elem, attribute);
		// Substitution runs before this check, so ${flag} with flag mapped to "Yes" becomes "yes"
		// and yields true, while "2" throws.
		v = v.toLowerCase();
		if(v.equals("t") || v.equals("true") || v.equals("y") || v.equals("yes") || v.equals("1"))
				return true;
		else if(v.equals("f") || v.equals("false") || v.equals("n") || v.equals("no") || v.equals("0"))
			return false;
		else
			throw new ParseException("Could not parse attribute as boolean: " + v);
	}

	protected String getRequiredStringAttr(Element elem, String attribute) {
		String ret = elem.getAttributeValue(attribute);
		if (ret == null)
			throw new ParseException("Could not find required attribute of element " + elem + ": " + attribute);
		
		// Only values that are present get substituted; a missing attribute has already thrown
		// above.
		ret = variableSubstitute(ret);
		
		return ret;
	}

	protected String getText(Element elem) {
		// Whitespace is trimmed and collapsed before substitution, so placeholders spread across
		// lines are still found.
		return variableSubstitute(elem.getTextNormalize());
	}

	private String variableSubstitute(String s) {
		String result = s;

		// Each pass replaces every occurrence of one name. If a value itself contains ${other}, it
		// is expanded only when the key other comes later in the map's iteration order.
		for (String variable : this.variables.keySet()) {
			String value = this.variables.get(variable);
			// Quoting makes names containing regex characters match literally, and
			// quoteReplacement keeps any $ or backslash in a value literal.
			String reg = "\\$\\{" + Pattern.quote(variable) + "\\}";

			result = result.replaceAll(reg, Matcher.quoteReplacement(value));
		}

		// Any leftover "${" fails, even one meant as literal text. For example, "${x}" with no key
		// x in the map throws.
		if (result.indexOf("${") != -1)
			throw new ParseException("Unresolved variable in property: " + result);

		return result;
	}
	
	public static class ParseException extends RuntimeException {
		private static final long serialVersionUID = -2012513893239854159L;
		
		public ParseException(String msg) {
			super(msg);
		}
		
		public ParseException(String msg, Throwable reason) {
			super(msg, reason);
		}
	}
}
