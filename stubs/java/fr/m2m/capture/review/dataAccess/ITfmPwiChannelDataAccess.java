// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.util.Collection;

public interface ITfmPwiChannelDataAccess {

    int getShotCount();

    Collection<Integer> getReceptionChannelIds(int shotIndex);

    ISignalData getSignal(int triggerId, int shotIndex, int receptionChannelId);

    double getSamplingPeriod();

    double getMinSignalValue();

    double getMaxSignalValue();

    double getRefSignalValue();
}
