// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.geometry;

public interface IGlobalPoint {

    double getX();

    double getY();

    double getZ();
}
