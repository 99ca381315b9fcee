// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.sweep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Shot implements IShot {

    private double angle;
    private Raypath raypath;
    private Aperture aperture = new Aperture();
    private Focusing focusing;

    @Override
    public IRaypath getRaypath() {
        return raypath;
    }

    @Override
    public double getAngle() {
        return angle;
    }

    @Override
    public Aperture getAperture() {
        return aperture;
    }

    @Override
    public Focusing getFocusing() {
        return focusing;
    }

    public static class Aperture {

        private List<Integer> emissionChannels = new ArrayList<>();

        public Collection<Integer> getEmmissionChannels() {
            return Collections.unmodifiableList(emissionChannels);
        }
    }

    public static class Focusing {

        /** The focusing kinds that stand-in acquisitions name. */
        public enum EFocusingType {
            DEPTH, SOUND_PATH, PROJECTION
        }

        private EFocusingType type;

        public EFocusingType type() {
            return type;
        }
    }
}
