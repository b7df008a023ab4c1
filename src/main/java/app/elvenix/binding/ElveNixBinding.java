/*
 * Declares the bound views of the ElveNix screen, a share button, a close button and an
 * achievement image, plus a mutable viewModel slot that the subclass fills.
 */
package app.elvenix.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.syvidex.features.elvenix.presentation.ElveNixViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ElveNixBinding extends ViewDataBinding {
  public final MaterialButton shareButton;

  public final ImageButton closeButton;

  public final ImageView achievementImage;

  public ElveNixViewModel viewModel;

  /**
   * Forwards the binding component, root and local field count to ViewDataBinding before any view
   * is assigned.
   */
  public ElveNixBinding(Object dataBindingComponent, View root, int localFieldCount,
      MaterialButton shareButton, FrameLayout shareTooltip, ImageButton closeButton,
      ImageView achievementImage) {
    super(dataBindingComponent, root, localFieldCount);
    this.shareButton = shareButton;
    this.closeButton = closeButton;
    this.achievementImage = achievementImage;
  }
}
