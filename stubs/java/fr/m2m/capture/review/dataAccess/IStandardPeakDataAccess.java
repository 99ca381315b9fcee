// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISampleData;

import java.util.Collection;
import java.util.List;

public interface IStandardPeakDataAccess {

    Collection<Integer> getTriggerIds();

    /** One peak a shot. */
    List<ISampleData> getPeaks(int triggerId);
}
