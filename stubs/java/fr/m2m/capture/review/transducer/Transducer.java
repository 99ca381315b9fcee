// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Transducer implements ITransducer {

    private String name;
    private Double frequency;
    private Wedge wedge;
    private ETransducerReference reference;
    private List<Probe> probes = new ArrayList<>();

    /** The probe of this transducer with this name, else null. */
    public IProbe findProbe(String probeName) {
        return probes.stream().filter(probe -> probe.name.equals(probeName)).findFirst().orElse(null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Collection<IProbe> getProbes() {
        return Collections.unmodifiableList(probes);
    }

    @Override
    public Double getFrequency() {
        return frequency;
    }

    @Override
    public Wedge getWedge() {
        return wedge;
    }

    @Override
    public ETransducerReference getReference() {
        return reference;
    }

    public static class Wedge {

        private EWedgeType type;

        public EWedgeType type() {
            return type;
        }
    }
}
