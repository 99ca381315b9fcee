// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scan;

public class ScanAxis implements IScanAxis {

    private double start;
    private double end;
    private double step;
    private EAxisDirection direction;

    @Override
    public double getLength() {
        return Math.abs(end - start);
    }

    @Override
    public double getStep() {
        return step;
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public EAxisDirection getDirection() {
        return direction;
    }

    @Override
    public double getAxisPosition(double coord) {
        return start + Math.signum(end - start) * coord;
    }
}
