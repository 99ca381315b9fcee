/*
 * Lists the kinds of amplitude calibration an acquisition can report, or NONE.
 */
package fr.m2m.capture.review.application.infoexport;

public enum EAmplitudeCalibType {
	NONE,
	TCG,
	DGS,
	DAC,
	BB;
}
