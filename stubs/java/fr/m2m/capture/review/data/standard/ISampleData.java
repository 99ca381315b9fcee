// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.data.standard;

public interface ISampleData {

    double getValue();

    double getTime();
}
