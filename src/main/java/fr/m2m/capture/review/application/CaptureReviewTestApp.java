/*
 * Opens one acquisition and prints, for each shot of the first salvo's sweep, the angle at which
 * its ray path leaves the specimen entry point. The file comes from CAPTURE_ACQ_FILE when set,
 * otherwise from a Swing open dialog limited to two acquisition extensions. The acquisition is
 * opened in try-with-resources, so it is closed once the shots have been printed.
 */
package fr.m2m.capture.review.application;

import fr.m2m.capture.review.CaptureReviewAPIProvider;
import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReviewAPI;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.sweep.IShot;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Example of review tool.
 */
public class CaptureReviewTestApp {

    /**
     * Nothing is opened when the provider returns no API. The file dialog runs only when
     * CAPTURE_ACQ_FILE is null or empty.
     */
    public static void main(String[] args) throws IOException {

        ICaptureReviewAPI captureReviewAPI = CaptureReviewAPIProvider.getCaptureReviewAPI();
        if (captureReviewAPI != null) {
            System.err.println("Capture review API detected; Version : " + captureReviewAPI.getCaptureSoftwareVersion());

            // Get input file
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

            // Two fixed decimals in the default locale, so the decimal separator follows the
            // platform settings.
            DecimalFormat df = new DecimalFormat("0.00");

            // Print the specimen entry angle of each shot of the first salvo
            try (IAcquisition acquisition = captureReviewAPI.openAcquisition(gekAcqFile)) {
                System.out.println(acquisition.getName());

                // Only the first salvo is read, taken as a standard salvo, and its sweep supplies
                // the shot list.
                List<IShot> shots = acquisition.getSalvos().get(0).asStandardSalvo().getSweep().getShots();
                for (IShot shot : shots) {
                    // The specimen input index points into the ray path's point list. The segment
                    // from that point to the next one is the first leg inside the specimen.
                    int inputIndex = shot.getRaypath().getSpecimenInputIndex();
                    ILocalPoint inputPoint = shot.getRaypath().getPoints().get(inputIndex);
                    ILocalPoint nextPoint = shot.getRaypath().getPoints().get(inputIndex+1);

                    double dx = nextPoint.getX() - inputPoint.getX();
                    double dz = nextPoint.getZ() - inputPoint.getZ();

                    // atan2(dx, dz) measures the angle from the Z axis toward X: 0 along +z, 90
                    // along +x. For example, dx=1 and dz=1 print "45.00 deg", and dx=-1 and dz=1
                    // print "-45.00 deg".
                    double angle = Math.toDegrees(Math.atan2(dx, dz));

                    System.out.println(df.format(angle) + " deg");
                }
            }

        }
        else {
            System.err.println("No Capture review API detected");
        }
    }



    // Select dialog box
    final static JFileChooser fc = new JFileChooser();
    /**
     * Runs once at class initialisation, so the first dialog opens in the working directory.
     */
    static
    {
        fc.setCurrentDirectory(new File(System.getProperty( "user.dir" )));
    }


    /**
     * Accepts only names ending in ".gekko_acq" or ".capture_acq", compared in lowercase. The
     * active filter also shows directories so the user can browse into them.
     */
    private static File selectOneCaptureAcquisition(String title) {
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        fc.resetChoosableFileFilters();
        fc.addChoosableFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return "Capture acquisition file (*.gekko_acq|*.capture_acq)";
            }

            @Override
            public boolean accept(File f) {
                return f.getName().toLowerCase().endsWith(".gekko_acq")
                        || f.getName().toLowerCase().endsWith(".capture_acq");
            }
        });

        fc.setFileFilter(new FileFilter() {

            @Override
            public String getDescription() {
                return "Capture acquisition file (*.gekko_acq|*.capture_acq)";
            }

            @Override
            public boolean accept(File f) {
                return f.isDirectory()
                        || f.getName().toLowerCase().endsWith(".gekko_acq")
                        || f.getName().toLowerCase().endsWith(".capture_acq");
            }
        });

        fc.setDialogTitle(title);

        int dg = fc.showOpenDialog(null);
        File gekAcqFile = fc.getSelectedFile();

        // Returns null on cancel or when the chosen name carries neither extension, which sends
        // main to its error message.
        if (dg != JFileChooser.APPROVE_OPTION
                || !(gekAcqFile.getName().toLowerCase().endsWith(".gekko_acq")
                        || gekAcqFile.getName().toLowerCase().endsWith(".capture_acq"))) {
            return null;
        }
        return gekAcqFile;
    }
}
