// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.geometry.Reference;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.specimen.Specimen;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** A timed or encoded scan; the geometry and face that each transducer inspects are named in acquisition.json. */
public class Scan implements ITimedScan, IEncodedScan {

    private EScanType type;
    private double duration;
    private double step;
    private ScanAxis mainAxis;
    private ScanAxis secondAxis;
    /** trigger id: main axis coordinate, then second axis coordinate */
    private TreeMap<Integer, double[]> positions = new TreeMap<>();
    /** transducer name: name of the specimen geometry it inspects */
    private Map<String, String> inspectedGeometries = new HashMap<>();
    private Map<String, EGeometryFace> inspectedFaces = new HashMap<>();
    private transient Specimen.Geometry specimenGeometry;

    /** Links the inspected geometries named in acquisition.json. */
    public void resolve(Specimen.Geometry specimenGeometry) {
        this.specimenGeometry = specimenGeometry;
    }

    public EScanType type() {
        return type;
    }

    public ITimedScan asTimedScan() {
        return type == EScanType.TIMED ? this : null;
    }

    public IEncodedScan asEncodedScan() {
        return type == EScanType.ENCODED ? this : null;
    }

    public IReference getTransducerScanReference(ITransducer transducer) {
        return new Reference(0, 0);
    }

    @Override
    public IReference getTransducerScanReference(ITransducer transducer, double mainCoord, double secondCoord) {
        return new Reference(mainCoord, secondCoord);
    }

    public Specimen.Geometry getInspectedGeometry(ITransducer transducer) {
        return specimenGeometry.find(inspectedGeometries.get(transducer.getName()));
    }

    public EGeometryFace getInspectedFace(ITransducer transducer) {
        return inspectedFaces.get(transducer.getName());
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public double getStep() {
        return step;
    }

    @Override
    public IScanAxis getMainAxis() {
        return mainAxis;
    }

    @Override
    public IScanAxis getSecondAxis() {
        return secondAxis;
    }

    @Override
    public Scan getRecording() {
        return this;
    }

    public IEncodedScanDataAccess createEncodedScanAccess() {
        return new IEncodedScanDataAccess() {

            @Override
            public Collection<Integer> getTriggerIds() {
                return Collections.unmodifiableSet(positions.keySet());
            }

            @Override
            public IEncodedPositionData getEncodedPosition(int triggerId) {
                double[] position = positions.get(triggerId);
                return new IEncodedPositionData() {

                    @Override
                    public double getMainAxisCoord() {
                        return position[0];
                    }

                    @Override
                    public double getSecondAxisCoord() {
                        return position.length > 1 ? position[1] : 0;
                    }
                };
            }
        };
    }
}
