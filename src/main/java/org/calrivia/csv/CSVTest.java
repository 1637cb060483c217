/*
 * Writes CSV through CSVWriter and reads it back through CSVReader, checking typed getters,
 * quoting, empty fields and padding. Calls follow a fixed order: writeHeader before writeLine, and
 * readHeader before nextLine. Each side hands out one CSVLineData from getLineData. The tests fill
 * that object again for every row, or read it again after each nextLine.
 */
package org.calrivia.csv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import junit.framework.TestCase;

public class CSVTest extends TestCase {

	/**
	 * deleteOnExit removes each temporary file when the JVM exits, so repeated runs leave nothing
	 * behind.
	 */
	private File tempFile() throws IOException {
		File f = File.createTempFile("csvtest", ".csv");
		f.deleteOnExit();
		return f;
	}

	public void testRoundTrip() throws IOException {
		File file = tempFile();
		CSVFormat format = new CSVFormat(new String[] {"name", "count", "value", "flag"});
		CSVWriter writer = new CSVWriter(format, file);
		writer.writeHeader();
		CSVLineData line = writer.getLineData();
		// The embedded comma must be quoted on write and unquoted on read to survive the round
		// trip.
		line.setField("name", "Smith, John");
		line.setField("count", 3);
		line.setField("value", 2.5);
		line.setField("flag", true);
		writer.writeLine(line);
		line.setField("name", "plain");
		line.setField("count", -1);
		writer.writeLine(line);
		writer.close();

		CSVReader reader = new CSVReader(file);
		reader.readHeader();
		// Fetched once, before any nextLine; the assertions after each nextLine read the current
		// row through this same object.
		CSVLineData data = reader.getLineData();

		assertTrue(reader.nextLine());
		assertEquals("Smith, John", data.getStringField("name"));
		assertEquals(3, data.getIntField("count"));
		assertEquals(2.5, data.getDoubleField("value"), 0.0);
		assertTrue(data.getBooleanField("flag"));

		assertTrue(reader.nextLine());
		assertEquals("plain", data.getStringField("name"));
		assertEquals(-1, data.getIntField("count"));
		assertFalse(data.hasData("value"));
		assertFalse(reader.nextLine());
		reader.close();
	}

	public void testEndOfInputFromReader() {
		CSVReader reader = new CSVReader(new CSVFormat(), new StringReader("a,b\n1,2\n3,4\n"));
		reader.readHeader();
		assertTrue(reader.nextLine());
		assertTrue(reader.nextLine());
		assertEquals(4, reader.getLineData().getIntField("b"));
		assertFalse(reader.nextLine());
	}

	public void testQuotesInValues() throws IOException {
		File file = tempFile();
		CSVFormat format = new CSVFormat(new String[] {"a", "b", "c"});
		CSVWriter writer = new CSVWriter(format, file);
		writer.writeHeader();
		CSVLineData line = writer.getLineData();
		line.setField("a", "say \"hi\"");
		// Holds both a quote and a comma, so quoting and quote escaping have to work together; c
		// checks that the parse lines up again after it.
		line.setField("b", "\"x\", y");
		line.setField("c", "after");
		writer.writeLine(line);
		writer.close();

		CSVReader reader = new CSVReader(file);
		reader.readHeader();
		assertTrue(reader.nextLine());
		CSVLineData data = reader.getLineData();
		assertEquals("say \"hi\"", data.getStringField("a"));
		assertEquals("\"x\", y", data.getStringField("b"));
		assertEquals("after", data.getStringField("c"));
	}

	public void testEmptyLastField() throws IOException {
		File file = tempFile();
		// Each inner array is one column's values, so the rows are (x=1, y=3) and (x=2, y
		// missing), and the missing cell is written empty.
		QuickCSV.writeMatrixTranspose(file, new String[] {"x", "y"},
				new double[][] {{1.0, 2.0}, {3.0}});

		CSVReader reader = new CSVReader(file);
		reader.readHeader();
		CSVLineData data = reader.getLineData();
		assertTrue(reader.nextLine());
		assertEquals(3.0, data.getDoubleField("y"), 0.0);
		assertTrue(reader.nextLine());
		assertEquals(2.0, data.getDoubleField("x"), 0.0);
		// An empty cell reads as "" through the string getter but counts as having no data.
		assertEquals("", data.getStringField("y"));
		assertFalse(data.hasData("y"));
		// The numeric getter throws a RuntimeException on an empty cell rather than returning a
		// default.
		try {
			data.getDoubleField("y");
			fail("No data for y");
		} catch (RuntimeException e) {
			// expected
		}
		assertFalse(reader.nextLine());
	}

	public void testShortRowsPadded() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// No writeHeader here, so the output holds only data rows.
		CSVWriter writer = new CSVWriter(new CSVFormat(new String[] {"a", "b", "c", "d", "e"}), out);
		CSVLineData line = writer.getLineData();
		// An untouched line of five columns writes four commas; setting only a gives "a,,,,".
		writer.writeLine(line);
		line.setField("a", "a");
		writer.writeLine(line);
		writer.close();
		// Carriage returns are stripped so the check accepts either line ending.
		assertEquals(",,,,\na,,,,\n", out.toString().replace("\r", ""));
	}
}
