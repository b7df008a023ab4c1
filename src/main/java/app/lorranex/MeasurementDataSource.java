/*
 * Abstract contract for measurement calls: registering sources, clicks, triggers, async requests
 * and trigger requests, and deleting data. Each of the six methods takes a Kotlin Continuation and
 * returns Object, the shape a Kotlin suspend function has when seen from Java. A shared companion
 * object is held in a static field.
 */
package app.lorranex;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.coroutines.Continuation;

public abstract class MeasurementDataSource {
    public static final MeasurementCompanion companion = new MeasurementCompanion(null);

    public abstract Object registerSource(SourceRegistrationRequest sourceRegistrationRequest, Continuation continuation);

    public abstract Object deleteData(Continuation continuation);

    public abstract Object registerClick(Uri uri, InputEvent inputEvent, Continuation continuation);

    public abstract Object registerTrigger(Uri uri, Continuation continuation);

    public abstract Object registerAsyncRequest(AsyncRegistrationRequest request, Continuation continuation);

    public abstract Object registerTriggerRequest(TriggerRegistrationRequest request, Continuation continuation);
}
