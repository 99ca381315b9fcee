/*
 * Faces written out by label: main or secondary cylinder for nozzles, P1/P2 sides A/B for T-welds,
 * else N/A.
 */
package fr.m2m.capture.review.application.infoexport;

public enum EInspectionFace {
	PRIMARY("MAIN_CYLINDER"),
	SECONDARY("SECONDARY_CYLINDER"),// for nozzle
	P1A("P1-A"),
	P1B("P1-B"),
	P2A("P2-A"),
	P2B("P2-B"),// for twelds
	NA("N/A");
	
	String name;
	
	EInspectionFace(String name){
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
