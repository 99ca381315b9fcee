// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.util.Collection;

public interface ITfmFmcChannelDataAccess {

    Collection<Integer> getTriggerIds();

    double getSamplingPeriod();

    double getMinSignalValue();

    double getMaxSignalValue();

    double getRefSignalValue();

    Collection<Integer> getTransmissionChannelIds();

    Collection<Integer> getReceptionChannelIds(int transmissionChannelId);

    ISignalData getSignal(int triggerId, int transmissionChannelId, int receptionChannelId);
}
