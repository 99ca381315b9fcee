// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.indications;

/** An indication of the acquisition's report: positions in mm, amplitude in dB. */
public class Indication implements IIndication {

    private String name;
    private String salvo;
    private String gate;
    private double scanPosition;
    private double indexPosition;
    private double depth;
    private double length;
    private double amplitude;

    @Override
    public String toString() {
        return "Indication " + name + " (salvo " + salvo + ", gate " + gate + ")"
                + "\nScan position = " + scanPosition + " mm; Index position = " + indexPosition + " mm"
                + "\nDepth = " + depth + " mm; Length = " + length + " mm; Amplitude = " + amplitude + " dB";
    }
}
