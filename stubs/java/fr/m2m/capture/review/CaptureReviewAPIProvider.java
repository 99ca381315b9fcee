// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review;

import java.io.File;
import java.io.IOException;

public final class CaptureReviewAPIProvider implements ICaptureReviewAPI {

    private static final ICaptureReviewAPI API = new CaptureReviewAPIProvider();

    public static ICaptureReviewAPI getCaptureReviewAPI() {
        return API;
    }

    @Override
    public String getCaptureSoftwareVersion() {
        return "stand-in";
    }

    @Override
    public IAcquisition openAcquisition(File acquisitionFile) throws IOException {
        return Acquisition.open(acquisitionFile);
    }
}
