package com.syvidex.features.security.utils;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SecurityConstant {
   public static final SecurityConstant INSTANCE = new SecurityConstant();
   /**
    * Both values are computed lazily on first access and then cached.
    */
   public static final Lazy portAdbDefault$delegate = LazyKt.lazy(SecurityConstant$PORT_ADB_DEFAULT$2.INSTANCE);
   public static final Lazy talsecKeys$delegate = LazyKt.lazy(SecurityConstant$TALSEC_KEYS$2.INSTANCE);

   /**
    * The first call triggers initialisation; later calls return the same cached list.
    */
   public static List getTALSEC_KEYS() {
      return (List)talsecKeys$delegate.getValue();
   }

   private SecurityConstant() {
   }
}
