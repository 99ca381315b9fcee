/*
 * Recording modes an acquisition can report, from full data to peaks and TFM variants.
 */
package fr.m2m.capture.review.application.infoexport;

public enum ERecordingMode {
	ALL_DATA,
	GATE_SIGNAL,
	PEAKS,
	TFM,
	TFM_FMC,
	ATFM;
}
