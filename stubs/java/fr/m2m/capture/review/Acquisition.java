// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.indications.IIndication;
import fr.m2m.capture.review.indications.Indication;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.Salvo;
import fr.m2m.capture.review.scan.Scan;
import fr.m2m.capture.review.scanner.Scanner;
import fr.m2m.capture.review.specimen.Specimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.Transducer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/** An acquisition folder (NAME.capture_acq) holding acquisition.json. */
public class Acquisition implements IAcquisition {

    private transient String name;
    private transient long size;
    private String creationSoftwareVersion;
    private String lastModificationSoftwareVersion;
    private Hardware hardware;
    private Specimen specimen;
    private Scanner scanner;
    private Scan scan;
    private List<Transducer> transducers = new ArrayList<>();
    private List<Salvo> salvos = new ArrayList<>();
    private List<Integer> triggerIds = new ArrayList<>();
    private int compressionFactor;
    private Report report = new Report();

    static Acquisition open(File folder) throws IOException {
        Acquisition acquisition;
        try (Reader reader = Files.newBufferedReader(new File(folder, "acquisition.json").toPath())) {
            acquisition = new Gson().fromJson(reader, Acquisition.class);
        }
        catch (IOException | JsonParseException e) {
            throw new CaptureAcqCorruptedException("No readable acquisition.json in " + folder, e);
        }
        if (acquisition == null) {
            throw new CaptureAcqCorruptedException("Empty acquisition.json in " + folder, null);
        }
        acquisition.name = folder.getName().replaceFirst("\\.[^.]*$", "");
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            acquisition.size = files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
        }
        for (Salvo salvo : acquisition.salvos) {
            salvo.resolve(acquisition.transducers);
        }
        if (acquisition.scan != null && acquisition.specimen != null) {
            acquisition.scan.resolve(acquisition.specimen.getGeometry());
        }
        return acquisition;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<ISalvo> getSalvos() {
        return Collections.unmodifiableList(salvos);
    }

    @Override
    public Scan getScan() {
        return scan;
    }

    @Override
    public List<ITransducer> getTransducers() {
        return Collections.unmodifiableList(transducers);
    }

    @Override
    public Collection<Integer> getTriggerIds() {
        return Collections.unmodifiableList(triggerIds);
    }

    @Override
    public Report getReport() {
        return report;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getCreationSoftwareVersion() {
        return creationSoftwareVersion;
    }

    @Override
    public String getLastModificationSoftwareVersion() {
        return lastModificationSoftwareVersion;
    }

    @Override
    public Hardware getHardware() {
        return hardware;
    }

    @Override
    public Specimen getSpecimen() {
        return specimen;
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public int getCompressionFactor() {
        return compressionFactor;
    }

    @Override
    public boolean isSnapshot() {
        return triggerIds.size() == 1;
    }

    @Override
    public void close() {
        // Everything was read when the acquisition was opened
    }

    public static class Hardware {

        /** The products that stand-in acquisitions name. */
        public enum EProductType {
            GEKKO, MANTIS
        }

        private EProductType productType;
        private String serialNumber;
        private String productRevision;

        public EProductType getProductType() {
            return productType;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getProductRevision() {
            return productRevision;
        }
    }

    public static class Report {

        private List<ReportInformation> informations = new ArrayList<>();
        private List<Indication> indications = new ArrayList<>();

        public List<ICaptureReportInformation> getReportInformations() {
            return Collections.unmodifiableList(informations);
        }

        public List<IIndication> getIndications() {
            return Collections.unmodifiableList(indications);
        }
    }

    public static class ReportInformation implements ICaptureReportInformation {

        private EReportInformationType type;
        private String description;
        private String value;

        @Override
        public EReportInformationType getType() {
            return type;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
