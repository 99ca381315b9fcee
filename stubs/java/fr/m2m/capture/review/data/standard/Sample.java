// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.data.standard;

public class Sample implements ISampleData {

    private double time;
    private double value;

    public Sample(double time, double value) {
        this.time = time;
        this.value = value;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public double getTime() {
        return time;
    }
}
