/*
 * When launchCapture is called, builds a CameraMultiDocsDeepLink from the host handler's resource
 * helper and camera flag plus the stored document type, lazily produced value and OCR JSON, and
 * opens it through the host's navigation listener.
 */
package com.syvidex.features.ixrano.method.handler.camera;

import com.syvidex.core.permission.PermissionCallbacks;
import com.syvidex.core.utils.extensions.CommonExt;
import com.syvidex.core.utils.extensions.JsonExt;
import com.syvidex.route.base.NavActivity;

import app.deeplink.upload.CameraMultiDocsDeepLink;

import kotlin.Lazy;

import org.json.JSONObject;

import com.syvidex.shared.resource.ResourceHelper;

public final class CameraPermissionHandler implements PermissionCallbacks {
    public final String documentType;
    public final BaseOpenCameraUploadHandler host;
    public final Lazy<String> lazyValue;
    public final JSONObject ocrJson;

    public CameraPermissionHandler(BaseOpenCameraUploadHandler host, String documentType, JSONObject ocrJson, Lazy<String> lazyValue) {
        this.host = host;
        this.documentType = documentType;
        this.ocrJson = ocrJson;
        this.lazyValue = lazyValue;
    }

    @Override
    public final void launchCapture() {
        // Throws ClassCastException if the host's navigation listener is not a NavActivity.
        NavActivity navigationListener = (NavActivity) this.host.getNavigationListener();
        ResourceHelper resourceHelper = this.host.getResourceHelper();
        String typeValue = this.lazyValue.getValue();
        // The first OCR flag is true only if ocrJson is non-null and has an "ocr" key; a null
        // ocrJson yields null, which orFalse turns into false.
        navigationListener.openDeepLink(new CameraMultiDocsDeepLink(resourceHelper, this.documentType, typeValue, 0, this.host.usesCamera(), CommonExt.INSTANCE.orFalse(this.ocrJson != null ? Boolean.valueOf(this.ocrJson.has("ocr")) : null), JsonExt.INSTANCE.getBooleanOrFalse(this.ocrJson, "ocr")));
    }

    @Override
    public final void resetCallback() {
    }
}
