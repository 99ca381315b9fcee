// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.geometry.ILocalPoint;

import java.util.List;

public interface IRaypath {

    int getSpecimenInputIndex();

    List<ILocalPoint> getPoints();

    /** The point reached at this time of flight. */
    ILocalPoint getPoint(double time);
}
