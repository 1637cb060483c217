/*
 * Splits one CSV line into field strings by reading its characters through a PushbackParser and
 * handing them out as an Iterator. The constructor reads the first token ahead, and each next()
 * returns that token and reads the following one, so hasNext() is false once a read finds no
 * characters left. An empty unquoted field comes back as null, while a quoted empty field gives an
 * empty string.
 */
package org.calrivia.csv;

import java.util.Iterator;

/**
 * Class for tokenizing a CSV line.
 *
 */
public class CSVTokenizer implements Iterator {
	
	private PushbackParser pushback;
	private String nextToken = null;
	private boolean hasMore = true;
	
	public CSVTokenizer(String line) {
		pushback = new PushbackParser(line);
		nextToken = getNextToken();
	}
	
	private String getNextToken() {
		if (!pushback.hasNext()) {
			hasMore = false;
			return null;
			
		}
	
		StringBuffer buf = new StringBuffer();

		boolean done = false;
		boolean inQuote = false;
		boolean maybeEscape = false;
		boolean sawQuote = false;
		
		while (!done) {
			char c = pushback.getChar();
			
			switch (c) {
			case '"':
				if (!inQuote) {
					inQuote = true;
					sawQuote = true;
				} else {
					// Two quotes in a row inside a quoted field give one literal quote; for
					// example "a""b",c yields a"b and then c.
					if (maybeEscape) {
						buf.append('"');
						maybeEscape = false;
					} else {
						// A lone quote may be the closing quote or the first half of an escaped
						// pair, and the next character decides which.
						maybeEscape = true;
					}
				}
				break;
				
			case ',':
				if (inQuote && !maybeEscape) {
					buf.append(c);
				} else {
					done = true;
				}
				break;
				
			default:
				// A character after a closing quote ends the token and is pushed back, so the next
				// token starts with it.
				if (maybeEscape) {
					pushback.pushback(c);
					done = true;
					break;
				} else {
					buf.append(c);
				}
				break;
			}
			
			if (!pushback.hasNext()) {
				done = true;
			}
		}
		
		if (!sawQuote && buf.length() == 0) {
			// never was any data in this token
			return null;
		}
		
		return buf.toString();
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return hasMore;
	}
	
	/**
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Object next() {
		Object ret = nextToken;
		nextToken = getNextToken();
		return ret;
	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException("Remove not supported");
	}

}
