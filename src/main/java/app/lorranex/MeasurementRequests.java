/*
 * Static factories for Android ad-services measurement builders. They build an empty
 * DeletionRequest builder and WebSourceParams from one URI. They also build web source and trigger
 * registration builders from a list plus a URI. The three void methods have empty bodies and
 * return at once.
 */
package app.lorranex;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.ArrayList;

public abstract class MeasurementRequests {

    public static void noOpStart() {}

    public static void noOpEnd() {}

    public static DeletionRequest.Builder newDeletionBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The raw ArrayList goes straight to the platform builder; its element type is not checked
     * here.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(ArrayList list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerRegistrationRequest.Builder newLorraNexRegistrationBuilder(ArrayList list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static void noOpFinish() {}
}
