// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

/** The wedge kinds that stand-in acquisitions name. */
public enum EWedgeType {
    FLAT, CURVED
}
