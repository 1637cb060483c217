/*
 * Reads a string one character at a time and lets a caller put back one character, which the next
 * getChar() returns before reading on.
 */
package org.calrivia.csv;

public class PushbackParser {

	private String line;
	private int next = 0;
	
	private char pushback;
	private boolean pushed = false;
	
	public PushbackParser(String line) {
		this.line = line;
	}
	
	public boolean hasNext() {
		if (pushed || line.length() > next) {
			return true;
		}
		return false;
	}
	
	public char getChar() {
		if (pushed) {
			pushed = false;
			return pushback;
		}
		return line.charAt(next++);
	}
	
	/**
	 * Only one character can be held, so a second push before a read throws.
	 */
	public void pushback(char c) {
		if (pushed) {
			throw new RuntimeException("Cant push '" +
					c +
					"' -- already pushed");
		}
		pushback = c;
		pushed = true;
	}
}
