/*
 * Works out which specimen face a given transducer inspects. The SpecimenInfo constructor runs
 * first and sets specimenType. This constructor then compares the geometry the scan reports for
 * the transducer with the assembly's main geometry. Nozzles map to the primary or secondary
 * cylinder, and T-welds map to one of four plate faces. Any other specimen gives N/A.
 */
package fr.m2m.capture.review.application.infoexport;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.transducer.ITransducer;

public class InspectionFace extends SpecimenInfo {
	
	protected EInspectionFace inspectionFace;
	
	public InspectionFace(IAcquisition acquisition, ITransducer trans) {
		super(acquisition);
		// specimenType is null for unrecognised geometries, and a switch on null throws
		// NullPointerException, hence the early return.
		if (specimenType == null) {
			this.inspectionFace = EInspectionFace.NA;
			return;
		}
		switch (specimenType) {
		
		case NOZZLE:
			if (acquisition.getScan().getInspectedGeometry(trans).equals(acquisition.getSpecimen().getGeometry().asAssembly().getMainGeometry())) { // TODO better way to access geometry ?
				this.inspectionFace = EInspectionFace.PRIMARY;
			} else {
				this.inspectionFace = EInspectionFace.SECONDARY;
			}
			
			break;
			
		case TWELD:
			// A TOP face gives side A and any other face gives side B; the main geometry is plate
			// 1 and any other geometry is plate 2.
			EGeometryFace geoFace = acquisition.getScan().getInspectedFace(trans);
			if (acquisition.getScan().getInspectedGeometry(trans).equals(acquisition.getSpecimen().getGeometry().asAssembly().getMainGeometry())) { // TODO better way to access geometry ?
				if (geoFace == EGeometryFace.TOP) {
					this.inspectionFace = EInspectionFace.P1A;
				} else {
					this.inspectionFace = EInspectionFace.P1B;
				}
				
			} else { // secondaire plate
				if (geoFace == EGeometryFace.TOP) {
					this.inspectionFace = EInspectionFace.P2A;
				} else {
					this.inspectionFace = EInspectionFace.P2B;
				}
				
			}
			break;
		
		default:
			this.inspectionFace = EInspectionFace.NA;			
			break;
		}
		
	}
	
	public EInspectionFace getInspectionFace() {
		return this.inspectionFace;
	}

}
