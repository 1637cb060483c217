package org.calrivia.csv;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for a single line in the CSV.
 * 
 */
public class CSVLineData {

	/**
	 * Values by column index; a null entry or a list shorter than the column means no data for
	 * that field.
	 */
	List data = new ArrayList();
	CSVFormat format;
	
	public CSVLineData(CSVFormat format) {
		this.format = format;
	}
	
	List getData() {
		return data;
	}
	
	/**
	 * erase all data (ie reset it to blank data)
	 */
	public void clear() {
		data.clear();
	}
	
	/**
	 * Pads with nulls so that a later field can be set before earlier ones, e.g. setting index 3
	 * on an empty list gives four entries.
	 */
	private void ensure(int index) {
		while (data.size() <= index) {
			data.add(null);
		}
	}
	
	public void setField(String name, String value) {
		// Throws if the name is not in the format.
		int index = format.getFieldIndex(name);
		ensure(index);
		data.set(index, value);
	}

	public void setField(String name, int value) {
		setField(name, format.format(name, value));
	}

	public void setField(String name, float value) {
		setField(name, format.format(name, value));
	}

	public void setField(String name, double value) {
		setField(name, format.format(name, value));
	}

	public void setField(String name, boolean value) {
		setField(name, format.format(name, value));
	}
	
	public boolean hasData(String name) {
		// Checked first because getFieldIndex throws on unknown names.
		if (!format.hasField(name)) {
			return false;
		}
		
		int index = format.getFieldIndex(name);

		if (index >= data.size()) {
			return false;
		}
		if (data.get(index) != null) {
			return true;
		}
		return false;
	}
	
	private String getField(String name) {
		int index = format.getFieldIndex(name);

		// Null and unset fields throw here, so the typed getters never parse missing data.
		if (!hasData(name)) {
			throw new RuntimeException("No data for field: " + name);
		}
		
		return (String)data.get(index);
	}
	
	public String getStringField(String name) {
		// Throws if the name is not in the format.
		format.getFieldIndex(name);
		
		// A field that is null, or beyond the list end (an empty last field), reads as the default
		// value.
		if (!hasData(name)) {
			// no data -- return default value
			return format.parseString(name, null);
		}

		return format.parseString(name, getField(name));
	}
	
	public int getIntField(String name) {
		return format.parseInt(name, getField(name));
	}

	public float getFloatField(String name) {
		return format.parseFloat(name, getField(name));
	}

	public double getDoubleField(String name) {
		return format.parseDouble(name, getField(name));
	}

	public boolean getBooleanField(String name) {
		return format.parseBoolean(name, getField(name));
	}
}
