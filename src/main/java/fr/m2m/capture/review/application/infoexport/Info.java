/*
 * One info item: a fixed EInfoType key and a string value that stays null until setValue is
 * called.
 */
package fr.m2m.capture.review.application.infoexport;

public class Info {
	
	private String value;
	private final EInfoType type;
	
	public Info(EInfoType type){
		
		this.type = type;
	}
	
	public String getInfoValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public EInfoType getType() {
		return type;
	}
	
}
