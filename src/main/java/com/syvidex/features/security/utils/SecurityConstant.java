/*
 * Singleton whose two values, an IntRange and a list of PreferencesKey, are built by kotlin.Lazy
 * on the first getter call and reused afterwards. Their initializers are the PortAdbDefault and
 * TalsecKeys objects.
 */
package com.syvidex.features.security.utils;

import com.syvidex.datastore.localstorage.model.PreferencesKey;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ranges.IntRange;

public final class SecurityConstant {
   public static final SecurityConstant INSTANCE = new SecurityConstant();
   public static final Lazy portAdbDefault$delegate = LazyKt.lazy(PortAdbDefault.INSTANCE);
   public static final Lazy talsecKeys$delegate = LazyKt.lazy(TalsecKeys.INSTANCE);

   public static List<PreferencesKey> getTALSEC_KEYS() {
      return (List<PreferencesKey>)talsecKeys$delegate.getValue();
   }

   public static IntRange getPortAdbDefault() {
      return (IntRange)portAdbDefault$delegate.getValue();
   }

   private SecurityConstant() {
   }
}
