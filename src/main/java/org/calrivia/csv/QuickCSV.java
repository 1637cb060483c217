/*
 * Writes numeric arrays to a CSV file with a header line, either one array as a single column or
 * several arrays as side-by-side columns, with one row per array index.
 */
package org.calrivia.csv;

import java.io.File;

/**
 *  Class that gives methods for quicker CSV writing.
 *
 */
public class QuickCSV 
{

	public static void writeArrayAsColumn(File file, String columnName,
			double[] values)
	{
		CSVFormat format = new CSVFormat();
		format.addField(columnName);
		CSVWriter writer = new CSVWriter(format, file);
		writer.writeHeader();
		
		CSVLineData lineData = writer.getLineData();

		for (int i = 0; i < values.length; i++) {
			lineData.setField(columnName, values[i]);
			writer.writeLine(lineData);
		}
		writer.close();
	}

	public static void writeMatrixTranspose(File file, 
			String[] columnNames,
			double[][] values)
	{
		CSVFormat format = new CSVFormat();
		// A repeated name throws from addField before any file is opened.
		for (int i = 0; i < columnNames.length; i++) {
			format.addField(columnNames[i]);
		}
		CSVWriter writer = new CSVWriter(format, file);
		writer.writeHeader();
		
		CSVLineData lineData = writer.getLineData();

		int max = 0;

		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i].length);
		}
		
		// Rows run to the longest array, and shorter arrays leave their cells blank because the
		// writer clears the row after each line; for lengths 3 and 1, rows 2 and 3 hold only the
		// first column.
		for (int j = 0; j < max; j++) {
			for (int i = 0; i < values.length; i++) {
				if (j < values[i].length) {
					lineData.setField(columnNames[i], values[i][j]);
				}
			}
			writer.writeLine(lineData);
		}
		
		writer.close();
	}

}
