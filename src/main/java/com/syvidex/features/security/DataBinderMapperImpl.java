/*
 * Resolves the security feature's two data-binding layouts, fragment_security_blocking and
 * fragment_ssl_error, to their generated binding classes. layoutIds converts the R.layout id into
 * a local constant, and b confirms the root view's tag and builds the binding. getLayoutId maps a
 * tag string back to an id through LayoutIdLookup.keys. Any other id gets null, which leaves it to
 * the dependency mappers.
 */
package com.syvidex.features.security;


import com.syvidex.features.security.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import securitylayouts.LayoutIdLookup;

import securitybinding.FragmentSecurityBlockingBindingImpl;
import securitybinding.FragmentSslErrorBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTSECURITYBLOCKING = 1;

  private static final int LAYOUT_FRAGMENTSSLERROR = 2;

  /**
   * Filled in the static block with the R.layout ids; a missing id reads as 0, which b and c treat
   * as not handled here.
   */
  public static final SparseIntArray layoutIds;

  static  {
    SparseIntArray sparseIntArray = new SparseIntArray(2);
    layoutIds = sparseIntArray;
    sparseIntArray.put(R.layout.fragment_security_blocking, 1);
    layoutIds.put(R.layout.fragment_ssl_error, 2);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Three mapper dependencies (the third-party UI mapper waits for ThirdPartyUiFragment), matching the initial capacity; the add order is the registration
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvidex.route.DataBinderMapperImpl());
    result.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding b(View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose root view has no tag is an error, not a fallback to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSECURITYBLOCKING: {
          // Only the default layout/ tag is accepted; a tag from any other layout folder throws
          // IllegalArgumentException.
          if ("layout/fragment_security_blocking_0".equals(tag)) {
            return new FragmentSecurityBlockingBindingImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_blocking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSSLERROR: {
          if ("layout/fragment_ssl_error_0".equals(tag)) {
            return new FragmentSslErrorBindingImpl(null, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ssl_error is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array returns null at once, so views[0] is only read when at least one view exists;
    // after the tag check the result is still null.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
