package app.network;

import com.syvidex.datastore.network.model.ErrorResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Routes resources from a flow: a success goes to the success callback with its data, an error to the error
 * callback with its error. The data-less success that networkHandling sends before its call (the loading state)
 * is ignored.
 */
public final class ResultCollector<T> implements FlowCollector<Resource<T>> {
    public final Function1<? super T, Unit> onSuccess;
    public final Function1<? super ErrorResponse, Unit> onError;

    public ResultCollector(Function1<? super T, Unit> function1, Function1<? super ErrorResponse, Unit> function12) {
        this.onSuccess = function1;
        this.onError = function12;
    }

    @Override
    public final Object emit(Resource<T> resource2, Continuation<? super Unit> continuation) {
        Resource.Status status = resource2.getStatus();
        if (status != Resource.Status.ERROR) {
            if (status == Resource.Status.SUCCESS && resource2.getData() != null) {
                this.onSuccess.invoke(resource2.getData());
            }
        } else {
            this.onError.invoke(resource2.getError());
        }
        return Unit.INSTANCE;
    }
}
