/*
 * Holds typed references to the views of an achievement card, an icon and four LinearLayout
 * sections, which a subclass supplies once at construction and which stay fixed afterwards.
 */
package app.elvenix.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AchievementCardBinding extends ViewDataBinding {
  public final LinearLayout section1;

  public final LinearLayout section2;

  public final LinearLayout section3;

  public final LinearLayout section4;

  public final AppCompatImageView iconView;

  /**
   * Hands the first three arguments to the ViewDataBinding base first, then assigns each view to
   * its field without any null check.
   */
  public AchievementCardBinding(Object dataBindingComponent, View root, int localFieldCount,
      AppCompatImageView iconView, LinearLayout section1, LinearLayout section2,
      LinearLayout section3, LinearLayout section4, AppCompatTextView tvP600) {
    super(dataBindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
  }
}
