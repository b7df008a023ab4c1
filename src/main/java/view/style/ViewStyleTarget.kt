package view.style

/** What a style holder targets (BaseViewHolder's supertype; Paris, which names it, is not in the build). */
interface ViewStyleTarget
