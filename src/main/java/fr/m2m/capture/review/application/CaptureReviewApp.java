/*
 * Runs one of several capture review export tools, chosen by the CAPTURE_REVIEW_TOOL_NAME system
 * property, against the API returned by CaptureReviewAPIProvider. Each launch method takes its
 * input and output paths from system properties. When a path is absent, it falls back to Swing
 * dialogs that all share the single static JFileChooser below. Every selection helper resets that
 * chooser's mode, filters and title before showing it, so the helpers can be called in any order.
 * Export progress goes through a logger that writes to standard output, while usage text and
 * errors go to standard error.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.CaptureReviewAPIProvider;
import fr.m2m.capture.review.ICaptureReviewAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class CaptureReviewApp {

    /**
     * The logger is handed to every export routine and prints each line on standard output, which
     * keeps export messages apart from the error stream used for usage and failures.
     */
    private static ILogger logger = new ILogger() {

        @Override
        public void println(String info) {
            System.out.println(info);
        }
    };

    /**
     * With no API, only a notice is printed and no tool runs. With an API but no tool name, the
     * usage list is printed. An unrecognised name reaches the default branch, which prints the
     * same kind of list. For example, -DCAPTURE_REVIEW_TOOL_NAME=FMCExport routes to
     * launchFMCExport.
     */
    public static void main(String[] args) throws IOException {

        ICaptureReviewAPI captureReviewAPI = CaptureReviewAPIProvider.getCaptureReviewAPI();

        if (captureReviewAPI != null) {
            System.err.println("Capture review API detected; Version : " + captureReviewAPI.getCaptureSoftwareVersion());

            String captureReviewToolName = System.getProperty("CAPTURE_REVIEW_TOOL_NAME");
            // Null and empty are treated alike, so passing -DCAPTURE_REVIEW_TOOL_NAME= with no
            // value still prints the usage.
            if (captureReviewToolName == null || captureReviewToolName.isEmpty()) {
                System.err.println("Error: Need a capture review tool name!");
                System.err.println("Available tools (Use -DCAPTURE_REVIEW_TOOL_NAME=\"toolname\":");
                System.err.println("- CScanExport");
                System.err.println("- FMCExport");
                System.err.println("- ReportExport");
                System.err.println("- InfoExport");
            }
            else {
                // Names are matched exactly and case-sensitively, so "cscanexport" falls to the
                // default branch.
                switch (captureReviewToolName) {
                case "CScanExport":
                    launchCScanExport(captureReviewAPI, logger);
                    break;
                case "FMCExport":
                    launchFMCExport(captureReviewAPI, logger);
                    break;
                case "ReportExport":
                    launchReportExport(captureReviewAPI, logger);
                    break;
                case "IndicationExport":
                    launchIndicationExport (captureReviewAPI, logger);
                    break;
                case "InfoExport":
                    launchInfoExport (captureReviewAPI, logger);
                    break;
                default:
                    System.err.println("Error: Need a valid capture review tool name!");
                    System.err.println("Available tools:");
                    System.err.println("- CScanExport");
                    System.err.println("- FMCExport");
                    System.err.println("- ReportExport");
                    System.err.println("- InfoExport");
                }
            }
        }
        else {
            System.err.println("No Capture review API detected");
        }
    }



    /**
     * Exports a report over a directory of acquisitions. If CAPTURE_ACQ_FILES_DIR is set, the
     * output comes only from CAPTURE_CSV_FILE and no dialog is offered, so an unset
     * CAPTURE_CSV_FILE leaves csvFile null and ends in the error below. Without the directory
     * property, both the directory and the output file are chosen through dialogs.
     */
    private static void launchReportExport(ICaptureReviewAPI captureReviewAPI, ILogger logger) throws IOException {
        String captureAcqDir = System.getProperty("CAPTURE_ACQ_FILES_DIR");
        String captureCsvFile = System.getProperty("CAPTURE_CSV_FILE");

        File captureAcqDirFile = null;
        File csvFile = null;

        if (captureAcqDir != null && !captureAcqDir.isEmpty()) {
            captureAcqDirFile = new File(captureAcqDir);

            if (captureCsvFile != null) {
                csvFile = new File(captureCsvFile);
            }
        } else {
            // Input folder
            captureAcqDirFile = selectOneCaptureAcquisitionDirectory("Select a directory with one or more Capture acquisition files");
            if (captureAcqDirFile == null) {
                System.err.println("Error: Need fullpath on a directory!");
                return;
            }

            // Output file
            String defaultFileName = "capture_report_" + new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm's's'").format(Calendar.getInstance().getTime());
            // The save helper appends ".capture_report" when the chosen name lacks it, so the
            // report always carries that extension.
            csvFile = selectOneFileTosaveAs("Capture report", ".capture_report", defaultFileName, "(Capture Report Export)");
        }

        // This check catches both a cancelled save dialog and the property path where
        // CAPTURE_CSV_FILE was not given.
        if (csvFile == null) {
            System.err.println("Error: Need fullpath on an capture report file!");
            return;
        }

        // Launch export
        ReportExport.export(captureReviewAPI, captureAcqDirFile, csvFile, logger);
    }


    /**
     * Takes a single acquisition from CAPTURE_ACQ_FILE when it is non-empty, otherwise from an
     * open dialog. No output file is resolved here, so only the API, the file and the logger reach
     * IndicationExport.export.
     */
    private static void launchIndicationExport(ICaptureReviewAPI captureReviewAPI, ILogger logger) throws IOException {
        String captureAcqFile = System.getProperty("CAPTURE_ACQ_FILE");

        File gekAcqFile;
        if (captureAcqFile != null && !captureAcqFile.isEmpty()) {
            gekAcqFile = new File(captureAcqFile);
        }
        else {
            gekAcqFile = selectOneCaptureAcquisition("Select a Capture acquisition file with CScan");
            if (gekAcqFile == null) {
                System.err.println("Error: Need fullpath on a capture acquisition file!");
                return;
            }
        }

        // Launch export
        IndicationExport.export(captureReviewAPI, gekAcqFile, logger);
    }


    /**
     * When CAPTURE_ACQ_FILE is set, the output is optional: without CAPTURE_CSV_FILE, csvFile
     * stays null and the FMC is printed through FMCDisplay instead of exported. In the dialog
     * path, a cancelled save returns early, so that path always exports.
     */
    private static void launchFMCExport(ICaptureReviewAPI captureReviewAPI, ILogger logger) {
        String captureAcqFile = System.getProperty("CAPTURE_ACQ_FILE");
        String captureCsvFile = System.getProperty("CAPTURE_CSV_FILE");

        File gekAcqFile = null;
        File csvFile = null;

        if (captureAcqFile != null && !captureAcqFile.isEmpty()) {
            gekAcqFile = new File(captureAcqFile);

            // Only null is checked here, so an empty CAPTURE_CSV_FILE still creates a File and
            // selects export rather than display.
            if (captureCsvFile != null) {
                csvFile = new File(captureCsvFile);
            }
        }
        else {
            gekAcqFile = selectOneCaptureAcquisition("Select a Capture acquisition file with FMC");
            if (gekAcqFile == null) {
                System.err.println("Error: Need fullpath on a capture acquisition file!");
                return;
            }

            // The default name drops the last extension, so "scan01.capture_acq" becomes "scan01".
            // A file returned by the open dialog always ends in one of the dotted extensions, so
            // lastIndexOf finds a dot here.
            String defaultFileName = gekAcqFile.getName().substring(0, gekAcqFile.getName().lastIndexOf("."));
            csvFile = selectOneFileTosaveAs("Capture FMC", ".capture_fmc", defaultFileName, "(CSV Export)");
            if (csvFile == null) {
                System.err.println("Error: Need fullpath on a capture fmc file!");
                return;
            }
        }

        // Launch export
        if (csvFile == null) {
            FMCDisplay.display(captureReviewAPI, gekAcqFile, logger);
        }
        else {
            FMCExport.export(captureReviewAPI, gekAcqFile, csvFile, logger);
        }
    }


    /**
     * Resolves the input and output independently: each uses its property when non-empty and
     * otherwise a dialog. A cancel in either dialog stops before any export.
     */
    private static void launchCScanExport(ICaptureReviewAPI captureReviewAPI, ILogger logger) {
        String captureAcqFile = System.getProperty("CAPTURE_ACQ_FILE");
        String captureCsvFile = System.getProperty("CAPTURE_CSV_FILE");
        String cscanDataType = System.getProperty("CSCAN_DATA_TYPE");

        File gekAcqFile;
        if (captureAcqFile != null && !captureAcqFile.isEmpty()) {
            gekAcqFile = new File(captureAcqFile);
        }
        else {
            gekAcqFile = selectOneCaptureAcquisition("Select a Capture acquisition file with CScan");
            if (gekAcqFile == null) {
                System.err.println("Error: Need fullpath on a capture acquisition file!");
                return;
            }
        }

        File csvFile;
        if (captureCsvFile != null && !captureCsvFile.isEmpty()) {
            csvFile = new File(captureCsvFile);
        }
        else {
            // The save dialog is preset to the acquisition name without its last extension, and
            // ".capture_cscan" is appended to the result if missing.
            String defaultFileName = gekAcqFile.getName().substring(0, gekAcqFile.getName().lastIndexOf("."));
            csvFile = selectOneFileTosaveAs("Capture CScan", ".capture_cscan", defaultFileName, "(CSV Export)");
            if (csvFile == null) {
                System.err.println("Error: Need fullpath on a capture cscan file!");
                return;
            }
        }


        // CSCAN_DATA_TYPE selects the exported value kind. "Time" and "Depth" map to their
        // constants. "Value", any other text and an absent property all give Value. Matching is
        // case-sensitive, so "time" yields Value.
        CScanExport.CScanDataType dataType;
        if (cscanDataType != null) {
            switch (cscanDataType) {
                case "Time":
                    dataType = CScanExport.CScanDataType.Time;
                    break;
                case "Depth":
                    dataType = CScanExport.CScanDataType.Depth;
                    break;
                case "Value":
                default:
                    dataType = CScanExport.CScanDataType.Value;
                    break;
            }
        }
        else {
            dataType = CScanExport.CScanDataType.Value;
        }

        // Launch export
        CScanExport.export(captureReviewAPI, gekAcqFile, csvFile, dataType, logger);
    }



    /**
     * The directory comes from CAPTURE_ACQ_FILES_DIR or a dialog. Unlike the report export, a
     * missing CAPTURE_CSV_FILE opens a save dialog even when the directory came from a property.
     */
    private static void launchInfoExport(ICaptureReviewAPI captureReviewAPI,
            ILogger logger) throws IOException {
        String captureAcqDir = System.getProperty("CAPTURE_ACQ_FILES_DIR");
        String captureCsvFile = System.getProperty("CAPTURE_CSV_FILE");

        File captureAcqDirFile = null;
        File csvFile = null;

        if (captureAcqDir != null && !captureAcqDir.isEmpty()) {
            captureAcqDirFile = new File(captureAcqDir);
        } else {
            // Input folder
            captureAcqDirFile = selectOneCaptureAcquisitionDirectory("Select a directory with one or more Capture acquisition files");
            if (captureAcqDirFile == null) {
                System.err.println("Error: Need fullpath on a directory!");
                return;
            }
        }

        // Only null opens the dialog, so an empty CAPTURE_CSV_FILE is passed on as a File with an
        // empty path.
        if (captureCsvFile == null) {
            // Passing "" as titleInfo gives the title "Select a csv file " with a trailing space,
            // and the result always ends in ".csv".
            csvFile = selectOneFileTosaveAs("csv", ".csv", "InfosExport", "");

            if (csvFile == null) {
                System.err.println("Error: Need fullpath on a csv file !");
                return;
            }

        } else {
            csvFile = new File(captureCsvFile);
        }

        //Launch the export
        InfoExport.export(captureReviewAPI, captureAcqDirFile, csvFile, logger);
    }


    // Select dialog box
    final static JFileChooser fc = new JFileChooser();
    /**
     * Runs once when the class is initialised, so the first dialog opens in the working directory.
     * Because the chooser is shared, later dialogs start in whatever directory it holds by then.
     */
    static
    {
        fc.setCurrentDirectory(new File(System.getProperty( "user.dir" )));
    }


    /**
     * Returns the chosen directory, or null when the dialog is cancelled or closed.
     */
    private static File selectOneCaptureAcquisitionDirectory(String title) {
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Removes the filters left by whichever helper used the shared chooser last.
        fc.resetChoosableFileFilters();
        fc.addChoosableFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return "Capture acquisition directory";
            }

            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });

        fc.setFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return "Capture acquisition directory";
            }

            @Override
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });

        fc.setDialogTitle(title);

        // A null parent shows the dialog without an owner window. The selection is read here but
        // returned only after the approve check.
        int dg = fc.showOpenDialog(null);
        File captureAcqDirFile = fc.getSelectedFile();

        if (dg != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return captureAcqDirFile;
    }


    /**
     * Returns the approved selection only when its lowercased name ends with one of the listed
     * extensions. FILES_AND_DIRECTORIES mode and the absence of an isFile check mean a directory
     * with such a name also passes.
     */
    private static File selectOneCaptureAcquisition(String title) {
        // Each extension keeps its leading dot, so "scan.m2k" matches but "scanm2k" does not.
        final String[] extensions = { ".capvision_acq", ".capture_acq", ".acquire_data", ".gekko_acq", ".m2k" };

        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        fc.resetChoosableFileFilters();
        fc.addChoosableFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return buildDescription(extensions);
            }

            @Override
            public boolean accept(File f) {
                return isValidExtension(extensions, f);
            }
        });

        fc.setFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return buildDescription(extensions);
            }

            @Override
            public boolean accept(File f) {
                return isValidExtension(extensions, f);
            }
        });

        fc.setDialogTitle(title);

        int dg = fc.showOpenDialog(null);
        File gekAcqFile = fc.getSelectedFile();

        // Rejects both a cancel and a typed name outside the extension list, so a non-null result
        // always carries a listed extension.
        if (dg != JFileChooser.APPROVE_OPTION || !isValidExtension(extensions, gekAcqFile)) {
            return null;
        }
        return gekAcqFile;
    }


    /**
     * Shows a save dialog preset with defaultFileName and returns null on cancel. The extension is
     * appended when missing: "run1" with ".capture_cscan" becomes "run1.capture_cscan", while
     * "RUN1.CAPTURE_CSCAN" is kept as is because the name is lowercased before comparison. This
     * works only when fileExtension is lowercase, as every caller passes it.
     */
    private static File selectOneFileTosaveAs(final String fileType, final String fileExtension, String defaultFileName, final String titleInfo) {
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fc.resetChoosableFileFilters();
        fc.addChoosableFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return fileType + " file (*" + fileExtension + ")";
            }

            @Override
            public boolean accept(File f) {
                return f.getName().toLowerCase().endsWith(fileExtension);
            }
        });

        // This active filter also accepts directories so the user can browse into folders, while
        // the added filter lists matching files only.
        fc.setFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return fileType + " file (*" + fileExtension + ")";
            }

            @Override
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().toLowerCase().endsWith(fileExtension);
            }
        });

        // The title reads "Select a Capture FMC file (CSV Export)" for the FMC caller. Null
        // titleInfo adds nothing.
        fc.setDialogTitle("Select a " + fileType + " file" + (titleInfo != null ? " " +  titleInfo : ""));

        // Preselects the default name in the dialog so the user can accept it directly.
        fc.setSelectedFile(new File(defaultFileName));

        int dg = fc.showSaveDialog(null);
        File file = fc.getSelectedFile();

        if (dg != JFileChooser.APPROVE_OPTION) {
            return null;
        }

        // Add file extension
        if (!file.getName().toLowerCase().endsWith(fileExtension)) {
            // Building from the absolute path keeps the chosen directory while adding the
            // extension.
            file = new File(file.getAbsolutePath() + fileExtension);
        }
        return file;
    }


    /**
     * Only the file name is lowercased, so the entries in extensions must already be lowercase to
     * match. An empty array always gives false.
     */
    private static boolean isValidExtension(String[] extensions, File acquisitionFile) {
        String name = acquisitionFile.getName().toLowerCase();

        for(String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The extensions ".gekko_acq" and ".m2k" give Capture/Acquire acquisition file
     * (*.gekko_acq|*.m2k), with "|" placed only between entries. The text also begins with a
     * literal double-quote character from the first append.
     */
    private static String buildDescription(String[] extensions) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"Capture/Acquire acquisition file (");

        for(int i=0; i<extensions.length; i++) {
            sb.append("*");
            sb.append(extensions[i]);

            if (i+1<extensions.length) {
                sb.append("|");
            }
        }
        sb.append(")");
        return sb.toString();

    }
}
