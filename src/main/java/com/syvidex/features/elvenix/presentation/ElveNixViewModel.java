/*
 * A ViewModel that holds two LiveData slots and a model view, and runs asset rendering on a
 * coroutine tied to its own lifetime.
 */
package com.syvidex.features.elvenix.presentation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.syvidex.core.utils.DispatchersUtils;
import com.syvidex.core.viewmodel.BaseViewModel;
import com.syvidex.features.elvenix.model.ElveNixModelView;
import com.syvidex.features.elvenix.ui.PortfolioAchievementAssetDrawer;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ElveNixViewModel extends BaseViewModel {
    public ElveNixModelView modelView;
    public final MutableLiveData assetLiveData;
    public final MutableLiveData stateLiveData;

    public ElveNixViewModel() {
        this.assetLiveData = new MutableLiveData();
        this.stateLiveData = new MutableLiveData();
    }

    public final void renderAsset(PortfolioAchievementAssetDrawer portfolioAchievementAssetDrawer) {
        // Launches on viewModelScope, so the render is cancelled if the ViewModel is cleared
        // first; the call returns at once and rendering runs later on the dispatcher
        // DispatchersUtils gives as main.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), DispatchersUtils.INSTANCE.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            ElveNixRenderAssetKt.renderAsset(portfolioAchievementAssetDrawer);
            return Unit.INSTANCE;
        });
    }
}
