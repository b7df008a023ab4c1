package webevent

/** A page event the app sends: its name on the bridge and the key it carries. */
class WebEventDefinition(val name: String, val key: String = name)

object AppStateEvent {
    val definition = WebEventDefinition("appState")
}

object WindowVariables {
    val definition = WebEventDefinition("windowVariables", "isWindowVariableInjected")
}
