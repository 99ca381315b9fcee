/*
 * Specimen kinds, each with its own export label; toString returns the label, so PLANE prints as
 * PLATE.
 */
package fr.m2m.capture.review.application.infoexport;

public enum ESpecimenType {
	PIPE("PIPE"),
	PLANE("PLATE"),
	NOZZLE("NOZZLE"),
	TWELD("FILLET_WELD"),
	EXTRUDED("CAO");
	
	String name;
	
	ESpecimenType(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}

}
