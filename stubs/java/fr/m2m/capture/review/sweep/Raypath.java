// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A ray path: its points, each with its time of flight. */
public class Raypath implements IRaypath {

    private int specimenInputIndex;
    private List<Point> points = new ArrayList<>();

    @Override
    public int getSpecimenInputIndex() {
        return specimenInputIndex;
    }

    @Override
    public List<ILocalPoint> getPoints() {
        return Collections.unmodifiableList(points);
    }

    /** Interpolated between the two points around this time, extended along the first or last segment. */
    @Override
    public ILocalPoint getPoint(double time) {
        int index = 0;
        while (index < points.size() - 2 && points.get(index + 1).getTime() < time) {
            index++;
        }
        Point from = points.get(index);
        Point to = points.get(index + 1);
        double ratio = (time - from.getTime()) / (to.getTime() - from.getTime());
        return new Point(from.getX() + ratio * (to.getX() - from.getX()),
                from.getY() + ratio * (to.getY() - from.getY()),
                from.getZ() + ratio * (to.getZ() - from.getZ()));
    }
}
