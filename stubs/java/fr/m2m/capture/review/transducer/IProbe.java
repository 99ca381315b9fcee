// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

import java.util.Map;

public interface IProbe {

    Probe.Dicing getElementDicing();

    Map<Integer, Integer> getElementToChannelMap();

    Probe.Balancing getElementBalacing();
}
