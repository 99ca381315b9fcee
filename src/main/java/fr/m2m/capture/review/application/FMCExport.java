package fr.m2m.capture.review.application;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.capture.review.salvo.ITfmSalvo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Examples of FMC / Full Matrix Capture export to CSV format.
 */
public class FMCExport {

    /**
     * Export FMC or PWI data of the first TFM salvo of an acquisition into a file with CSV format.
     * @param captureReviewAPI the Capture Review API
     * @param captureAcqFile the acquisition path
     * @param csvFile the csv file to export data
     * @param logger the logger
     */
    public static void export(ICaptureReviewAPI captureReviewAPI, File captureAcqFile, File csvFile, ILogger logger) {

        // Try-with-resources closes the acquisition on every path, including the early returns
        // after an export.
        try (IAcquisition acquisition = captureReviewAPI.openAcquisition(captureAcqFile)) {

            // Snapshot is true only when exactly one trigger id exists; it is only logged. The
            // frame index below reads the first trigger id, so an empty id set makes that lookup
            // throw NoSuchElementException.
            boolean snapshot = acquisition.getTriggerIds().size() == 1;
            logger.println("Acquisition Snapshot = " + snapshot);

            List<ISalvo> salvos = acquisition.getSalvos();
            logger.println("Salvo count = " + salvos.size());

            // The first trigger id is used as frame index
            int frameIdx = acquisition.getTriggerIds().iterator().next();

            for (ISalvo salvo : salvos) {
                ITfmSalvo tfmSalvo = salvo.asTfmSalvo();

                // Only TFM salvos are considered. FMC is checked before PWI, so a recording
                // holding both is exported as FMC.
                if(salvo.type() == ESalvoType.TFM) {
                    ITfmRecording recording = tfmSalvo.getRecording();
                    if (recording.hasFmc()) {
                        logger.println("Export FMC Channels of Salvo " + salvo.getName() + " into File <" + csvFile.getAbsolutePath() + ">");

                        ITfmFmcChannelDataAccess channelDataAccess =
                                recording.createFmcChannelDataAccess();

                        // Export to CSV format with file
                        exportFMCToCSV(channelDataAccess, frameIdx, csvFile, logger);

                        // The method returns after the first exported salvo, so later salvos never
                        // reach the CSV file.
                        logger.println("Export done !");

                        // One first complete salvo only
                        return;
                    } else if (recording.hasPwi()) {
                        logger.println("Export PWI Channels of Salvo " + salvo.getName() + " into File <" + csvFile.getAbsolutePath() + ">");

                        ITfmPwiChannelDataAccess channelDataAccess =
                                recording.createPwiChannelDataAccess();

                        // Export to CSV format with file
                        exportPWIToCSV(channelDataAccess, frameIdx, csvFile, logger);

                        logger.println("Export done !");

                        // One first complete salvo only
                        return;
                    }
                }
            }

            // Reached only when no TFM salvo had FMC or PWI data.
            logger.println("No FMC salvo found !");

        } catch (IOException e) {
            // IOException from opening, writing or closing becomes unchecked; the CSV file may
            // already be partly written.
            throw new RuntimeException(e);
        }
    }

