// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review.scanner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Scanner {

    private EScannerType type;
    private List<String> encodedAxis = new ArrayList<>();

    public EScannerType type() {
        return type;
    }

    public Collection<String> getEncodedAxis() {
        return Collections.unmodifiableList(encodedAxis);
    }
}
