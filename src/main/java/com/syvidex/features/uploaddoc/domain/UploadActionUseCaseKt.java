package com.syvidex.features.uploaddoc.domain;

import com.syvidex.features.uploaddoc.model.CameraType;

import kotlinx.coroutines.flow.T0_2;

public final class UploadActionUseCaseKt
{
    /**
     * Returns a cold flow that builds the upload-action model for the given camera type only when
     * it is collected.
     */
    public static T0_2 generateUploadActionModelView(CameraType cameraType)
    {
        return new T0_2(new UploadActionUseCase$generateUploadActionModelView$2(cameraType, null));
    }
}
