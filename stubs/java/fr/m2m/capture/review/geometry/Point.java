// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.geometry;

/** A point in mm, with the time of flight at which a ray path reaches it. */
public class Point implements ILocalPoint, IGlobalPoint {

    private double x;
    private double y;
    private double z;
    private double time;

    public Point(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public double getX() {
        return x;
    }

    @Override
    public double getY() {
        return y;
    }

    @Override
    public double getZ() {
        return z;
    }

    public double getTime() {
        return time;
    }
}
