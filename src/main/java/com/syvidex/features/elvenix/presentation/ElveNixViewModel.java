package com.syvidex.features.elvenix.presentation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.syvidex.core.utils.DispatchersUtils;
import com.syvidex.core.viewmodel.BaseViewModel;
import com.syvidex.features.elvenix.model.ElveNixModelView;
import com.syvidex.features.elvenix.ui.PortfolioAchievementAssetDrawer;
import com.google.android.play.core.appupdate.h_2;

public final class ElveNixViewModel extends BaseViewModel {
    public ElveNixModelView modelView;
    public final MutableLiveData assetLiveData;
    public final MutableLiveData stateLiveData;

    public ElveNixViewModel() {
        this.assetLiveData = new MutableLiveData();
        this.stateLiveData = new MutableLiveData();
    }

    /**
     * Draws the asset on the main dispatcher within the view model's scope, so the work is
     * cancelled when the view model is cleared.
     */
    public final void renderAsset(PortfolioAchievementAssetDrawer portfolioAchievementAssetDrawer) {
        h_2.y(ViewModelKt.getViewModelScope(this), DispatchersUtils.INSTANCE.getMain(), null, new ElveNixViewModel$renderAsset$1(portfolioAchievementAssetDrawer, null), 2);
    }
}
