// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.geometry;

/** A reference translated to its origin (x, y, 0). */
public class Reference implements IReference {

    private final double originX;
    private final double originY;

    public Reference(double originX, double originY) {
        this.originX = originX;
        this.originY = originY;
    }

    @Override
    public IGlobalPoint convertToGlobal(ILocalPoint point) {
        return new Point(point.getX() + originX, point.getY() + originY, point.getZ());
    }

    @Override
    public ILocalPoint convertToLocal(IGlobalPoint point) {
        return new Point(point.getX() - originX, point.getY() - originY, point.getZ());
    }
}
