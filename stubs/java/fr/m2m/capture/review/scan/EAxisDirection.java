// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scan;

/** The directions that stand-in acquisitions name. */
public enum EAxisDirection {
    X, Y, AXIAL, CIRCUMFERENTIAL
}
