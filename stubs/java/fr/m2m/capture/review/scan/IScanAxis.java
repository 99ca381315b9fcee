// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scan;

public interface IScanAxis {

    double getLength();

    double getStep();

    double getStart();

    double getEnd();

    EAxisDirection getDirection();

    /** The position on the axis at this coordinate, counted from its start toward its end. */
    double getAxisPosition(double coord);
}
