package fr.m2m.capture.review.application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the tools as the host does, with system properties, on edited copies of the example acquisition.
 */
abstract class ReviewToolTestBase {

    /**
     * Lets run take main methods that throw checked exceptions.
     */
    interface Main {
        void run() throws Exception;
    }

    /**
     * Relative to the working directory, so the tests must start from the project root.
     */
    private static final Path EXAMPLE = Paths.get("stubs/acquisitions/example.capture_acq/acquisition.json");

    /**
     * A fresh folder per test, so ReportExport and InfoExport see only the acquisitions made by
     * that test.
     */
    @TempDir
    Path folder;

    /** A copy of the example acquisition named NAME.capture_acq in this folder, edited. */
    static File acquisition(Path folder, String name, Consumer<JsonObject> edit) throws IOException {
        // Read again on each call, so the edits of one acquisition never reach another.
        JsonObject json = JsonParser.parseString(Files.readString(EXAMPLE)).getAsJsonObject();
        edit.accept(json);
        // The folder name minus ".capture_acq" becomes the acquisition name in the outputs.
        Path acquisition = Files.createDirectories(folder.resolve(name + ".capture_acq"));
        Files.writeString(acquisition.resolve("acquisition.json"), json.toString());
        return acquisition.toFile();
    }

    File acquisition(String name, Consumer<JsonObject> edit) throws IOException {
        return acquisition(folder, name, edit);
    }

    /** The JSON element at this dotted path of keys and array indexes. */
    static JsonObject at(JsonElement json, String path) {
        for (String key : path.split("\\.")) {
            // Segments are array indexes on arrays and keys on objects. A missing key gives null
            // and fails at the next step.
            json = json.isJsonArray() ? json.getAsJsonArray().get(Integer.parseInt(key)) : json.getAsJsonObject().get(key);
        }
        // The path must end on an object. Arrays and values cannot be returned here.
        return json.getAsJsonObject();
    }

    /** Lenient JSON, single quotes allowed. */
    static JsonElement json(String text) {
        // Gson's parseString is lenient, which accepts single quotes and unquoted names.
        return JsonParser.parseString(text);
    }

    /** What main printed on its standard and error outputs, started with these properties (name, value, ...). */
    static String run(Main main, String... properties) throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush, and both outputs go to one stream so their lines keep their order.
        PrintStream stream = new PrintStream(printed, true, StandardCharsets.UTF_8);
        // Set before main runs, because the tools read their settings from system properties.
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
        System.setOut(stream);
        System.setErr(stream);
        try {
            main.run();
        }
        finally {
            // Restored even when main throws. The properties are cleared rather than reset, so
            // values set before the call are lost.
            System.setOut(out);
            System.setErr(err);
            for (int i = 0; i < properties.length; i += 2) {
                System.clearProperty(properties[i]);
            }
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** What CaptureReviewApp printed for this tool. */
    static String tool(String toolName, String... properties) throws Exception {
        String[] all = new String[properties.length + 2];
        // The app takes the tool name from this property, not from its arguments.
        all[0] = "CAPTURE_REVIEW_TOOL_NAME";
        all[1] = toolName;
        System.arraycopy(properties, 0, all, 2, properties.length);
        return run(() -> CaptureReviewApp.main(new String[0]), all);
    }

    static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }
}
