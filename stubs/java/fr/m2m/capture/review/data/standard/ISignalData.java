// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.data.standard;

import java.util.List;

public interface ISignalData {

    List<ISampleData> getSamples();

    double getStartTime();

    double getEndTime();
}
