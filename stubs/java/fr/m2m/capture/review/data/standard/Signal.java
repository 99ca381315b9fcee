// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.data.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A recorded signal: its start time and its sample values. */
public class Signal {

    private double startTime;
    private double[] values;

    /** The samples, each at start time + index x sampling period, every compression-th one kept. */
    public ISignalData sample(double samplingPeriod, int compression) {
        List<ISampleData> samples = new ArrayList<>();
        for (int index = 0; index < values.length; index += compression) {
            samples.add(new Sample(startTime + index * samplingPeriod, values[index]));
        }
        return new ISignalData() {

            @Override
            public List<ISampleData> getSamples() {
                return Collections.unmodifiableList(samples);
            }

            @Override
            public double getStartTime() {
                return startTime;
            }

            @Override
            public double getEndTime() {
                return samples.isEmpty() ? startTime : samples.get(samples.size() - 1).getTime();
            }
        };
    }
}
