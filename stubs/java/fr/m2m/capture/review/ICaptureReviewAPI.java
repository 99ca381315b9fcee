// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review;

import java.io.File;
import java.io.IOException;

public interface ICaptureReviewAPI {

    String getCaptureSoftwareVersion();

    IAcquisition openAcquisition(File acquisitionFile) throws IOException;
}
