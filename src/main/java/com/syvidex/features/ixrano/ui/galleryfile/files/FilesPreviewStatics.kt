/*
 * Empty object in this package with no members.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

object FilesPreviewStatics
