/*
 * Checks the C-scan CSV that the export tool writes from an edited copy of the example
 * acquisition, started through the application entry point with system properties. Each test edits
 * the acquisition JSON and passes it to the cscan helper with a data type. It then compares the
 * resulting grid: a header row of scan positions, then one row per shot, with NaN in cells that no
 * peak reaches. Encoded, timed and two-axis scans, the sweep types and the data types Value, Depth
 * and Time are covered, plus the refusal of an acquisition without a standard salvo.
 */
package fr.m2m.capture.review.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CScanExportTest extends ReviewToolTestBase {

    /** The C-scan's rows below its header's data type. */
    private String cscan(Consumer<JsonObject> edit, String dataType) throws Exception {
        File csv = folder.resolve("cscan.csv").toFile();
        // The properties hold only for this call, since run clears them afterwards. The printed
        // line names what was exported, salvo Linear L45 and gate A.
        String printed = tool("CScanExport", "CAPTURE_ACQ_FILE", acquisition("cscan", edit).getPath(),
                "CAPTURE_CSV_FILE", csv.getPath(), "CSCAN_DATA_TYPE", dataType);
        assertTrue(printed.contains("Export CScan of Salvo Linear L45 Gate A into capture_cscan file <" + csv.getAbsolutePath() + ">"), printed);
        // The regex drops the first ' : word (...)' fragment, which cannot span lines because '.'
        // stops at a newline. The expected grids below therefore carry no data-type label.
        return read(csv).replaceFirst(" : \\w+ \\(.*\\)", "");
    }

    @Test
    void exportsThePeakValuesOfAnEncodedScanAtTheirPositions() throws Exception {
        // Columns are scan positions 0 to 4 mm and rows are shot positions 10, 12 and 14 mm.
        // Column 3 stays NaN in every row because no peak falls in it.
        assertEquals("Shot (mm) \\ Scan (mm);0;1;2;3;4\n"
                + "10;-6.02;0;-6.02;NaN;-20\n"
                + "12;-12.04;-6.02;0;NaN;-12.04\n"
                + "14;-20;-12.04;-6.02;NaN;0\n", cscan(json -> { }, "Value"));
    }

    @Test
    void timedScanPlacesTheTriggersInTurn() throws Exception {
        // Duration 1 with step 0.25 gives 1 / 0.25 + 1 = 5 time columns, which the triggers fill
        // in turn. The fourth trigger's values (-20, -12.04, 0, the encoded column 4 values) sit
        // at 0.75, and column 1 stays NaN.
        assertEquals("Shot (mm) \\ Time (sec);0;0.25;0.5;0.75;1\n"
                + "10;-6.02;0;-6.02;-20;NaN\n"
                + "12;-12.04;-6.02;0;-12.04;NaN\n"
                + "14;-20;-12.04;-6.02;0;NaN\n",
                cscan(json -> json.add("scan", json("{type: 'TIMED', duration: 1, step: 0.25}")), "Value"));
    }

    @Test
    void twoAxisScanPlacesEachPeakWhereItsRayPathReachesIt() throws Exception {
        // Main axis 0 to 40 by 10 gives five scan columns, and second axis 0 to 2 by 1 gives three
        // increment rows. Each trigger position is a pair of main and second coordinates.
        Consumer<JsonObject> twoAxes = json -> {
            JsonObject scan = at(json, "scan");
            scan.add("mainAxis", json("{start: 0, end: 40, step: 10, direction: 'X'}"));
            scan.add("secondAxis", json("{start: 0, end: 2, step: 1, direction: 'Y'}"));
            scan.add("positions", json("{'0': [0, 0], '1': [0, 1], '2': [10, 2], '3': [0, 5]}"));
        };

        // Peaks sit to the right of their triggers' main coordinates, because each lies where its
        // shot's ray path reaches it rather than at the trigger. This header has a space before
        // the first separator, unlike the single-axis header.
        assertEquals("Increment (mm) \\ Scan (mm) ;0;10;20;30;40\n"
                + "0;NaN;NaN;-12.04;-20;NaN\n"
                + "1;NaN;NaN;-6.02;-12.04;NaN\n"
                + "2;NaN;NaN;NaN;0;-6.02\n", cscan(twoAxes, "Value"));
    }

    @Test
    void aCoordinateBeyondTheLastStepOfAnAxisFallsInItsLastCell() throws Exception {
        String oneAxis = cscan(json -> {
            // An end of 4.5 with step 1 still yields columns 0 to 4. Trigger 3 moved to 4.5 lands
            // in column 4, so the grid equals the first test's.
            at(json, "scan.mainAxis").addProperty("end", 4.5);
            at(json, "scan.positions").add("3", json("[4.5]"));
        }, "Value");
        assertEquals("Shot (mm) \\ Scan (mm);0;1;2;3;4\n"
                + "10;-6.02;0;-6.02;NaN;-20\n"
                + "12;-12.04;-6.02;0;NaN;-12.04\n"
                + "14;-20;-12.04;-6.02;NaN;0\n", oneAxis);

        String twoAxes = cscan(json -> {
            JsonObject scan = at(json, "scan");
            scan.add("mainAxis", json("{start: 0, end: 45, step: 10, direction: 'X'}"));
            scan.add("secondAxis", json("{start: 0, end: 2.5, step: 1, direction: 'Y'}"));
            // Trigger 0 is at 2.5 on the second axis, past the last step 2 but within the end 2.5,
            // so its peak lands in row 2. On the main axis it falls in the last column, 40.
            scan.add("positions", json("{'0': [19, 2.5]}"));
        }, "Value");
        assertEquals("Increment (mm) \\ Scan (mm) ;0;10;20;30;40\n"
                + "0;NaN;NaN;NaN;NaN;NaN\n"
                + "1;NaN;NaN;NaN;NaN;NaN\n"
                + "2;NaN;NaN;NaN;NaN;-20\n", twoAxes);
    }

    @Test
    void sectorialAndCustomSweepsHaveTheirOwnVerticalScale() throws Exception {
        String sectorial = cscan(json -> {
            at(json, "salvos.0.sweep").addProperty("type", "SECTORIAL");
            // Sectorial rows are labelled by shot angle in degrees. Shots 0 and 2 become 40 and
            // 50.5, shot 1 keeps 45, and the fraction is printed as 50.5.
            at(json, "salvos.0.sweep.shots.0").addProperty("angle", 40);
            at(json, "salvos.0.sweep.shots.2").addProperty("angle", 50.5);
        }, "Value");
        assertTrue(sectorial.matches("Shot \\(deg\\) \\\\ Scan \\(mm\\) ;0;1;2;3;4\n40;.*\n45;.*\n50\\.5;.*\n"), sectorial);

        // A custom sweep has no unit on the shot axis and labels rows by shot index. In both
        // regexes '.*' stops at line ends, so exactly three rows must follow the header.
        String custom = cscan(json -> at(json, "salvos.0.sweep").addProperty("type", "CUSTOM"), "Value");
        assertTrue(custom.matches("Shot \\\\ Scan \\(mm\\);0;1;2;3;4\n0;.*\n1;.*\n2;.*\n"), custom);
    }

    @Test
    void depthIsThePeakDepthOnItsRayPathAndTimeThePeakTime() throws Exception {
        // Depth and Time give one value per shot, equal at every scan position: depths 10, 11, 12
        // and times 9, 9.5, 10. Column 3 still has no peak.
        assertEquals("Shot (mm) \\ Scan (mm);0;1;2;3;4\n"
                + "10;10;10;10;NaN;10\n"
                + "12;11;11;11;NaN;11\n"
                + "14;12;12;12;NaN;12\n", cscan(json -> { }, "Depth"));
        assertEquals("Shot (mm) \\ Scan (mm);0;1;2;3;4\n"
                + "10;9;9;9;NaN;9\n"
                + "12;9.5;9.5;9.5;NaN;9.5\n"
                + "14;10;10;10;NaN;10\n", cscan(json -> { }, "Time"));
    }

    @Test
    void anAcquisitionWithoutStandardSalvoIsNotExported() throws Exception {
        // Removing the first salvo leaves only the TFM salvo. No data type property is passed for
        // this run.
        File acquisition = acquisition("tfm", json -> json.getAsJsonArray("salvos").remove(0));

        String printed = tool("CScanExport", "CAPTURE_ACQ_FILE", acquisition.getPath(),
                "CAPTURE_CSV_FILE", folder.resolve("cscan.csv").toString());

        assertTrue(printed.contains("No standard salvo found !"), printed);
    }
}
