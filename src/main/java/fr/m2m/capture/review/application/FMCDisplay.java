/*
 * Prints a text summary of an acquisition's FMC data to the given logger: the snapshot flag, every
 * salvo's name and type, then detail for each TFM salvo whose recording has FMC. For each such
 * salvo, it prints the channel data access statistics and then one line per transmission/reception
 * channel pair with signal timing and the first samples at trigger id 0. An IOException from the
 * acquisition is rethrown unchecked, so callers need no throws clause.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.ITfmSalvo;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FMCDisplay {

    public static void display(ICaptureReviewAPI captureReviewAPI, File captureAcqFile, ILogger logger) {
        try (IAcquisition acquisition = captureReviewAPI.openAcquisition(captureAcqFile))
        {
            // An acquisition counts as a snapshot when exactly one trigger id is recorded.
            boolean snapshot = acquisition.getTriggerIds().size() == 1;
            logger.println("Acquisition Snapshot = " + snapshot);

            List<ISalvo> salvos = acquisition.getSalvos();
            logger.println("Salvo count = " + salvos.size());

            for (ISalvo salvo : salvos) {
                logger.println("Salvo " + salvo.getName() + " type = " + salvo.type());
            }

            // Every signal is read at trigger id 0, so other triggers of the recording are never
            // printed.
            int triggerId = 0;
            for (ISalvo salvo : salvos) {
                ITfmSalvo tfmSalvo = salvo.asTfmSalvo();
                // Salvos for which asTfmSalvo gives null, and TFM salvos without FMC, are skipped.
                if (tfmSalvo != null && tfmSalvo.getRecording().hasFmc()) {
                    logger.println("FMC of Salvo " + tfmSalvo.getName() + ":");
                    ITfmFmcChannelDataAccess tfmChannelDataAccess = tfmSalvo.getRecording().createFmcChannelDataAccess();

                    logger.println("Trigger count = " + tfmChannelDataAccess.getTriggerIds().size());
                    logger.println("Sampling period = " + tfmChannelDataAccess.getSamplingPeriod());
                    logger.println("Signal value Min = " + tfmChannelDataAccess.getMinSignalValue()
                            + " Max = " + tfmChannelDataAccess.getMaxSignalValue()
                            + " Ref = " + tfmChannelDataAccess.getRefSignalValue());

                    for (int transmissionChannelId : tfmChannelDataAccess.getTransmissionChannelIds()) {
                        // The reception channels are fetched per transmission channel, so each
                        // transmitter can have its own receiver set.
                        for (int receptionChannelId : tfmChannelDataAccess.getReceptionChannelIds(transmissionChannelId)) {
                            ISignalData signal = tfmChannelDataAccess.getSignal(triggerId, transmissionChannelId, receptionChannelId);
                            List<ISampleData> samples = signal.getSamples();

                            StringBuilder sb = new StringBuilder();
                            sb.append("transmission channel id = ").append(transmissionChannelId)
                            .append("; reception channel id = ").append(receptionChannelId)
                            .append(";  Sample count = ").append(samples.size())
                            .append(";  Start time = ").append(signal.getStartTime())
                            .append(";  End time = ").append(signal.getEndTime())
                            .append(" : ");

                            // Locale.US forces a dot separator, and "#####" keeps up to five
                            // decimals without trailing zeros: 0.5 prints "0.5" and 1.234567
                            // prints "1.23457".
                            DecimalFormat df = new DecimalFormat("0.#####");
                            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

                            // Only the first 20 samples are printed
                            int max = Math.min(20, samples.size());
                            // The limit is the smaller of 20 and the sample count, so a 7-sample
                            // signal prints all 7 values and an empty one prints none.
                            for (int sampleIdx = 0; sampleIdx < max; sampleIdx++) {
                                sb.append(df.format(samples.get(sampleIdx).getValue())).append("; ");
                            }
                            logger.println(sb.toString());
                        }
                    }
                }
            }
        }
        catch (IOException e) {
            // Wraps the checked exception so that display can be called without declaring
            // IOException.
            throw new RuntimeException(e);
        }
    }
}
