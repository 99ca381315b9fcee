// Stand-in for the Capture software's review API: a plain model read from acquisition.json.
package fr.m2m.capture.review;

public interface ICaptureReportInformation {

    /** The predefined kinds that stand-in acquisitions name, user-defined ones and comments. */
    enum EReportInformationType {
        OPERATOR, CUSTOMER, INSPECTION_DATE, PROCEDURE, USER_DEFINED, COMMENTS
    }

    EReportInformationType getType();

    String getDescription();

    String getValue();
}
