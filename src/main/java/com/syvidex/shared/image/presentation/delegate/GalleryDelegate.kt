package com.syvidex.shared.image.presentation.delegate

/** The host that opens the gallery for the web page's gallery [galleryId]. */
interface GalleryDelegate {
    fun openGallery(galleryId: String)
}
