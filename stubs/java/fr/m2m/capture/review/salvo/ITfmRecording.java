// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.dataAccess.ITfmPwiChannelDataAccess;

public interface ITfmRecording {

    boolean hasFmc();

    boolean hasPwi();

    ITfmFmcChannelDataAccess createFmcChannelDataAccess();

    ITfmPwiChannelDataAccess createPwiChannelDataAccess();
}
