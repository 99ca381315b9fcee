/*
 * Probe kinds, single-probe and separate emitter/receiver, as TransducerInfo assigns them.
 */
package fr.m2m.capture.review.application.infoexport;

public enum ETransducerType {
	LINEAR,
	MATRIX,
	DLA,
	DMA,
	CONV,
	CONV_SE;
}
