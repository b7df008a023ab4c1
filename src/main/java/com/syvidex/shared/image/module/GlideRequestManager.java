/*
 * RequestManager subclass whose as creates GlideRequestBuilder instances and whose load and type
 * methods cast to that type, so requests started from it stay typed. Default options given through
 * s are converted to GlideRequestOptions before they reach the superclass.
 */
package com.syvidex.shared.image.module;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import manager.GlideLifecycle;
import manager.RequestManagerTreeNode;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull GlideLifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Same call as j, under a name declared to return GlideRequestBuilder.
     */
    public final GlideRequestBuilder asBitmapRequest() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder as(Class resourceType) {
        // The casts in this class succeed only when builders come from here; asDrawable calls it
        // directly with Drawable.class.
        return new GlideRequestBuilder(this.glide, this, resourceType, this.context);
    }

    @Override
    public final RequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    /**
     * Same as load(String) but declared to return GlideRequestBuilder, so callers need no cast.
     */
    public final GlideRequestBuilder loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final void s(RequestOptions options) {
        // Options that are already the subclass pass straight through. Other options are applied
        // onto a new GlideRequestOptions, so super.s receives the subclass either way.
        if (options instanceof GlideRequestOptions) {
            super.s(options);
        } else {
            super.s(new GlideRequestOptions().applyOptions(options));
        }
    }
}
