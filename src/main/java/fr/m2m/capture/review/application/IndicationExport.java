package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.indications.IIndication;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Examples of Indications export.
 */
public final class IndicationExport {

    /**
     * Export Indications detected in an acquisition into the logger.
     * @param captureReviewAPI the Capture Review API
     * @param captureAcqFile the acquisition path
     * @param logger the logger
     */
    public static void export(ICaptureReviewAPI captureReviewAPI, File captureAcqFile, ILogger logger) {

        // The acquisition is closed on exit; an IOException from opening or closing is rethrown
        // unchecked below.
        try (IAcquisition acquisition = captureReviewAPI.openAcquisition(captureAcqFile)) {

            // Access the acquisition Indication report
            List<IIndication> list = acquisition.getReport().getIndications();

            // An empty report still logs one message, so the caller always gets some output.
            if(list.isEmpty()) {
                logger.println("No indications found !");
            } else {
                for(IIndication indication : list) {

                    logger.println(indication.toString());
                    // The separator follows every indication, including the last one.
                    logger.println("--------------------");
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
