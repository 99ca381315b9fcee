/*
 * Tells whether the second scan axis is encoded, stepped manually, or absent; ScanningInfo chooses
 * the value.
 */
package fr.m2m.capture.review.application.infoexport;

public enum EIncrementType {
	NONE("NONE"),	
	ENCODED("ENCODED"),
	MANUAL("MANUAL");
	
	String name;
	
	EIncrementType(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return this.name;
	}

}
