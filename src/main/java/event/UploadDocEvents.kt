package event

import com.syvidex.shared.analytics.event.base.ActionEvent as BaseActionEvent
import com.syvidex.shared.analytics.event.base.NavigateEvent as BaseNavigateEvent

/** An upload screen's tap: [event] names it, [description] is its action, [params] its data. */
class ActionEvent(event: String, description: String, params: Map<String, String>) :
    BaseActionEvent(eventName = event, action = description, trigger = "click", data = HashMap<String, Any>(params))

class BasicActionEvent(event: String, description: String) :
    BaseActionEvent(eventName = event, action = description, trigger = "click")

/** An upload screen shown: [name] is the page, [params] its data. */
class NavigateEvent(name: String, params: HashMap<String, String>) :
    BaseNavigateEvent(page = name, url = "", view = name, data = params)
