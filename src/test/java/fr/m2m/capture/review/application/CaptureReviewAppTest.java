/*
 * Checks the application entry point's tool selection and several tools, each run on edited copies
 * of the example acquisition with system properties and captured output. Covered are the tool list
 * for a missing or unknown name, the per-shot entry angles of the test application, the report CSV
 * gathered across a folder, the indication listing, and the error for a folder without
 * acquisition.json.
 */
package fr.m2m.capture.review.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CaptureReviewAppTest extends ReviewToolTestBase {

    @Test
    void withoutOrWithAnUnknownToolNameListsTheTools() throws Exception {
        // No tool-name property is set here, because run sets only what it is given and clears it
        // afterwards.
        String printed = run(() -> CaptureReviewApp.main(new String[0]));
        assertTrue(printed.contains("Error: Need a capture review tool name!"), printed);
        assertTrue(printed.contains("- CScanExport\n- FMCExport\n- ReportExport\n- InfoExport"), printed);

        // An unknown name gets a different error message but the same list of tools.
        printed = tool("Unknown");
        assertTrue(printed.contains("Error: Need a valid capture review tool name!\nAvailable tools:\n- CScanExport"), printed);
    }

    @Test
    void testAppPrintsTheEntryAngleOfEachShot() throws Exception {
        // Moving point 2 of shot 1's ray path to x 12 changes only that shot's printed angle, to
        // 0.00 deg. Shots 0 and 2 keep 45.00.
        File acquisition = acquisition("angles", json -> at(json, "salvos.0.sweep.shots.1.raypath.points.2").addProperty("x", 12));

        // This application is started directly, without the tool-name property.
        String printed = run(() -> CaptureReviewTestApp.main(new String[0]), "CAPTURE_ACQ_FILE", acquisition.getPath());

        assertTrue(printed.endsWith("angles\n45.00 deg\n0.00 deg\n45.00 deg\n"), printed);
    }

    @Test
    void reportExportGathersTheColumnsOfAllAcquisitions() throws Exception {
        acquisition("example", json -> { });
        acquisition("other", json -> at(json, "report").add("informations", json(
                "[{type: 'COMMENTS', description: 'Comments', value: 'fine'}, {type: 'OPERATOR', description: 'Operator', value: 'Lee'}]")));
        // Without a report object Gson keeps the field's initial empty report, so this acquisition
        // adds no row.
        acquisition("empty", json -> json.remove("report"));
        File csv = folder.resolve("report.csv").toFile();

        tool("ReportExport", "CAPTURE_ACQ_FILES_DIR", folder.toString(), "CAPTURE_CSV_FILE", csv.getPath());

        List<String> lines = Files.readAllLines(csv.toPath());
        // Columns are keyed by information type, and a value an acquisition lacks is left empty,
        // as the second row's two empty middle cells show.
        assertEquals("Operator;Inspection date;Weld number;Comments", lines.get(0));
        // Rows are compared as a set so the check does not depend on the order in which
        // acquisitions are read. The size check then rules out an extra or duplicated row.
        assertEquals(Set.of("J. Martin;2026-11-20;W-12;Root inspected twice", "Lee;;;fine"), Set.copyOf(lines.subList(1, lines.size())));
        assertEquals(3, lines.size());
    }

    @Test
    void indicationExportPrintsEachIndicationOrNone() throws Exception {
        File example = acquisition("example", json -> { });
        // Removing the indications list makes the tool print its none message instead.
        File none = acquisition("none", json -> at(json, "report").remove("indications"));

        String printed = tool("IndicationExport", "CAPTURE_ACQ_FILE", example.getPath());
        assertTrue(printed.contains("Indication Ind-1 (salvo Linear L45, gate A)\nScan position = 1.0 mm; Index position = 20.0 mm\n"
                + "Depth = 10.0 mm; Length = 2.0 mm; Amplitude = 0.0 dB\n--------------------\n"), printed);

        assertTrue(tool("IndicationExport", "CAPTURE_ACQ_FILE", none.getPath()).contains("No indications found !"));
    }

    @Test
    void aFolderWithoutAcquisitionJsonIsRefused() throws Exception {
        File broken = Files.createDirectories(folder.resolve("broken.capture_acq")).toFile();

        // A folder with no acquisition.json reaches the caller as a RuntimeException whose cause
        // is the corrupted-acquisition exception, not as a printed message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> tool("IndicationExport", "CAPTURE_ACQ_FILE", broken.getPath()));

        assertInstanceOf(CaptureAcqCorruptedException.class, e.getCause());
    }
}
