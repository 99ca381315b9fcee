// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.sweep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A sweep of any type. */
public class Sweep {

    /** The wave types that stand-in acquisitions name. */
    public enum EWaveType {
        L, T
    }

    private ESweepType type;
    private EWaveType waveType;
    private int apertureElementCount;
    private List<Shot> shots = new ArrayList<>();

    public ESweepType type() {
        return type;
    }

    public List<IShot> getShots() {
        return Collections.unmodifiableList(shots);
    }

    public EWaveType getWaveType() {
        return waveType;
    }

    public int getApertureElementCount() {
        return apertureElementCount;
    }

    public Sweep asLinear() {
        return type == ESweepType.LINEAR ? this : null;
    }

    public Sweep asSectorial() {
        return type == ESweepType.SECTORIAL ? this : null;
    }

    public Sweep asCompound() {
        return type == ESweepType.COMPOUND ? this : null;
    }

    public Sweep asCustom() {
        return type == ESweepType.CUSTOM ? this : null;
    }
}
