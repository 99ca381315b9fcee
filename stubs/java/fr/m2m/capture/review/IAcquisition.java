// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review;

import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.Scan;
import fr.m2m.capture.review.scanner.Scanner;
import fr.m2m.capture.review.specimen.Specimen;
import fr.m2m.capture.review.transducer.ITransducer;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;

public interface IAcquisition extends Closeable {

    String getName();

    List<ISalvo> getSalvos();

    Scan getScan();

    List<ITransducer> getTransducers();

    Collection<Integer> getTriggerIds();

    Acquisition.Report getReport();

    long getSize();

    String getCreationSoftwareVersion();

    String getLastModificationSoftwareVersion();

    Acquisition.Hardware getHardware();

    Specimen getSpecimen();

    Scanner getScanner();

    int getCompressionFactor();

    boolean isSnapshot();
}
