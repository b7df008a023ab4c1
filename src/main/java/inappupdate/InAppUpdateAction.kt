package inappupdate

/** One-shot steps of the in-app update flow, run by InAppUpdateObserver. */
sealed class InAppUpdateAction {
    object CheckAvailableUpdate : InAppUpdateAction()
    object CheckUpdateInstallation : InAppUpdateAction()
    object ConfirmUpdate : InAppUpdateAction()
}

/** The update types the page asks for; anything else is "NONE". */
enum class UpdateType {
    FORCE, SOFT, NONE;

    companion object {
        fun getType(value: String): String = values().firstOrNull { it.name.equals(value, ignoreCase = true) }?.name ?: NONE.name
    }
}
