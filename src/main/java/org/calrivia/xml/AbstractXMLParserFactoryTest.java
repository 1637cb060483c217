/*
 * Tests AbstractXMLParserFactory through a subclass. build parses the XML from a Reader and passes
 * the root element and an Item to parseData, which fills the fields through the required-child and
 * attribute helpers. Values set with setVariable replace ${name} in attributes and text. Any
 * missing, malformed or undefined input makes build throw ParseException.
 */
package org.calrivia.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.jdom.Element;

public class AbstractXMLParserFactoryTest extends TestCase {

	/**
	 * Item.class is handed to the factory, and parseData receives an Item that the test never
	 * constructs.
	 */
	public static class Item {
		String name;
		int count;
		double weight;
		boolean on;
		String text;
	}

	static class ItemFactory extends AbstractXMLParserFactory<Item> {
		ItemFactory() {
			// Starts with an empty variable map; parse adds variables with setVariable.
			super(Item.class, new HashMap<String, String>());
		}

		@Override
		protected void parseData(Element element, Item target) {
			Element item = getRequiredChild(element, "item");
			target.name = getRequiredStringAttr(item, "name");
			target.count = getRequiredIntAttr(item, "count");
			target.weight = getRequiredDoubleAttr(item, "weight");
			target.on = getRequiredBooleanAttr(item, "on");
			// getText trims the text and collapses runs of whitespace: " hi  ${who} " becomes "hi
			// bob".
			target.text = getText(item);
		}
	}

	private Item parse(String xml) {
		ItemFactory factory = new ItemFactory();
		factory.setVariable("who", "bob");
		factory.setVariable("n", "3");
		// The fragment is wrapped in root, so parseData finds item as a child of the element it
		// receives.
		return factory.build(new StringReader("<root>" + xml + "</root>"));
	}

	public void testBuild() {
		Item item = parse("<item name='${who}.x' count='${n}' weight='2.5' on='Yes'> hi  ${who} </item>");
		assertEquals("bob.x", item.name);
		assertEquals(3, item.count);
		assertEquals(2.5, item.weight, 0.0);
		assertTrue(item.on);
		assertEquals("hi bob", item.text);
		// "0" reads as false, just as "Yes" reads as true above.
		assertFalse(parse("<item name='a' count='1' weight='1' on='0'/>").on);
	}

	public void testParseErrors() {
		// In order: no item child, no name, an undefined variable, a non-integer count, a
		// non-numeric weight, an unknown boolean and unclosed XML. XML syntax errors must also
		// come out as ParseException.
		String[] bad = {
			"<other/>",
			"<item count='1' weight='1' on='t'/>",
			"<item name='${nobody}' count='1' weight='1' on='t'/>",
			"<item name='a' count='1.5' weight='1' on='t'/>",
			"<item name='a' count='1' weight='w' on='t'/>",
			"<item name='a' count='1' weight='1' on='maybe'/>",
			"<item name='a'",
		};
		for (String xml : bad) {
			try {
				parse(xml);
				fail(xml);
			} catch (AbstractXMLParserFactory.ParseException e) {
				// expected
			}
		}
	}

	public void testExternalEntityNotRead() throws Exception {
		File secret = File.createTempFile("entity", ".txt");
		secret.deleteOnExit();
		FileWriter w = new FileWriter(secret);
		w.write("secret");
		w.close();
		ItemFactory factory = new ItemFactory();
		// Declares an external entity pointing at the temporary file and an internal entity with
		// the value "inner".
		Item item = factory.build(new StringReader("<!DOCTYPE root [<!ENTITY ext SYSTEM '"
				+ secret.toURI() + "'><!ENTITY in 'inner'>]><root>"
				+ "<item name='a' count='1' weight='1' on='t'>x&ext;&in;y</item></root>"));
		// The internal entity expands, and the file's content does not appear in the text.
		assertEquals("xinnery", item.text);
	}
}
