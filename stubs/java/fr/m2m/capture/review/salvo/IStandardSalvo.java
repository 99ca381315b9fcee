// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.gate.IGate;

import java.util.List;
import java.util.Map;

public interface IStandardSalvo extends ISalvo {

    List<IGate> getGates();

    Map<String, Double> getTofdSettings();
}
