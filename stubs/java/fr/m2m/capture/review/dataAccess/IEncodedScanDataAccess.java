// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.scan.IEncodedPositionData;

import java.util.Collection;

public interface IEncodedScanDataAccess {

    Collection<Integer> getTriggerIds();

    IEncodedPositionData getEncodedPosition(int triggerId);
}
