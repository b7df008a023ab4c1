/*
 * Binds one failed multi-upload row by writing a FileItem's file name and its upload error message
 * into two text views. Setting variable id 2 through u sets dirty bit 0x1, and k, run from the
 * constructor, sets 0x2. f then takes and clears the flags under the instance lock, and rewrites
 * both texts if either bit is set. No observable fields are tracked.
 */
package app.ixrano.binding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed

class MultiUploadFailedItemBinding : UploadItemBinding {
  @JvmField
  var mDirtyFlags:Long  = -0x1L

   public override fun f()  {
      var dirtyFlags = 0L
      // Snapshot and clear in one locked step, so a 0x1 that u ORs in after this point stays in
      // mDirtyFlags for the next pass.
      synchronized(this) {
          dirtyFlags = mDirtyFlags
          mDirtyFlags = 0
      }
      var fileName:String? = null
      var failedUiState:MultiUploadFailed? = null
      var uiStateError:MultiUploadFailed? = null
      val item = this.item
      if ((dirtyFlags and 0x3L) != 0L) {
          var uiState:MultiUploadFileItemUiState? = null
          if (item != null) {
              uiState = item.uiState;
              fileName = item.fileName;
          }
          if (uiState != null) {
              failedUiState = uiState.error;
          }
          uiStateError = failedUiState;
      }
      if ((dirtyFlags and 0x3L) != 0L) {
          // A null item, or an item with no uiState or no error, leaves both texts empty rather
          // than keeping the old values.
          this.nameText.setText(fileName ?: "");
          this.statusText.setText(uiStateError?.message ?: "");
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
          // A non-null variable of any other type makes this cast throw ClassCastException.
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
      , os[3] as AppCompatImageView
      , os[4] as AppCompatImageView
      , os[1] as AppCompatTextView
      , os[2] as AppCompatTextView
   ) {
      (os[0] as ConstraintLayout).setTag(null);
      this.nameText.setTag(null);
      this.statusText.setTag(null);
      t(root);
      k();
   }
   /**
    * 5 is one more than the highest index, 4, read from the view array.
    */
   public constructor(bindingComponent:DataBindingComponent?, root:View) : this(bindingComponent, root, ViewDataBinding.m(root, 5, null, sViewsWithIds))

   companion object {
      @JvmField
      val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
         put(R.id.circle, 3)
         put(R.id.refresh_icon, 4)
      }
   }
}
