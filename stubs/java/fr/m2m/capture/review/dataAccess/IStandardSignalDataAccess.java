// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

public interface IStandardSignalDataAccess {

    ISignalData getSignal(int triggerId, int shotIndex);
}
