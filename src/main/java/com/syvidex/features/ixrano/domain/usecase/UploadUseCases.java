/*
 * Declares UploadUseCases, a final class with no fields or methods.
 */
package com.syvidex.features.ixrano.domain.usecase;

public final class UploadUseCases {
}
