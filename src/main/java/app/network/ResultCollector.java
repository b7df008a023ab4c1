package app.network;

import com.syvidex.datastore.network.model.ErrorResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes resources from a flow: status 1 goes to the success callback, -1 to the error callback,
 * any other status is ignored.
 */
public final class ResultCollector implements FlowCollector {
    public final Function1 onSuccess;
    public final Function1 onError;

    public ResultCollector(Function1<Object, Unit> function1, Function1<? super ErrorResponse, Unit> function12) {
        this.onSuccess = function1;
        this.onError = function12;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Resource resource2 = (Resource) obj;
        int status = resource2.status;
        if (status != -1) {
            if (status == 1) {
                this.onSuccess.invoke(resource2.data);
            }
        } else {
            this.onError.invoke(resource2.error);
        }
        return Unit.INSTANCE;
    }
}
