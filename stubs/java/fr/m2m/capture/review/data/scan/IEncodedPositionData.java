// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.data.scan;

public interface IEncodedPositionData {

    double getMainAxisCoord();

    double getSecondAxisCoord();
}
