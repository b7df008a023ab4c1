/*
 * RequestBuilder subclass that re-declares the inherited builder and option methods so each
 * returns this GlideRequestBuilder type, keeping chained calls typed. Nearly every override
 * forwards to the inherited method and casts the result. A few add typed names (cloneBuilder,
 * withErrorId, withPlaceholderId, withoutTransition), route several names onto one method, or act
 * directly. GlideRequestManager.as creates these builders, and the casts rely on the inherited
 * calls handing back this builder or another GlideRequestBuilder.
 */
package com.syvidex.shared.image.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.y_2;
import com.bumptech.glide.load.resource.bitmap.f_2;
import com.bumptech.glide.load.resource.bitmap.v_2;
import com.bumptech.glide.request.BaseRequestOptions;

import options.Key;
import options.Option;

import source.LoadModel;

public final class GlideRequestBuilder extends RequestBuilder {
    /**
     * Used by GlideRequestManager.as, which passes its Glide, itself, the resource class and its
     * context.
     */
    public GlideRequestBuilder(@NonNull Glide cref, @NonNull RequestManager requestManager, @NonNull Class<Object> transcodeClass, @NonNull Context context) {
        super(cref, requestManager, transcodeClass, context);
    }

    /**
     * Builds from an existing RequestBuilder and a transcode class; what is taken from other is
     * decided by the superclass.
     */
    public GlideRequestBuilder(@NonNull Class<Object> transcodeClass, @NonNull RequestBuilder other) {
        super(transcodeClass, other);
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions requestOptions) {
        // a and H_3 both resolve to super.H_3, so the two names behave the same for this builder.
        return (GlideRequestBuilder) super.H_3(requestOptions);
    }

    /**
     * cloneBuilder, K_3, c_3 and clone all end in super.K_3, so all four give the result of that
     * one inherited method.
     */
    public final GlideRequestBuilder cloneBuilder() {
        return (GlideRequestBuilder) super.K_3();
    }

    /**
     * Typed wrapper over the inherited h; h below makes the same call but is declared to return
     * BaseRequestOptions.
     */
    public final GlideRequestBuilder withErrorId(int resourceId) {
        return (GlideRequestBuilder) super.h(resourceId);
    }

    /**
     * Typed wrapper over the inherited r, matching r below.
     */
    public final GlideRequestBuilder withPlaceholderId(int resourceId) {
        return (GlideRequestBuilder) super.r(resourceId);
    }

    /**
     * Typed wrapper over the inherited y, matching y below.
     */
    public final GlideRequestBuilder withoutTransition() {
        return (GlideRequestBuilder) super.y();
    }

    @Override
    public final RequestBuilder H_3(BaseRequestOptions requestOptions) {
        return (GlideRequestBuilder) super.H_3(requestOptions);
    }

    @Override
    public final RequestBuilder K_3() {
        return cloneBuilder();
    }

    @Override
    public final RequestBuilder load(Bitmap resource) {
        return (GlideRequestBuilder) super.load(resource);
    }

    @Override
    public final RequestBuilder load(Integer resId) {
        return (GlideRequestBuilder) super.load(resId);
    }

    @Override
    public final GlideRequestBuilder T(GlideRequestBuilder requestBuilder) {
        return (GlideRequestBuilder) super.T(requestBuilder);
    }

    @Override
    public final RequestBuilder G(com.bumptech.glide.request.f_2 listener) {
        return (GlideRequestBuilder) super.G(listener);
    }

    @Override
    public final RequestBuilder N(LoadModel model) {
        // N and load(String) call the inherited S directly instead of super.load; S is not
        // overridden here, so the model goes straight to it.
        return (GlideRequestBuilder) S(model);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequestBuilder) S(string);
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions C(f_2 strategy) {
        // C passes the strategy to B with true as the second argument rather than calling super.C.
        return (GlideRequestBuilder) B(strategy, true);
    }

    @Override
    public final BaseRequestOptions F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public final BaseRequestOptions c_3() {
        return (GlideRequestBuilder) super.K_3();
    }

    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.K_3();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions e(y_2 diskCacheStrategy) {
        return (GlideRequestBuilder) super.e(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions g(v_2 downsampleStrategy) {
        return (GlideRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions h(int errorId) {
        return (GlideRequestBuilder) super.h(errorId);
    }

    @Override
    public final BaseRequestOptions k() {
        // Unlike the other overrides, k calls no superclass method. It sets the inherited field t
        // on this instance and returns the same object, so it changes the receiver rather than a
        // copy.
        this.t = true;
        return this;
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final BaseRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions r(int placeholderId) {
        return (GlideRequestBuilder) super.r(placeholderId);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions w(Option option, Object value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final BaseRequestOptions x(Key key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public final BaseRequestOptions y() {
        return (GlideRequestBuilder) super.y();
    }

    @Override
    public final BaseRequestOptions z() {
        return (GlideRequestBuilder) super.z();
    }
}
