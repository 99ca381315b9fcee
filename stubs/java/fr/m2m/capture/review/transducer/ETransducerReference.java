// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.transducer;

/** The references that stand-in acquisitions name. */
public enum ETransducerReference {
    FRONT, CENTER, BACK
}
