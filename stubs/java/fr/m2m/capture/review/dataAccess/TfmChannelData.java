// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.data.standard.Signal;

import java.util.Collection;
import java.util.Collections;
import java.util.TreeMap;

/** FMC or PWI channels of a TFM salvo. */
public class TfmChannelData implements ITfmFmcChannelDataAccess, ITfmPwiChannelDataAccess {

    private double samplingPeriod;
    private double minSignalValue;
    private double maxSignalValue;
    private double refSignalValue;
    /** trigger id, then transmission channel id (FMC) or shot index (PWI), then reception channel id */
    private TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, Signal>>> signals = new TreeMap<>();

    @Override
    public Collection<Integer> getTriggerIds() {
        return Collections.unmodifiableSet(signals.keySet());
    }

    @Override
    public double getSamplingPeriod() {
        return samplingPeriod;
    }

    @Override
    public double getMinSignalValue() {
        return minSignalValue;
    }

    @Override
    public double getMaxSignalValue() {
        return maxSignalValue;
    }

    @Override
    public double getRefSignalValue() {
        return refSignalValue;
    }

    @Override
    public Collection<Integer> getTransmissionChannelIds() {
        return Collections.unmodifiableSet(signals.firstEntry().getValue().keySet());
    }

    @Override
    public int getShotCount() {
        return signals.firstEntry().getValue().size();
    }

    @Override
    public Collection<Integer> getReceptionChannelIds(int transmission) {
        return Collections.unmodifiableSet(signals.firstEntry().getValue().get(transmission).keySet());
    }

    @Override
    public ISignalData getSignal(int triggerId, int transmission, int receptionChannelId) {
        return signals.get(triggerId).get(transmission).get(receptionChannelId).sample(samplingPeriod, 1);
    }
}
