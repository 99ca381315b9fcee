/*
 * Accumulates semicolon-separated rows in a StringBuilder: print adds cells, putting a separator
 * before every cell except a row's first, newline ends the row and resets that state, and clear
 * empties the text for reuse.
 */
package fr.m2m.capture.review.application;

import java.util.List;

class CSVBuffer {
	private static final String COLUMN_SEPARATOR = ";";
	private static final String ROW_SEPARATOR = "\n";
	StringBuilder buffer = new StringBuilder();

	public CSVBuffer() {
		super();
	}

	/**
	 * Writes a whole row in one call, e.g. (1, "a") gives "1;a\n". With no arguments it writes
	 * only the row separator.
	 */
	public void println(Object... object) {
		int max = object.length;
		for (int i = 0; i < max; i++) {
			buffer.append(object[i]);
			if (i + 1 < max) {
				buffer.append(COLUMN_SEPARATOR);
			}
		}
		buffer.append(ROW_SEPARATOR);
	}
	
	private boolean addColSep = false;
	public void print(Object object) {
		if (addColSep) {
			buffer.append(COLUMN_SEPARATOR);
		}
		buffer.append(object);
		addColSep = true;
	}
	
	public void print(List<String> list) {
		for(String str : list) {
			if (addColSep) {
				buffer.append(COLUMN_SEPARATOR);
			}
			buffer.append(str);
			addColSep = true;
		}
	}	
	
	public void newline() {
		buffer.append(ROW_SEPARATOR);
		addColSep = false;
	}

	@Override
	public String toString() {
		return buffer.toString();
	}

	public void clear() {
		addColSep = false;
		buffer.setLength(0);
	}

	public boolean isEmpty() {
		return buffer.length() == 0;
	}
}
