package org.calrivia.csv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object describing how to parse a CSV.
 * DEFAULT FORMAT:
 * <br>
 * <ul>
 *   <li> Fields separated by comma
 *   <li> Quoted (") fields written literally -- commas need not apply
 *   <li> Doubly-quoted ("") -> a single quoted ".
 * </ul>
 * <p>
 * Note that space characters are used literally (ie not stripped or 
 * quoted).
 */
public class CSVFormat {

	/**
	 * Field names in column order; position in this list is the 0-based column index.
	 */
	private List indexList = new ArrayList();
	/**
	 * Maps each field name to its Integer position in indexList; the two must be kept in step.
	 */
	private Map indexMap = new HashMap();
	
	/**
	 * Constructor.  Does not create any fields in the format 
	 * (ie until addFields() is called, the format is empty.)
	 */	
	public CSVFormat() {}

	/**
	 * Constructor, with data fields.  See also addFields()
	 */	
	public CSVFormat(String[] fields) {
		this();
		addFields(fields);
	}
	
	/**
	 * Add new fields to the format.  The proper format of the 
	 * CSV will then be: (name of first field) then (name for second field) ...
	 * <p/>
	 * Each field must not already exist.
	 */	
	public void addFields(String[] fields) {
		for (int i = 0; i < fields.length; i++) {
			addField(fields[i]);
		}
	}
	
	/**
	 * Add a new field to the format.  The proper format of the 
	 * CSV will then be: (name of first field) then (name for second field) ...
	 * <br>Make sure to call this directly if fields are to be kept in a
	 * specific order.
	 */	
	public void addField(String fieldName) {
		// Duplicate names are rejected because one name can map to only one column index.
		if (indexMap.get(fieldName) != null) {
			throw new RuntimeException("Column already present");
		}
		
		// The new field takes the next free column, e.g. with three fields it gets index 2.
		int locIndex = indexList.size();
		
		indexList.add(fieldName);
		indexMap.put(fieldName, new Integer(locIndex));
	}
	
	/**
	 * Move the given list of fields to the 'front' of the order.
	 * Used when reading in a CSV for the first 
	 * time -- that is, the CSV has a header line that defines the
	 * fields to be used.
	 */
	void reorder(List fields) {
		// Header names are removed first so that names already present are not listed twice.
		indexList.removeAll(fields);
		// Header fields now come first, in file order; any fields not in the header follow,
		// keeping their old relative order.
		indexList.addAll(0, fields);
		
		// reset the index maps...
		for (int i = 0; i < indexList.size(); i++) {
			// Every index is rebuilt because the insert shifts all later positions. Header names
			// not yet in the format are added here.
			String f = (String)indexList.get(i);
			indexMap.put(f, new Integer(i));
		}
	}
	
	/**
	 * the number of columns in the file (ie the number of fields)
	 */
	public int getNumFields() {
		return indexList.size();
	}
	
	/**
	 * returns the 0-based index of a particualr field name.
	 * @exception  RuntimeException if an invalid column is given.
	 */
	public int getFieldIndex(String fieldName) {
		Integer ret = (Integer)indexMap.get(fieldName);
		if (ret == null) {
			throw new RuntimeException("Could not find column: " + fieldName);
		}
		return ret.intValue();
	}
	
	/**
	 * Whether or not the given field is in the format
	 */
	public boolean hasField(String fieldName) {
		return indexMap.containsKey(fieldName);
	}

	/**
	 * Returns the name of a data column, parametericized by the 0-based column 
	 * number.
	 */
	public String getFieldName(int index) {
		return (String)indexList.get(index);
	}

	/**
	 * Serializes the data to a string.
	 */
	public String format(String fieldName, int data) {
		// The field name is not used by these formatters; it is passed so that other formats can
		// act per field.
		return Integer.toString(data);
	}
	
	public String format(String fieldName, float data) {
		return Float.toString(data);
	}

	public String format(String fieldName, double data) {
		return Double.toString(data);
	}

	public String format(String fieldName, boolean data) {
		return Boolean.toString(data);
	}

	/**
	 * Parse string into a value.
	 */
	public String parseString(String fieldName, String data) {
		// A missing value reads as an empty string, never null.
		if (data == null) {
			return "";
		}
		return data;
	}
	
	public int parseInt(String fieldName, String data) {
		return Integer.parseInt(data);
	}

	public float parseFloat(String fieldName, String data) {
		return Float.parseFloat(data);
	}

	public double parseDouble(String fieldName, String data) {
		return Double.parseDouble(data);
	}

	/**
	 * @return true for "true", "Y", "YES", "T" (ignoring case)
	 */
	public boolean parseBoolean(String fieldName, String data) {
		// Any other text, including an empty string, counts as false; a null value throws.
		if (data.equalsIgnoreCase("true") ||
				data.equalsIgnoreCase("yes") ||
				data.equalsIgnoreCase("y") ||
				data.equalsIgnoreCase("t")) {
			return true;
		}
		return false;
	}



}
