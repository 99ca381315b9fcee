/*
 * Checks the info CSV that the export tool writes for a folder of acquisitions: 42 columns and one
 * row per salvo of each readable acquisition, with broken folders reported and skipped. Tests
 * write edited copies of the example acquisition, call export to run the tool and index rows by
 * file name and salvo id, then check chosen columns with assertRow. Most helpers drop the second
 * salvo first, so each acquisition yields a single row. They then vary geometry, probes, recording
 * and gain to show how each column is derived.
 */
package fr.m2m.capture.review.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class InfoExportTest extends ReviewToolTestBase {

    /**
     * Output of the latest export, kept so tests can check its messages after reading the rows.
     */
    private String printed;

    /** The rows of the info CSV of this folder by "file name#salvo id", each by column. */
    private Map<String, Map<String, String>> export(Path acquisitions) throws Exception {
        File csv = folder.resolve("info.csv").toFile();
        printed = tool("InfoExport", "CAPTURE_ACQ_FILES_DIR", acquisitions.toString(), "CAPTURE_CSV_FILE", csv.getPath());
        List<String> lines = Files.readAllLines(csv.toPath());
        String[] header = lines.get(0).split(";");
        // With the column count fixed, a changed column set fails here before any row is read.
        assertEquals(42, header.length);
        Map<String, Map<String, String>> rows = new TreeMap<>();
        for (String line : lines.subList(1, lines.size())) {
            Map<String, String> row = new HashMap<>();
            // A limit of -1 keeps trailing empty values. Without it, a row ending in empty cells
            // would be shorter than the header and values[i] would fail.
            String[] values = line.split(";", -1);
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], values[i]);
            }
            // Keys look like 'plate#2'. The TreeMap keeps them sorted, and two rows with the same
            // file and salvo id would keep only the last.
            rows.put(row.get("Filename") + "#" + row.get("Salvo id"), row);
        }
        return rows;
    }

    /** Checks these columns (name, value, ...) of the row. */
    private static void assertRow(Map<String, String> row, String... columns) {
        // Only the named columns are compared, gathered in sorted maps so a failure shows every
        // differing column at once. A column missing from the row shows as null.
        Map<String, String> expected = new TreeMap<>();
        Map<String, String> actual = new TreeMap<>();
        // Columns come as name and value pairs, so an odd count fails on columns[i + 1].
        for (int i = 0; i < columns.length; i += 2) {
            expected.put(columns[i], columns[i + 1]);
            actual.put(columns[i], row.get(columns[i]));
        }
        assertEquals(expected, actual);
    }

    private static Consumer<JsonObject> firstSalvoOnly(Consumer<JsonObject> edit) {
        return json -> {
            // The second salvo is dropped before the edit runs, so an index such as salvos.0 in
            // the edit refers to the remaining first salvo. The acquisition then yields only row
            // '#1'.
            json.getAsJsonArray("salvos").remove(1);
            edit.accept(json);
        };
    }

    @Test
    void exportsOneRowPerSalvoAndIgnoresBrokenAcquisitions() throws Exception {
        // The acquisitions go in a subfolder, apart from the CSV written in the temporary folder.
        Path acquisitions = Files.createDirectories(folder.resolve("acquisitions"));
        acquisition(acquisitions, "plate", json -> { });
        acquisition(acquisitions, "nozzle", json -> {
            // Dropping salvo 0 leaves the TFM salvo, which gets salvo id 1 here while the plate's
            // TFM salvo is id 2. Ids therefore follow the place in the list, counted from 1.
            json.getAsJsonArray("salvos").remove(0);
            at(json, "specimen").add("geometry", json("{name: 'nozzle', type: 'ASSEMBLY',"
                    + " mainGeometry: {name: 'shell', type: 'CYLINDER'}, secondaryGeometry: {name: 'branch', type: 'CYLINDER'}}"));
            at(json, "specimen.weld").addProperty("type", "NOZZLE");
            // The probe inspects the geometry named 'branch', the assembly's secondary one, which
            // gives inspection face SECONDARY_CYLINDER.
            at(json, "scan.inspectedGeometries").addProperty("PA 5L16", "branch");
            // Two encoded axes give increment type ENCODED and cartographic axis 2, against NONE
            // and 1 for the one-axis plate.
            json.add("scanner", json("{type: 'NOZZLE', encodedAxis: ['X', 'Y']}"));
            // A main axis from 4 down to 0 has a start greater than its end, so the row reads YES
            // for that column.
            at(json, "scan").add("mainAxis", json("{start: 4, end: 0, step: 1, direction: 'AXIAL'}"));
            at(json, "scan").add("secondAxis", json("{start: 0, end: 90, step: 1, direction: 'CIRCUMFERENTIAL'}"));
        });
        // A folder with no acquisition.json, which the tool reports and leaves out of the rows.
        File broken = Files.createDirectories(acquisitions.resolve("broken.capture_acq")).toFile();

        Map<String, Map<String, String>> rows = export(acquisitions);

        assertTrue(printed.contains("Error with file : " + broken.getPath() + ". File ignored"), printed);
        assertEquals(Set.of("plate#1", "plate#2", "nozzle#1"), rows.keySet());
        // The unedited example's first salvo: a single-axis encoded scan on a plate with a linear
        // probe and a standard salvo. Columns not listed are not checked.
        assertRow(rows.get("plate#1"), "Capture version used for acquisition", "3.2.0", "Capture version used for analysis", "3.3.1",
                "Product type", "GEKKO", "Serial number", "GK-0421", "Revision", "C", "Specimen", "PLATE", "Weld", "ALONG/LONGI",
                "Inspection face", "N/A", "Number of salvos", "2", "Number of probes", "1", "Scanning type", "ENCODED",
                "Increment type", "NONE", "Cartographic axis", "1", "Scanner", "SCANNER_1_AXIS", "Main axis direction", "X",
                "Second axis direction", "N/A", "Probe name", "PA 5L16", "Probe type", "LINEAR", "Probe freq", "5.0",
                "Wedge type", "FLAT", "Probe reference", "FRONT", "Number of elts (transmission)", "16",
                "First channel transmission", "1", "First channel reception", "1", "Salvo type", "STANDARD",
                "Wave type (PA) or Mode (TFM)", "L", "Sweep", "LINEAR", "Aperture", "8", "Focalisation", "DEPTH",
                "Signal form", "RECTIFIED", "Number of TFM pixels", "N/A", "Has synchronized gate ?", "YES",
                "Has depth gate ?", "YES", "Amplitude calibration", "TCG", "Main axis : start > end ?", "NO",
                "Compression factor", "1", "Recording mode", "GATE_SIGNAL", "Amplitude balancing enabled", "YES", "Snapshot ?", "NO");
        assertRow(rows.get("nozzle#1"), "Specimen", "NOZZLE", "Weld", "NOZZLE_WELD", "Inspection face", "SECONDARY_CYLINDER",
                "Number of salvos", "1", "Increment type", "ENCODED", "Cartographic axis", "2", "Scanner", "NOZZLE",
                "Main axis direction", "AXIAL", "Second axis direction", "CIRCUMFERENTIAL", "Main axis : start > end ?", "YES",
                "Salvo type", "TFM", "Wave type (PA) or Mode (TFM)", "LL", "Sweep", "NO_SWEEP", "Aperture", "1",
                "Focalisation", "NO_FOCALISATION", "Signal form", "RF", "Number of TFM pixels", "800",
                "Has synchronized gate ?", "NO", "Amplitude calibration", "NONE", "Recording mode", "TFM_FMC");

        // On an empty folder only the printed message is checked, and the returned rows are
        // ignored.
        export(Files.createDirectories(folder.resolve("empty")));
        assertTrue(printed.contains("No Capture acquisition files found !"), printed);
    }

    private static Consumer<JsonObject> specimen(String geometry, String inspected, String face) {
        return firstSalvoOnly(json -> {
            // Sets the specimen geometry, and for probe 'PA 5L16' the geometry it inspects, by
            // name, and the face.
            at(json, "specimen").add("geometry", json(geometry));
            at(json, "scan.inspectedGeometries").addProperty("PA 5L16", inspected);
            at(json, "scan.inspectedFaces").addProperty("PA 5L16", face);
        });
    }

    private static String assembly(String type) {
        // An assembly whose main and secondary geometries share one type, named 'main' and
        // 'secondary' so the inspected geometry can point at either.
        return "{name: 'assembly', type: 'ASSEMBLY', mainGeometry: {name: 'main', type: '" + type + "'},"
                + " secondaryGeometry: {name: 'secondary', type: '" + type + "'}}";
    }

    @Test
    void specimenAndInspectionFaceFollowTheGeometries() throws Exception {
        acquisition("pipe", specimen("{name: 'pipe', type: 'CYLINDER'}", "pipe", "TOP"));
        acquisition("extruded", specimen("{name: 'bar', type: 'EXTRUDED'}", "bar", "TOP"));
        acquisition("nozzle", specimen(assembly("CYLINDER"), "main", "TOP"));
        acquisition("tweld1a", specimen(assembly("PLANE"), "main", "TOP"));
        acquisition("tweld1b", specimen(assembly("PLANE"), "main", "BOTTOM"));
        acquisition("tweld2a", specimen(assembly("PLANE"), "secondary", "TOP"));
        acquisition("tweld2b", specimen(assembly("PLANE"), "secondary", "BOTTOM"));

        Map<String, Map<String, String>> rows = export(folder);

        // A single cylinder or extruded shape gives face N/A. A cylinder assembly names the
        // inspected cylinder. A plane assembly gives P1 or P2 for main or secondary and A or B for
        // TOP or BOTTOM, so secondary with BOTTOM gives P2-B.
        assertRow(rows.get("pipe#1"), "Specimen", "PIPE", "Inspection face", "N/A");
        assertRow(rows.get("extruded#1"), "Specimen", "CAO", "Inspection face", "N/A");
        assertRow(rows.get("nozzle#1"), "Specimen", "NOZZLE", "Inspection face", "MAIN_CYLINDER");
        assertRow(rows.get("tweld1a#1"), "Specimen", "FILLET_WELD", "Inspection face", "P1-A");
        assertRow(rows.get("tweld1b#1"), "Specimen", "FILLET_WELD", "Inspection face", "P1-B");
        assertRow(rows.get("tweld2a#1"), "Specimen", "FILLET_WELD", "Inspection face", "P2-A");
        assertRow(rows.get("tweld2b#1"), "Specimen", "FILLET_WELD", "Inspection face", "P2-B");
    }

    private static Consumer<JsonObject> probes(String emitterDicing, String receiverDicing) {
        return firstSalvoOnly(json -> {
            JsonArray probes = at(json, "transducers.0").getAsJsonArray("probes");
            // The first probe's dicing sets the transmission element count checked below.
            at(probes, "0").add("elementDicing", json(emitterDicing));
            // A receiver dicing adds a second probe PB with its own element-to-channel map and
            // makes the salvo receive on it. Null keeps a single probe.
            if (receiverDicing != null) {
                probes.add(json("{name: 'PB', elementDicing: " + receiverDicing + ", elementToChannelMap: {'1': 16, '2': 17}}"));
                at(json, "salvos.0").addProperty("receiver", "PB");
            }
        });
    }

    private static String rectangular(int longitudinal, int transversal) {
        // A grid of longitudinal by transversal elements; 4 by 4 gives the 16 transmission
        // elements checked for the matrix probes.
        return "{type: 'RECTANGULAR', longitudinalElementCount: " + longitudinal + ", transversalElementCount: " + transversal + "}";
    }

    @Test
    void probeTypeFollowsTheDicingAndTheSeparateReceiver() throws Exception {
        acquisition("conv", probes(rectangular(1, 1), null));
        acquisition("annular", probes("{type: 'ANNULAR'}", null));
        acquisition("matrix", probes(rectangular(4, 4), null));
        acquisition("convse", probes(rectangular(1, 1), rectangular(1, 1)));
        acquisition("dla", probes(rectangular(16, 1), rectangular(16, 1)));
        acquisition("dma", probes(rectangular(4, 4), rectangular(4, 4)));

        Map<String, Map<String, String>> rows = export(folder);

        // Without receiver PB, one element gives CONV (annular too) and a 4 by 4 grid gives
        // MATRIX. With PB, 1 by 1 gives CONV_SE, 16 by 1 gives DLA and 4 by 4 gives DMA, and the
        // first reception channel becomes 17.
        assertRow(rows.get("conv#1"), "Probe type", "CONV", "Number of elts (transmission)", "1", "First channel reception", "1");
        assertRow(rows.get("annular#1"), "Probe type", "CONV", "Number of elts (transmission)", "1", "First channel reception", "1");
        assertRow(rows.get("matrix#1"), "Probe type", "MATRIX", "Number of elts (transmission)", "16", "First channel reception", "1");
        assertRow(rows.get("convse#1"), "Probe type", "CONV_SE", "First channel transmission", "1", "First channel reception", "17");
        assertRow(rows.get("dla#1"), "Probe type", "DLA", "Number of elts (transmission)", "16", "First channel reception", "17");
        // The DMA row reads NO for amplitude balancing, where the plate row reads YES.
        assertRow(rows.get("dma#1"), "Probe type", "DMA", "Number of elts (transmission)", "16", "Amplitude balancing enabled", "NO");
    }

    @Test
    void recordingModeAndAmplitudeCalibrationFollowTheSalvoSettings() throws Exception {
        // A TCG and a DAC curve, shared by two gains below to show which calibration is reported
        // when several are present.
        String tcgDac = "tcg: [{time: 0, value: 0}], dac: [{time: 5, value: 80}]";
        acquisition("peaks", json -> {
            // Removing gate 1's recorded signals turns the first salvo's recording mode from
            // GATE_SIGNAL into PEAKS.
            at(json, "salvos.0.gates.1.recording").remove("signals");
            // An empty gain gives amplitude calibration NONE.
            at(json, "salvos.0").add("gain", json("{}"));
            JsonObject recording = at(json, "salvos.1.recording");
            // Recording PWI instead of FMC gives mode TFM rather than TFM_FMC. A gain with DGS
            // beside TCG and DAC reports DGS.
            recording.add("pwi", recording.remove("fmc"));
            at(json, "salvos.1").add("gain", json("{" + tcgDac + ", dgs: {reflectorDiameter: 2}}"));
        });
        acquisition("digitized", json -> {
            // A digitization gate makes the first salvo record ALL_DATA, and TCG with DAC reports
            // DAC.
            at(json, "salvos.0.digitization").add("digitGate", json("{name: 'D', range: {type: 'TIME'}}"));
            at(json, "salvos.0").add("gain", json("{" + tcgDac + "}"));
            at(json, "salvos.1").addProperty("type", "ATFM");
            // A 10 by 5 area with steps 1 and 0.5 gives (10 / 1) × (5 / 0.5) = 10 × 10 = 100
            // pixels, checked below.
            at(json, "salvos.1").add("specimenArea", json("{width: 10, horizontalStep: 1, height: 5, verticalStep: 0.5}"));
            // Beam balancing beside DGS reports BB.
            at(json, "salvos.1").add("gain", json("{dgs: {reflectorDiameter: 2}, beamBalancing: [0.5, 1]}"));
        });

        Map<String, Map<String, String>> rows = export(folder);

        assertRow(rows.get("peaks#1"), "Recording mode", "PEAKS", "Amplitude calibration", "NONE");
        assertRow(rows.get("peaks#2"), "Recording mode", "TFM", "Amplitude calibration", "DGS");
        assertRow(rows.get("digitized#1"), "Recording mode", "ALL_DATA", "Amplitude calibration", "DAC");
        // The ATFM salvo keeps mode LL from the example while its recording mode becomes ATFM.
        assertRow(rows.get("digitized#2"), "Recording mode", "ATFM", "Amplitude calibration", "BB",
                "Wave type (PA) or Mode (TFM)", "LL", "Number of TFM pixels", "100");
    }
}
