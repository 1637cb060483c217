/*
 * Writes CSV text through a PrintWriter. writeHeader() prints the format's field names in index
 * order, and writeLine() prints one row from a CSVLineData, quoting values that hold commas or
 * quotes. getLineData() gives a fresh row bound to the same format, and by default writeLine()
 * empties that row after printing, so fields not set again come out blank. Output is buffered, so
 * flush() or close() must be called for it to reach the stream.
 */
package org.calrivia.csv;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * Object that will help write a CSV file.
 * 
 */
public class CSVWriter {
	private CSVFormat format;
	private PrintWriter writer;
	private boolean autoClear = true;
	
	public CSVWriter(CSVFormat format, OutputStream stream) {
		this.writer = new PrintWriter(stream);
		this.format = format;
	}
	
	private static OutputStream toStream(File file) {
		try {
			return new BufferedOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("File not found: " + file, e);
		}
	}
	
	public CSVWriter(CSVFormat format, File file) {
		this(format, toStream(file));
	}
	
	public CSVWriter(CSVFormat format, String dir, String file) {
		this(format, new File(dir, file));
	}
	
	public CSVLineData getLineData() {
		return new CSVLineData(format);
	}
	
	public void writeHeader() {
		int numFields = format.getNumFields();
		for (int i = 0; i < numFields; i++) {
			writer.print(format.getFieldName(i));
			if (i != (numFields - 1)) {
				writer.print(",");
			}
		}
		writer.println();
	}
	
	public void writeLine(CSVLineData data) {
		List l = data.getData();
		
		int s = l.size();

		for (int i = 0; i < s; i++) {
			String f = (String)l.get(i);
			// A null entry, a field never set, prints as nothing between its commas.
			if (f != null) {
				writer.print(maybeQuote(f));
			}

			if (i != (s - 1)) {
				writer.print(",");
			}
		
		}
		// With three fields and only the first set, s is 1 and two more commas follow, giving x,,.
		int numFields = format.getNumFields();
		// Short rows are padded with commas up to the field count; an empty row is one empty field.
		for (int i = Math.max(s, 1); i < numFields; i++) {
			writer.print(",");
		}

		writer.println();
		
		if (autoClear) {
			data.clear();
		}
		
	}
	
	private String maybeQuote(String s) {
		// Commas and quotes cause quoting; each quote inside a value is doubled.
		if (s.indexOf(',') != -1 || s.indexOf('"') != -1) {
			// For example a"b is written as "a""b".
			return "\"" + s.replace("\"", "\"\"") + "\"";
		}
		return s;
	}
	
	public void setAutoClear(boolean clear) {
		this.autoClear = clear;
	}
	
	public void flush() {
		writer.flush();
	}
	
	public void close() {
		writer.close();
	}
}
