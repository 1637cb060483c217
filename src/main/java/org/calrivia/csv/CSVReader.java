package org.calrivia.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * For reading thru a CSV file.
 *
 */
public class CSVReader {

	private CSVFormat format;
	private BufferedReader reader;
	private CSVLineData data;

	public CSVReader(CSVFormat format, Reader r) {
		this(format,new BufferedReader(r));
	}
	
	public CSVReader(CSVFormat format, BufferedReader reader) {
		this.format = format;
		this.reader = reader;
		this.data = new CSVLineData(format);
	}
	
	/**
	 * Turns the checked exception into a RuntimeException so it can be used inside a this(...)
	 * call.
	 */
	private static BufferedReader toReader(File file) {
		try {
			return new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Could not find file: " + file);
		}
	}
	
	public CSVReader(CSVFormat format, File file) {
		this(format, toReader(file));
	}

	/**
	 * Constructs a reader with an unspecified format
	 * (ie user will have to call readHeader()).
	 */
	public CSVReader(File file) {
		this(new CSVFormat(), file);
	}
	
	public CSVFormat getFormat() {
		return format;
	}
	
	/**
	 * Read in the header for the csv File.  
	 * 
	 * <p/>
	 * NOTE: 
	 * The order of the columns in the CSV
	 * is passed into the CSVFormat (and overwrites any previous order).
	 */
	public void readHeader() {
		List d = new ArrayList();
		// The header line is read with the same tokenizer as data lines.
		fillLine(d);

		// Header order overrides the order the fields were added in, so later lines map columns by
		// file position.
		format.reorder(d);
	}
		
	public CSVLineData getLineData() {
		return data;
	}
	
	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("Could not cloes stream", e);
		}
	}
	
	/** 
	 * @return true if there is more data.
	 */
	public boolean nextLine() {
		try {
			// The end of data is where no character is left, that is where readLine() gives null.
			reader.mark(1);
			if (reader.read() == -1) {
				return false;
			}
			reader.reset();
			// The shared line data is filled in place, so values from the previous line are
			// replaced on every call.
			List d = data.getData();
			fillLine(d);
		} catch (IOException e) {
			throw new RuntimeException("IO problem", e);
		}
		
		return true;
	}
	
	/**
	 * Empty fields come back as null entries, so their column positions stay in place.
	 */
	protected void fillLine(List d) {
		String line = null;
		try {
			line = reader.readLine();
		} catch (IOException e) {
			throw new RuntimeException("IO problem", e);
		}
		d.clear();

		// At end of stream line is null, which PushbackParser cannot take.
		Iterator iter = new CSVTokenizer(line);
		while (iter.hasNext()) {
			d.add(iter.next());
		}
	}
}
