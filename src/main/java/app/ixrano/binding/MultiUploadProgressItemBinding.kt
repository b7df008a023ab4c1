/*
 * Binds one multi-upload row in progress. The file name goes into sizeText, and the FileItem's
 * uiState decides which of the thumbnail, status icon and progress bar are visible, and whether
 * the bar is indeterminate. u with variable id 2 sets dirty bit 0x1, and k, called by the
 * constructor, sets 0x2. f takes and clears the flags under the instance lock. If either bit is
 * set, it adds local helper bits based on whether upload data exists and derives every visibility
 * from them. No observable fields are tracked.
 */
package app.ixrano.binding

import android.os.Build
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import android.widget.ProgressBar
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess

class MultiUploadProgressItemBinding : UploadProgressItemBinding {
  @JvmField
  var mDirtyFlags:Long  = -0x1L

   public override fun f()  {
      var dirtyFlags = 0L
      synchronized(this) {
          dirtyFlags = mDirtyFlags
          mDirtyFlags = 0
      }
      val item = this.item
      var uiState:MultiUploadFileItemUiState? = null
      var fileName:String? = null
      var isLoading:Boolean = false
      var hasData:Boolean = false
      var noData:Boolean = false
      if ((dirtyFlags and 0x3L) != 0L) {
          if (item != null) {
              uiState = item.uiState;
              fileName = item.fileName;
          }
          var uiStateData:MultiUploadSuccess? = null
          if (uiState != null) {
              uiStateData = uiState.data;
              isLoading = uiState.isLoading;
          }
          hasData = uiStateData != null;
          noData = uiStateData == null;
          // 0x8 and 0x80 mark a present upload result, 0x20 a missing one
          if ((dirtyFlags and 0x3L)!= 0L) {
             if (hasData) {
              dirtyFlags = dirtyFlags or 0x88L}
              else {
              dirtyFlags = dirtyFlags or 0x44L}
          }
          if ((dirtyFlags and 0x3L)!= 0L) {
            if (noData) {
              dirtyFlags = dirtyFlags or 0x20L }
          else  {
              dirtyFlags = dirtyFlags or 0x10L}
          }
      }
      // Example: data present and isLoading false sets 0x88 and 0x10, so hideProgress and
      // showThumbnail are true and showStatusIcon is false, and only the thumbnail shows.
      var hideProgress:Boolean = if ((dirtyFlags and 0x80L) != 0L) !isLoading else false
      // Example: no data, no error and isLoading true sets 0x44 and 0x20, so the status icon shows
      // beside a visible, indeterminate progress bar; a non-null error hides the icon.
      var showStatusIcon:Boolean = (dirtyFlags and 0x20L) != 0L && uiState?.error == null
      var showThumbnail:Boolean = if ((dirtyFlags and 0x8L) != 0L) !isLoading else false
      if ((dirtyFlags and 0x3L)!= 0L) {
          if (!hasData) {
              showThumbnail = false
          }
          if (!noData) {
              showStatusIcon = false
          }
          if (!hasData) {
              hideProgress = false
          }
      }
      else {
          // With no rebind bit the flags stay false, and no view is written below in that case
          // either.
          showStatusIcon = false
          hideProgress = false
          showThumbnail = false
      }
      if ((dirtyFlags and 0x3L)!= 0L) {
          this.thumbnailView.visibility = if (showThumbnail) View.VISIBLE else View.GONE
          this.statusIcon.visibility = if (showStatusIcon) View.VISIBLE else View.GONE
          this.progressBar.setVisibility(if (hideProgress) View.GONE else View.VISIBLE);
          // Indeterminate mode follows isLoading directly, whether or not upload data exists.
          this.progressBar.setIndeterminate(isLoading);
          if (isLoading) {
              this.progressBar.animate();
          }
          else {
              // The two-argument setProgress exists only from API 24; false resets the bar to 0
              // without animating.
              if (Build.VERSION.SDK_INT >= 24) {
                  this.progressBar.setProgress(0, false);
              } else {
                  this.progressBar.setProgress(0);
              }

              this.progressBar.animate();
          }
          // sizeText receives the file name, or an empty string for a null item.
          this.sizeText.setText(fileName ?: "");
      }
   }
   public override fun j(): Boolean {
      synchronized(this) {
          if (mDirtyFlags != 0L) {
              return true;
          }
      }
      return false;
   }
   public override fun k() {
      synchronized(this) {
          mDirtyFlags = 0x2L;
      }
      q();
   }
   public override fun u(variableId:Int,  variable:Any?): Boolean {
      var variableSet:Boolean = true;
      if (2 == variableId) {
          this.item = variable as FileItem?;
          synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x1L;
          }
          d(2);
          q();
      }
      else {
          variableSet = false;
      }
      return variableSet;
   }
   public override fun n(obj:Any?, localFieldId:Int, fieldId:Int): Boolean {
      return false;
   }
   private constructor(bindingComponent:DataBindingComponent?, root:View,  os:Array<Any?>) : super(bindingComponent, root, 0
      , os[5] as AppCompatImageView
      , os[2] as AppCompatImageView
      , os[4] as AppCompatImageView
      , os[3] as ProgressBar
      , os[1] as AppCompatTextView
   ) {
      this.thumbnailView.setTag(null);
      this.statusIcon.setTag(null);
      this.progressBar.setTag(null);
      (os[0] as ConstraintLayout).setTag(null);
      this.sizeText.setTag(null);
      t(root);
      k();
   }
   /**
    * 6 is one more than the highest index, 5, read from the view array.
    */
   public constructor(bindingComponent:DataBindingComponent?, root:View) : this(bindingComponent, root, ViewDataBinding.m(root, 6, null, sViewsWithIds))
   companion object  {
      @JvmField
      val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
         // Index 5 is the first view passed to super, cast to AppCompatImageView.
         put(R.id.circle, 5)
      }
   }
}