    /**
     * Export FMC data with CSV format.
     *
     * @param channelDataAccess the FMC data access
     * @param csvFile the .csv file
     */
    public static void exportFMCToCSV(ITfmFmcChannelDataAccess channelDataAccess, int frameIndex, File csvFile, ILogger logger) throws IOException {

        // FileWriter replaces any existing content of the file and is closed by
        // try-with-resources.
        try (FileWriter writer = new FileWriter(csvFile)) {
            CSVBuffer buffer = new CSVBuffer();

            // df keeps up to five fraction digits and df2 up to two, without trailing zeros:
            // 0.1234567 gives "0.12346" and 3.0 gives "3".
            DecimalFormat df = new DecimalFormat("0.#####");
            DecimalFormat df2 = new DecimalFormat("0.##");

            // US symbols force '.' as the decimal separator whatever the default locale is; a
            // French locale would otherwise write ','.
            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
            df2.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

            // Print Acquisition Info in file
            buffer.println("Transmission channel count", channelDataAccess.getTransmissionChannelIds().size());
            // The header counts the reception channels of the first transmission channel only; the
            // loop below still walks each channel's own list. No transmission channels makes this
            // line throw.
            buffer.println("Reception channel count", channelDataAccess.getReceptionChannelIds(channelDataAccess.getTransmissionChannelIds().iterator().next()).size());
            buffer.println();
            buffer.println("Signal value min", df.format(channelDataAccess.getMinSignalValue()));
            buffer.println("Signal value max",df.format(channelDataAccess.getMaxSignalValue()));
            buffer.println("Signal value ref",df.format(channelDataAccess.getRefSignalValue()));
            buffer.println("Sampling period",df2.format(channelDataAccess.getSamplingPeriod()));
            buffer.println();
            buffer.println();
            // Only two sample columns are named, but each row carries as many sample columns as
            // its signal has samples.
            buffer.println("Transmission Channel", "Reception Channel", "Start time", "End time", "Sample count", "Sample#1", "Sample#2");

            // The header is flushed before the rows, and the buffer is cleared so it can be reused
            // for each row.
            writer.append(buffer.toString());
            buffer.clear();

            // For each transmission channel...
            for(int transmissionChannelId : channelDataAccess.getTransmissionChannelIds()) {

                // For each reception channel...
                for (int receptionChannelId : channelDataAccess.getReceptionChannelIds(transmissionChannelId)) {

                    // Extract signal data
                    ISignalData signal = channelDataAccess.getSignal(frameIndex, transmissionChannelId, receptionChannelId);

                    // Print signal range
                    buffer.print(transmissionChannelId);
                    buffer.print(receptionChannelId);
                    // Times are printed without df, unlike sample values.
                    buffer.print(signal.getStartTime());
                    buffer.print(signal.getEndTime());

                    List<ISampleData> samples = signal.getSamples();

                    // The count comes before the values so a reader knows how long the row is.
                    buffer.print(samples.size());

                    // Print all samples values
                    for(ISampleData sample : samples) {
                        buffer.print(df.format(sample.getValue()));
                    }

                    buffer.newline();

                    // Append CSV line
                    writer.append(buffer.toString());

                    // Clearing is required, or every later row would repeat the earlier ones.
                    buffer.clear();
                }
            }
        }
    }

    /**
     * Export PWI data with CSV format.
     *
     * @param channelDataAccess the PWI data access
     * @param csvFile the .csv file
     */
    public static void exportPWIToCSV(ITfmPwiChannelDataAccess channelDataAccess, int frameIndex, File csvFile, ILogger logger) throws IOException {

        try (FileWriter writer = new FileWriter(csvFile)) {
            CSVBuffer buffer = new CSVBuffer();

            DecimalFormat df = new DecimalFormat("0.#####");
            DecimalFormat df2 = new DecimalFormat("0.##");

            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
            df2.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

            // Print Acquisition Info in file
            buffer.println("Shot count", channelDataAccess.getShotCount());
            // The header uses the reception channels of shot 0 only, so at least one shot is
            // assumed.
            buffer.println("Reception channel count", channelDataAccess.getReceptionChannelIds(0).size());
            buffer.println();
            buffer.println("Signal value min", df.format(channelDataAccess.getMinSignalValue()));
            buffer.println("Signal value max",df.format(channelDataAccess.getMaxSignalValue()));
            buffer.println("Signal value ref",df.format(channelDataAccess.getRefSignalValue()));
            buffer.println("Sampling period",df2.format(channelDataAccess.getSamplingPeriod()));
            buffer.println();
            buffer.println();
            buffer.println("Shot", "Reception channel", "Start time", "End time", "Sample count", "Sample#1", "Sample#2");

            writer.append(buffer.toString());
            // Shots are indexed 0 to getShotCount() - 1, and the shot index takes the place of the
            // transmission channel id.
            buffer.clear();

            // For each Shot...
            for(int shotIndex = 0; shotIndex < channelDataAccess.getShotCount(); shotIndex += 1) {

                // For each reception channel of current shot...
                for (int receptionChannelId : channelDataAccess.getReceptionChannelIds(shotIndex)) {

                    // Extract signal data
                    ISignalData signal = channelDataAccess.getSignal(frameIndex, shotIndex, receptionChannelId);

                    // Print signal range
                    buffer.print(shotIndex);
                    buffer.print(receptionChannelId);
                    buffer.print(signal.getStartTime());
                    buffer.print(signal.getEndTime());

                    List<ISampleData> samples = signal.getSamples();

                    buffer.print(samples.size());

                    // Print all samples values
                    for(ISampleData sample : samples) {
                        buffer.print(df.format(sample.getValue()));
                    }

                    buffer.newline();

                    // Append CSV line
                    writer.append(buffer.toString());

                    // Clearing is required, or every later row would repeat the earlier ones.
                    buffer.clear();
                }
            }
        }
    }
}
