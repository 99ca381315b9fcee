// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.gate;

public interface IGate {

    String getName();

    Gate.Recording getRecording();

    IGate getSynchronizingGate();

    Gate.Range getRange();
}
