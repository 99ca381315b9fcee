/*
 * Summarises how an acquisition was scanned: scan type, scanner kind and description, axis
 * directions, whether the main axis runs backwards, and how the second axis is incremented. All of
 * this is read once in the constructor from the acquisition's scan and scanner, and the getters
 * return the stored values. Axis data is filled only for encoded scans that have a scanner.
 */
package fr.m2m.capture.review.application.infoexport;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EScanType;
import fr.m2m.capture.review.scanner.EScannerType;

public class ScanningInfo {
	
	EScanType scanType;
	EIncrementType incrType;
	EAxisDirection mainAxisDir;
	boolean mainAxisInverted = false;
	EAxisDirection secondAxisDir;
	EScannerType scannerType;
	
	String scannerDescription;

	/**
	 * nbEncodedAxis counts the scanner's encoded axes and has no getter; nbCartoAxis is 1 or 2, or
	 * 0 for an encoded scan without a scanner.
	 */
	int nbEncodedAxis;
	int nbCartoAxis;
	
	public ScanningInfo(IAcquisition acquisition) {
		scanType = acquisition.getScan().type();
		
		if (scanType == EScanType.ENCODED) {
			if (!(acquisition.getScanner() == null)) {
				scannerType = acquisition.getScanner().type();
				nbEncodedAxis = acquisition.getScanner().getEncodedAxis().size();
				
				// main axis
				mainAxisDir = acquisition.getScan().asEncodedScan().getMainAxis().getDirection();
				// The axis is inverted when start exceeds end, e.g. start 500 and end 0 gives
				// true; equal values leave it false.
				if (acquisition.getScan().asEncodedScan().getMainAxis().getStart() > acquisition.getScan().asEncodedScan().getMainAxis().getEnd()) {
					mainAxisInverted = true;
				}
				// secondary axis
				if (!(acquisition.getScan().asEncodedScan().getSecondAxis() == null)) { 
					// A second axis makes the map two-dimensional. With at least two encoded axes
					// its increment is ENCODED; otherwise it is MANUAL, e.g. a one-axis scanner
					// with a second axis gives MANUAL.
					this.secondAxisDir = acquisition.getScan().asEncodedScan().getSecondAxis().getDirection();
					nbCartoAxis = 2;
					if (nbEncodedAxis >= 2) {//encoded
						incrType = EIncrementType.ENCODED; // second axis is encoded
					} else{ //manual
						incrType = EIncrementType.MANUAL; // TODO : decide wich axis is simulated if scanner type = roll
					}
				} else { // no secondary axis
					incrType = EIncrementType.NONE;
					nbCartoAxis = 1;
				}
				
				// store scanner description
				switch (scannerType) {
					case BASIC:
						// Includes the encoder count, e.g. two encoded axes gives SCANNER_2_AXIS.
						scannerDescription = "SCANNER_" + nbEncodedAxis + "_AXIS";
						break;
					case NOZZLE:
						scannerDescription = "NOZZLE";
						break;
					case ROLL:
						scannerDescription = "SCANNER_1_AXIS+INCR";
						break;
					case ROTATING_ARM:
						scannerDescription = "ROTATING_ARM";
						break;
					// Any other scanner type leaves the description null.
					default:
						break;
				}
				
// TODO : add header SCANNER_TYPE column
				// add header scanner direction X
				// add header scanner direction Y

			} else {// Scan encoded but no scanner
				// In this branch scannerType, both directions and incrType stay null, and both
				// axis counts stay 0.
				scannerDescription = "NO_SCANNER";
			}
			
		} else {// Scan not encoded
			
// not encoded / no data fill
			this.mainAxisDir = null;
			this.secondAxisDir = null;
			this.incrType = EIncrementType.NONE;
			nbEncodedAxis = 0;
			this.nbCartoAxis = 1;
			this.scannerDescription = "NO_SCANNER";
		}
	}

	public String getScannerDescription() {
		return scannerDescription;
	}
	
	public EIncrementType getIncrementType() {
		return this.incrType;
	}

	public int getNbCartoAxis() {
		return this.nbCartoAxis;
	}
	
	public EAxisDirection getMainAxisDirection() {
		return this.mainAxisDir;
	}
	
	public EAxisDirection getSecondAxisDirection() {
		return this.secondAxisDir;
	}
	
	public EScanType getScanType() {
		return this.scanType;
	}
	
	public boolean isMainAxisInverted() {
		return this.mainAxisInverted;
	}
	
}
