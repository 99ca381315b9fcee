/*
 * Classifies the specimen from its geometry type when constructed. A cylinder becomes a pipe, a
 * plane a plate, an extruded geometry stays extruded, and a two-part assembly becomes a nozzle or
 * a T-weld depending on its parts. specimenType is null when no rule matches. The subclass
 * InspectionFace reads it right after this constructor.
 */
package fr.m2m.capture.review.application.infoexport;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.specimen.EGeometryType;

public class SpecimenInfo {
	
	protected ESpecimenType specimenType;
	
	
	public SpecimenInfo(IAcquisition acquisition) {
		EGeometryType geoType = acquisition.getSpecimen().getGeometry().type();
		switch (geoType) {
		case CYLINDER:
			this.specimenType = ESpecimenType.PIPE;
			break;
			
		case PLANE:
			this.specimenType = ESpecimenType.PLANE;
			break;

		case ASSEMBLY:// for nozzles and twelds
			EGeometryType geoMainType = acquisition.getSpecimen().getGeometry().asAssembly().getMainGeometry().type();
			EGeometryType geoSecondType = acquisition.getSpecimen().getGeometry().asAssembly().getSecondaryGeometry().type();
			// Two cylinders mean a nozzle and two planes a T-weld; a mixed pair such as cylinder
			// plus plane gives null.
			if (geoMainType == EGeometryType.CYLINDER && geoSecondType == EGeometryType.CYLINDER) {
				this.specimenType = ESpecimenType.NOZZLE;
			} else if (geoMainType == EGeometryType.PLANE && geoSecondType == EGeometryType.PLANE) {
				this.specimenType = ESpecimenType.TWELD;
			} else {
				this.specimenType = null;
			}
			break;
			
		case EXTRUDED:
			this.specimenType = ESpecimenType.EXTRUDED; 
			break;
// TODO : add specimen type TESTPIECE (how to identify it ?)
			
			
		default:
			this.specimenType = null;
			break;
		}

	}
	
	public ESpecimenType getSpecimenType() {
		return this.specimenType;
	}

}
