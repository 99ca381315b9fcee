// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.exception;

import java.io.IOException;

public class CaptureAcqCorruptedException extends IOException {

    public CaptureAcqCorruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
