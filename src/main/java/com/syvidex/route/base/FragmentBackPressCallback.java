/*
 * Back-press callback that hands every back press to its NavFragment's checkSessionAndNavigateUp.
 */
package com.syvidex.route.base;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.ViewDataBinding;

import com.syvidex.core.viewmodel.BaseViewModel;

public final class FragmentBackPressCallback extends OnBackPressedCallback {
    public final NavFragment fragment;

    public FragmentBackPressCallback(NavFragment<?, ?> fragment) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        int flag = NavFragment.DEFAULT_FLAG;
        this.fragment.checkSessionAndNavigateUp();
    }
}
