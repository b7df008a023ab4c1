/*
 * Rebuilds this sheet's arguments from a navigation Bundle and holds them as an immutable value.
 * fromBundle reads each key in turn: errorTitle, errorDescription, submitState and imageResource
 * are required and throw IllegalArgumentException when absent. The seven string fields after them
 * are optional and fall back to an empty string when their key is missing. Any string key that is
 * present but holds null also throws, so no field is ever null.
 */
package com.syvidex.features.ixrano.ui.error

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorMultiDocsBottomSheetArgs(
	val errorTitle: String,
	val errorDescription: String,
	val submitState: Int,
	val imageResource: Int,
	val fileName: String = "",
	val docType: String = "",
	val originScreenView: String = "",
	val postMessageId: String = "",
	val navId: String = "",
	val actionId: String = "",
	val mimeTypesInSerialized: String = ""
) : NavArgs
{
	companion object 
	{
		@JvmStatic
		fun fromBundle(bundle: Bundle): ErrorMultiDocsBottomSheetArgs
		{
			// The bundle's class loader is set to this class's loader before any value is read
			// from it.
			bundle.classLoader = ErrorMultiDocsBottomSheetArgs::class.java.classLoader
			val __errorTitle : String?
			if (bundle.containsKey("errorTitle")) {
				__errorTitle = bundle.getString("errorTitle")
				// The local is typed String? but is smart-cast to String once this null check
				// passes, so it can go straight into the constructor.
				if (__errorTitle == null) {
					throw IllegalArgumentException("Argument \"errorTitle\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"errorTitle\" is missing and does not have an android:defaultValue")
			}
			val __errorDescription : String?
			if (bundle.containsKey("errorDescription")) {
				__errorDescription = bundle.getString("errorDescription")
				if (__errorDescription == null) {
					throw IllegalArgumentException("Argument \"errorDescription\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"errorDescription\" is missing and does not have an android:defaultValue")
			}
			val __submitState : Int
			// Bundle.getInt returns 0 for a missing key, so this containsKey check is the only
			// thing that makes submitState required instead of silently zero.
			if (bundle.containsKey("submitState")) {
				__submitState = bundle.getInt("submitState")
			} else {
				throw IllegalArgumentException("Required argument \"submitState\" is missing and does not have an android:defaultValue")
			}
			val __fileName : String?
			__fileName = if (bundle.containsKey("fileName")) {
				bundle.getString("fileName")
				?: throw IllegalArgumentException("Argument \"fileName\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __docType : String?
			__docType = if (bundle.containsKey("docType")) {
				bundle.getString("docType")
				?: throw IllegalArgumentException("Argument \"docType\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __originScreenView : String?
			__originScreenView = if (bundle.containsKey("originScreenView")) {
				bundle.getString("originScreenView")
				?: throw IllegalArgumentException("Argument \"originScreenView\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __postMessageId : String?
			__postMessageId = if (bundle.containsKey("postMessageId")) {
				bundle.getString("postMessageId")
				?: throw IllegalArgumentException("Argument \"postMessageId\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __navId : String?
			__navId = if (bundle.containsKey("navId")) {
				bundle.getString("navId")
				?: throw IllegalArgumentException("Argument \"navId\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __actionId : String?
			__actionId = if (bundle.containsKey("actionId")) {
				bundle.getString("actionId")
				?: throw IllegalArgumentException("Argument \"actionId\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __mimeTypesInSerialized : String?
			__mimeTypesInSerialized = if (bundle.containsKey("mimeTypesInSerialized")) {
				bundle.getString("mimeTypesInSerialized")
				?: throw IllegalArgumentException("Argument \"mimeTypesInSerialized\" is marked as non-null but was passed a null value.")
			} else {
				""
			}
			val __imageResource : Int
			// imageResource is read last but declared fourth. Like submitState, it relies on
			// containsKey, because getInt would otherwise return 0.
			if (bundle.containsKey("imageResource")) {
				__imageResource = bundle.getInt("imageResource")
			} else {
				throw IllegalArgumentException("Required argument \"imageResource\" is missing and does not have an android:defaultValue")
			}
			// Arguments are passed by position, so this order must match the constructor's
			// declaration order, with imageResource moved back to fourth place.
			return ErrorMultiDocsBottomSheetArgs(__errorTitle, __errorDescription, __submitState, __imageResource,
					__fileName, __docType, __originScreenView, __postMessageId, __navId, __actionId,
					__mimeTypesInSerialized)
		}
	}
}
