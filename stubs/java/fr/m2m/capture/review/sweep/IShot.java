// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.sweep;

public interface IShot {

    IRaypath getRaypath();

    double getAngle();

    Shot.Aperture getAperture();

    Shot.Focusing getFocusing();
}
