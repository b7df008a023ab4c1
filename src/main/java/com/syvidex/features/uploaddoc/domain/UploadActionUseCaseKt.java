/*
 * Builds a cold Flow whose body is UploadActionModelViewCollector for the given camera type; each
 * collection runs that collector anew.
 */
package com.syvidex.features.uploaddoc.domain;

import com.syvidex.features.uploaddoc.model.CameraType;

import com.syvidex.features.uploaddoc.domain.usecase.UploadActionModelViewCollector;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class UploadActionUseCaseKt
{
    public static Flow generateUploadActionModelView(CameraType cameraType)
    {
        return FlowKt.flow(new UploadActionModelViewCollector(cameraType));
    }
}
