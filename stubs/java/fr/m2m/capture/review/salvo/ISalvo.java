// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.sweep.Sweep;
import fr.m2m.capture.review.transducer.IProbe;

public interface ISalvo {

    ESalvoType type();

    String getName();

    IStandardSalvo asStandardSalvo();

    ITfmSalvo asTfmSalvo();

    Salvo asAtfmSalvo();

    Sweep getSweep();

    IProbe getEmitter();

    IProbe getReceiver();

    Salvo.Digitization getDigitization();

    Salvo.Gain getGain();
}
