// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

import java.util.Collection;

public interface ITransducer {

    String getName();

    Collection<IProbe> getProbes();

    Double getFrequency();

    Transducer.Wedge getWedge();

    ETransducerReference getReference();
}
