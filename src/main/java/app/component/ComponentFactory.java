/*
 * Builds an AppService from a component container. It pulls an h_2 instance by class and two
 * Executors by the qualified keys given at construction.
 */
package app.component;

import app.callbacks.ComponentContainer;
import app.callbacks.QualifiedKey;
import app.callbacks.RestrictedContainer;
import app.callbacks.SessionCallback;
import app.service.AppService;

import com.google.firebase.h_2;

import java.util.concurrent.Executor;

public final class ComponentFactory implements SessionCallback {
    public final QualifiedKey backgroundExecutor;
    public final QualifiedKey uiExecutor;

    public ComponentFactory(QualifiedKey uiExecutor, QualifiedKey backgroundExecutor) {
        this.uiExecutor = uiExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The cast requires the container to be a RestrictedContainer, and any other
        // ComponentContainer throws ClassCastException. The uiExecutor key's executor is passed
        // second and the backgroundExecutor key's third.
        RestrictedContainer restricted = (RestrictedContainer) container;
        return new AppService((h_2) restricted.get(h_2.class), (Executor) restricted.getByKey(this.uiExecutor), (Executor) restricted.getByKey(this.backgroundExecutor));
    }
}
