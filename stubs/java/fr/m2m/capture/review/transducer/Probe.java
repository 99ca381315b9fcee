// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Probe implements IProbe {

    String name;
    private Dicing elementDicing;
    private Map<Integer, Integer> elementToChannelMap = new HashMap<>();
    private Balancing elementBalancing;

    @Override
    public Dicing getElementDicing() {
        return elementDicing;
    }

    @Override
    public Map<Integer, Integer> getElementToChannelMap() {
        return Collections.unmodifiableMap(elementToChannelMap);
    }

    @Override
    public Balancing getElementBalacing() {
        return elementBalancing;
    }

    public static class Dicing {

        private EDicingType type;
        private int longitudinalElementCount;
        private int transversalElementCount;

        public EDicingType type() {
            return type;
        }

        public Dicing asRectangularDicing() {
            return type == EDicingType.RECTANGULAR ? this : null;
        }

        public int getLongitudinalElementCount() {
            return longitudinalElementCount;
        }

        public int getTransversalElementCount() {
            return transversalElementCount;
        }

        public int getElementCount() {
            return longitudinalElementCount * transversalElementCount;
        }
    }

    /** Gain of each element in dB, with the defective and disabled elements. */
    public static class Balancing {

        private Map<Integer, Double> gainMap = new HashMap<>();
        private List<Integer> defectiveElements = new ArrayList<>();
        private List<Integer> disabledElements = new ArrayList<>();

        public Map<Integer, Double> getGainMap() {
            return Collections.unmodifiableMap(gainMap);
        }

        public Collection<Integer> getDefectiveElements() {
            return Collections.unmodifiableList(defectiveElements);
        }

        public Collection<Integer> getDisabledElements() {
            return Collections.unmodifiableList(disabledElements);
        }
    }
}
