/*
 * Checks the FMC export tool on the example acquisition, whose first salvo is standard and second
 * is TFM. Covered are the CSV of the TFM salvo's FMC or PWI signals, the message when no such
 * salvo exists, and the console dump when no CSV file is given. Each expected CSV is a
 * channel-count block, the shared signal range block, a column header and one line per channel
 * pair.
 */
package fr.m2m.capture.review.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class FMCExportTest extends ReviewToolTestBase {

    /**
     * Minimum, maximum, reference and sampling period of the signals, followed by two empty lines
     * before the column header.
     */
    private static final String SIGNAL_RANGE = "Signal value min;-1\nSignal value max;1\nSignal value ref;0\nSampling period;0.02\n\n\n";

    /** Each channel pair (or shot and reception channel) with its samples. */
    private static final String SIGNALS = "0;0;2.0;2.08;5;0;0.4;-0.6;0.3;-0.1\n0;1;2.0;2.08;5;0;0.2;-0.5;0.4;-0.2\n"
            + "1;0;2.0;2.08;5;0;0.2;-0.5;0.4;-0.2\n1;1;2.0;2.08;5;0.1;0.5;-0.7;0.2;0\n";

    @Test
    void exportsTheFmcOfTheTfmSalvoAfterAStandardSalvo() throws Exception {
        File csv = folder.resolve("fmc.csv").toFile();

        // The unedited example holds a standard salvo then a TFM salvo, so the count is 2 and the
        // TFM one is exported.
        String printed = tool("FMCExport", "CAPTURE_ACQ_FILE", acquisition("mixed", json -> { }).getPath(), "CAPTURE_CSV_FILE", csv.getPath());

        assertTrue(printed.contains("Salvo count = 2\nExport FMC Channels of Salvo TFM LL into File <"), printed);
        assertEquals("Transmission channel count;2\nReception channel count;2\n\n" + SIGNAL_RANGE
                + "Transmission Channel;Reception Channel;Start time;End time;Sample count;Sample#1;Sample#2\n"
                + SIGNALS, read(csv));

        // Removing the second salvo leaves only the standard one, so nothing is exported; the same
        // CSV path is reused.
        File standard = acquisition("standard", json -> json.getAsJsonArray("salvos").remove(1));
        assertTrue(tool("FMCExport", "CAPTURE_ACQ_FILE", standard.getPath(), "CAPTURE_CSV_FILE", csv.getPath())
                .contains("No FMC salvo found !"));
    }

    @Test
    void exportsThePwiOfATfmSalvo() throws Exception {
        File acquisition = acquisition("pwi", json -> {
            JsonObject recording = at(json, "salvos.1.recording");
            // Renaming the recording key from fmc to pwi keeps the same signals but switches the
            // counts and headers to shots.
            recording.add("pwi", recording.remove("fmc"));
        });
        File csv = folder.resolve("pwi.csv").toFile();

        String printed = tool("FMCExport", "CAPTURE_ACQ_FILE", acquisition.getPath(), "CAPTURE_CSV_FILE", csv.getPath());

        assertTrue(printed.contains("Export PWI Channels of Salvo TFM LL"), printed);
        assertEquals("Shot count;2\nReception channel count;2\n\n" + SIGNAL_RANGE
                + "Shot;Reception channel;Start time;End time;Sample count;Sample#1;Sample#2\n"
                + SIGNALS, read(csv));
    }

    @Test
    void withoutCsvFileDisplaysTheFmcOfEachTfmSalvo() throws Exception {
        // A single trigger id makes the acquisition a snapshot, which the dump reports as true.
        File acquisition = acquisition("snapshot", json -> json.add("triggerIds", json("[0]")));

        String printed = tool("FMCExport", "CAPTURE_ACQ_FILE", acquisition.getPath());

        assertTrue(printed.contains("Acquisition Snapshot = true\nSalvo count = 2\n"
                + "Salvo Linear L45 type = STANDARD\nSalvo TFM LL type = TFM\nFMC of Salvo TFM LL:\n"
                + "Trigger count = 2\nSampling period = 0.02\nSignal value Min = -1.0 Max = 1.0 Ref = 0.0\n"), printed);
        // The dump follows each sample with '; ', so a signal line ends in '; ' before the
        // newline.
        assertTrue(printed.contains("transmission channel id = 1; reception channel id = 1;  Sample count = 5;"
                + "  Start time = 2.0;  End time = 2.08 : 0.1; 0.5; -0.7; 0.2; 0; \n"), printed);
    }
}
