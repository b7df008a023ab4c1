/*
 * RequestOptions subclass that re-declares the inherited option methods to return
 * GlideRequestOptions, so chains started from it keep this type. Most overrides call the
 * superclass and cast the result; C, clone and k work differently. applyOptions lets
 * GlideRequestManager.s copy any BaseRequestOptions onto a fresh instance. Each cast depends on
 * the inherited method returning this object or another GlideRequestOptions.
 */
package com.syvidex.shared.image.module;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.y_2;
import com.bumptech.glide.load.resource.bitmap.f_2;
import com.bumptech.glide.load.resource.bitmap.v_2;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import options.Key;
import options.Option;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions C(f_2 strategy) {
        // C hands the strategy to B with true, not to super.C, matching GlideRequestBuilder.C.
        return (GlideRequestOptions) B(strategy, true);
    }

    @Override
    public final GlideRequestOptions F() {
        return (GlideRequestOptions) super.F();
    }

    @Override
    public final BaseRequestOptions a(BaseRequestOptions other) {
        // a and applyOptions make the same super.a call; applyOptions only has the narrower return
        // type.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c_3() {
        return (GlideRequestOptions) super.c_3();
    }

    @Override
    public final Object clone() {
        // clone goes through c_3, so both return the result of super.c_3.
        return (GlideRequestOptions) super.c_3();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions e(y_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public final BaseRequestOptions g(v_2 downsampleStrategy) {
        return (GlideRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions h(int errorId) {
        return (GlideRequestOptions) super.h(errorId);
    }

    @Override
    public final BaseRequestOptions k() {
        // k is the one method here that calls no superclass code: it sets the inherited field t
        // and returns this same instance.
        this.t = true;
        return this;
    }

    @Override
    public final BaseRequestOptions l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final BaseRequestOptions n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final BaseRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final BaseRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public final BaseRequestOptions r(int placeholderId) {
        return (GlideRequestOptions) super.r(placeholderId);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions w(Option option, Object value) {
        return (GlideRequestOptions) super.w(option, value);
    }

    @Override
    public final BaseRequestOptions x(Key key) {
        return (GlideRequestOptions) super.x(key);
    }

    @Override
    public final BaseRequestOptions y() {
        return (GlideRequestOptions) super.y();
    }

    @Override
    public final BaseRequestOptions z() {
        return (GlideRequestOptions) super.z();
    }

    /**
     * Merges the given options into this instance through super.a and returns it typed.
     * GlideRequestManager.s calls it on a new GlideRequestOptions, so the caller's options object
     * is the argument, not the receiver.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }
}
