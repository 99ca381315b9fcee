// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.data.standard.Sample;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.dataAccess.TfmChannelData;
import fr.m2m.capture.review.gate.Gate;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.sweep.Sweep;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.Transducer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A salvo of any type; the emitter and receiver probes are named in acquisition.json. */
public class Salvo implements IStandardSalvo, ITfmSalvo {

    /** The TFM modes that stand-in acquisitions name. */
    public enum ETfmMode {
        LL, TT, LLL, TTT, LLLL, TTTT
    }

    private String name;
    private ESalvoType type;
    private String emitter;
    private String receiver;
    private transient IProbe emitterProbe;
    private transient IProbe receiverProbe;
    private Sweep sweep;
    private Digitization digitization = new Digitization();
    private Gain gain = new Gain();
    private List<Gate> gates = new ArrayList<>();
    private Map<String, Double> tofdSettings;
    private ETfmMode mode;
    private Area area;
    private Area specimenArea;
    private TfmRecording recording;

    /** Links the probes and the synchronizing gates named in acquisition.json. */
    public void resolve(List<Transducer> transducers) {
        for (Transducer transducer : transducers) {
            emitterProbe = emitterProbe != null ? emitterProbe : transducer.findProbe(emitter);
            receiverProbe = receiverProbe != null ? receiverProbe : transducer.findProbe(receiver);
        }
        for (Gate gate : gates) {
            gate.resolve(gates);
        }
    }

    @Override
    public ESalvoType type() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public IStandardSalvo asStandardSalvo() {
        return type == ESalvoType.STANDARD ? this : null;
    }

    @Override
    public ITfmSalvo asTfmSalvo() {
        return type == ESalvoType.TFM ? this : null;
    }

    @Override
    public Salvo asAtfmSalvo() {
        return type == ESalvoType.ATFM ? this : null;
    }

    @Override
    public Sweep getSweep() {
        return sweep;
    }

    @Override
    public IProbe getEmitter() {
        return emitterProbe;
    }

    @Override
    public IProbe getReceiver() {
        return receiverProbe;
    }

    @Override
    public Digitization getDigitization() {
        return digitization;
    }

    @Override
    public Gain getGain() {
        return gain;
    }

    @Override
    public List<IGate> getGates() {
        return Collections.unmodifiableList(gates);
    }

    @Override
    public Map<String, Double> getTofdSettings() {
        return tofdSettings;
    }

    @Override
    public ITfmRecording getRecording() {
        return recording;
    }

    @Override
    public ETfmMode getMode() {
        return mode;
    }

    @Override
    public Area getArea() {
        return area;
    }

    public Area getSpecimenArea() {
        return specimenArea;
    }

    public static class Digitization {

        /** The signal forms that stand-in acquisitions name. */
        public enum ESignalForm {
            RF, RECTIFIED
        }

        private ESignalForm signalForm;
        private Gate digitGate;

        public ESignalForm getSignalForm() {
            return signalForm;
        }

        public Gate getDigitGate() {
            return digitGate;
        }
    }

    /** Amplitude calibrations: TCG and DAC as (time, gain) points, DGS settings, beam balancing gain of each shot. */
    public static class Gain {

        private List<Sample> tcg;
        private List<Sample> dac;
        private Map<String, Double> dgs;
        private List<Double> beamBalancing;

        public List<Sample> getTcg() {
            return tcg;
        }

        public List<Sample> getDac() {
            return dac;
        }

        public Map<String, Double> getDgs() {
            return dgs;
        }

        public List<Double> getBeamBalancing() {
            return beamBalancing;
        }
    }

    public static class Area {

        private double width;
        private double horizontalStep;
        private double height;
        private double verticalStep;

        public double getWidth() {
            return width;
        }

        public double getHorizontalStep() {
            return horizontalStep;
        }

        public double getHeight() {
            return height;
        }

        public double getVerticalStep() {
            return verticalStep;
        }
    }

    public static class TfmRecording implements ITfmRecording {

        private TfmChannelData fmc;
        private TfmChannelData pwi;

        @Override
        public boolean hasFmc() {
            return fmc != null;
        }

        @Override
        public boolean hasPwi() {
            return pwi != null;
        }

        @Override
        public ITfmFmcChannelDataAccess createFmcChannelDataAccess() {
            return fmc;
        }

        @Override
        public ITfmPwiChannelDataAccess createPwiChannelDataAccess() {
            return pwi;
        }
    }
}
