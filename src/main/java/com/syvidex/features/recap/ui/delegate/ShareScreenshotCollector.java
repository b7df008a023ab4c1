/*
 * Flow collector that ignores each emitted value and asks the navigation view model, when one is
 * available, to send the prepareScreenShotAndShare signal.
 */
package com.syvidex.features.recap.ui.delegate;

import com.syvidex.route.navigation.NavigationViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

// Navigates to the screenshot-and-share destination on every emission.
public final class ShareScreenshotCollector implements FlowCollector {
   public final RecapDelegateImpl delegateImpl;

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // The provider and the view model it returns may both be null, and either one skips
      // navigation silently. emit never suspends and always returns Unit.
      Function0 navigationProvider = this.delegateImpl.getNavigationProvider();
      if(navigationProvider != null) {
         NavigationViewModel navigation = (NavigationViewModel)navigationProvider.invoke();
         if(navigation != null) {
            navigation.sendData(null, "prepareScreenShotAndShare");
         }
      }

      return Unit.INSTANCE;
   }

   public ShareScreenshotCollector(RecapDelegateImpl delegateImpl) {
      this.delegateImpl = delegateImpl;
   }
}
