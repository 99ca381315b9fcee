/*
 * Two categories of info: generic items and salvo-specific items.
 */
package fr.m2m.capture.review.application.infoexport;

public enum EInfoCategory {
	GENERIC,
	SALVO_SPECIFIC;
}
