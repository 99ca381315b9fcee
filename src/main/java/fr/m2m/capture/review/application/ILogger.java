/*
 * Sink for one-line text messages, which the export routines use to report progress, counts and
 * results.
 */
package fr.m2m.capture.review.application;

public interface ILogger {

    void println(String message);

}
