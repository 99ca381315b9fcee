/*
 * Names every info item that can be exported, each with a readable label. toString returns that
 * label instead of the constant name. Info objects use one of these constants as the key for a
 * string value.
 */
package fr.m2m.capture.review.application.infoexport;

public enum EInfoType {
	NAME("Filename"),
	PRODUCTTYPE("Product type"),
	SERIALNUMBER("Serial number"),
	REV("Revision"),
	SNAPSHOT("Snapshot ?"),
	SPECIMEN("Specimen"),
	WELD("Weld"),
	INSPECTION_FACE("Inspection face"),
	SCANNER("Scanner"),
	SALVOS("Number of salvos"),
	TRANSDUCERS("Number of probes"),
	WEDGE("Wedge type"),
	PROBE_REFERENCE("Probe reference"),
	PROBE_NAME("Probe name"),
	PROBE_FREQ("Probe freq"),
	PROBE_TYPE("Probe type"),
	PROBE_ELTSCOUNT("Number of elts (transmission)"),
	PROBE_FIRSTCHANNEL_TRANS("First channel transmission"),
	PROBE_FIRSTCHANNEL_RECEP("First channel reception"),
	SALVO_ID("Salvo id"),
	SALVO_TYPE("Salvo type"),
	SWEEP("Sweep"),
	APERTURE("Aperture"),
	FOCALISATION("Focalisation"),
	WAVETYPE("Wave type (PA) or Mode (TFM)"),
	ACQVERSION("Capture version used for acquisition"),
	ANALYSISVERSION("Capture version used for analysis"),
	SIZE("Size (MB)"),
	MAINAXISDIRECTION("Main axis direction"),
	SECONDAXISDIRECTION("Second axis direction"),
	SCANNING("Scanning type"),
	INCREMENT("Increment type"),
	NBAXIS("Cartographic axis"),
	SIGNALFORM("Signal form"),
	TFM_PIXEL_COUNT("Number of TFM pixels"),
	HAS_SYNCHRONIZED_GATE("Has synchronized gate ?"),
	HAS_DEPTH_GATE("Has depth gate ?"),
	COMPRESSION("Compression factor"),
	RECORDING_MODE("Recording mode"),
	AMPLITUDE_CALIBRATION("Amplitude calibration"),
	MAIN_AXIS_INVERTED("Main axis : start > end ?"),
	AMPLITUDE_BAL_ENABLED("Amplitude balancing enabled");
	
	/**
	 * Starts empty, but every constant passes a label that the constructor stores here.
	 */
	private String name = "";
	EInfoType(String name){
		this.name = name;
	}
	
	/**
	 * Returns the label, so SALVOS prints as "Number of salvos" wherever a constant is turned into
	 * text.
	 */
	public String toString(){
        return name;
    }
}
