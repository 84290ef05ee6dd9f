/*
 * Holds fixed label strings shared by analytics reports: handled exceptions, errors, ads and
 * canvas errors.
 */
package zenbelio.com.santacamera;

public final class AnalyticsTrackers {

    // constants for all analytics strings

    public static final String HANDLED_EXCEPTION = "HANDLED EXCEPTION";
    public static final String ERROR = "ERROR";
    public static final String ADS = "Ads";

    public static final String CANVAS = "canvas error";

}
