// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.specimen;

public enum EGeometryFace {
    TOP, BOTTOM
}
