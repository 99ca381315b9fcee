// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.salvo;

public enum ESalvoType {
    STANDARD, TFM, ATFM
}
