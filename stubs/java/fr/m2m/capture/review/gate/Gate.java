// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.Sample;
import fr.m2m.capture.review.data.standard.Signal;
import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class Gate implements IGate {

    private String name;
    private Range range;
    private String synchronizingGate;
    private transient Gate synchronizing;
    private Recording recording = new Recording();

    /** Links the synchronizing gate named in acquisition.json among the salvo's gates. */
    public void resolve(List<Gate> salvoGates) {
        for (Gate gate : salvoGates) {
            if (gate.name.equals(synchronizingGate)) {
                synchronizing = gate;
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Recording getRecording() {
        return recording;
    }

    @Override
    public IGate getSynchronizingGate() {
        return synchronizing;
    }

    @Override
    public Range getRange() {
        return range;
    }

    public static class Range {

        private ERangeType type;

        public ERangeType type() {
            return type;
        }
    }

    /** The gate's peaks (one a shot) and signals (one a shot), each by trigger id. */
    public static class Recording implements IStandardPeakDataAccess {

        private TreeMap<Integer, List<Sample>> peaks;
        private TreeMap<Integer, List<Signal>> signals;
        private double samplingPeriod;
        private List<Integer> compressionFactors = new ArrayList<>();

        public boolean hasPeak() {
            return peaks != null;
        }

        public boolean hasSignal() {
            return signals != null;
        }

        public Collection<Integer> getCompressionFactors() {
            return Collections.unmodifiableList(compressionFactors);
        }

        public IStandardPeakDataAccess createPeakDataAccess() {
            return this;
        }

        /** Signals with every compression-th sample of the recorded ones. */
        public IStandardSignalDataAccess createSignalDataAccess(int compression) {
            return (triggerId, shotIndex) -> signals.get(triggerId).get(shotIndex).sample(samplingPeriod, compression);
        }

        @Override
        public Collection<Integer> getTriggerIds() {
            return Collections.unmodifiableSet(peaks.keySet());
        }

        @Override
        public List<ISampleData> getPeaks(int triggerId) {
            return Collections.unmodifiableList(peaks.get(triggerId));
        }
    }
}
