// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.transducer.ITransducer;

public interface IEncodedScan {

    IScanAxis getMainAxis();

    IScanAxis getSecondAxis();

    Scan getRecording();

    IReference getTransducerScanReference(ITransducer transducer, double mainCoord, double secondCoord);
}
