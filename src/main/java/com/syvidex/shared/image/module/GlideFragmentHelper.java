/*
 * Resolves a GlideRequestManager for a fragment. It first checks that the fragment has a context,
 * then gets the RequestManagerRetriever from Glide. On the main thread it ties the manager to the
 * fragment's lifecycle, child FragmentManager and visibility. On any other thread it falls back to
 * a lookup by application context.
 */
package com.syvidex.shared.image.module;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import manager.RequestManagerRetriever;

import util.Preconditions;
import util.Util;

public final class GlideFragmentHelper {
    private GlideFragmentHelper() {
    }

    public static GlideRequestManager requestManagerFor(Fragment fragment) {
        RequestManager requestManager;
        Context context = fragment.getContext();
        // A null context, as before attach or after destroy, is rejected here with the given
        // message before any Glide call.
        Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManagerRetriever retriever = Glide.get(context).e;
        // getClass throws NullPointerException on a null retriever, so it acts as a null check.
        retriever.getClass();
        Preconditions.checkNotNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
        char[] chars = Util.CHAR_TABLE;
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            requestManager = retriever.get(fragment.getContext().getApplicationContext());
        } else {
            // getActivity can be null even when a context exists, so registration is skipped in
            // that case.
            if (fragment.getActivity() != null) {
                retriever.activityRegistry.register(fragment.getActivity());
            }
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Context fragmentContext = fragment.getContext();
            Glide glide = Glide.get(fragmentContext.getApplicationContext());
            Lifecycle lifecycle = fragment.getLifecycle();
            boolean visible = fragment.isVisible();
            // The lookup key combines the fragment's context, lifecycle and child manager, and the
            // current visibility is passed along with them.
            requestManager = retriever.lifecycleRetriever.getOrCreate(fragmentContext, glide, lifecycle, childFragmentManager, visible);
        }
        // The cast assumes the retriever hands out GlideRequestManager instances; any other
        // RequestManager type throws ClassCastException here.
        return (GlideRequestManager) requestManager;
    }
}
