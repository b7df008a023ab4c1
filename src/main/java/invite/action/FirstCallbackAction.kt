/*
 * Shared singleton CallbackAction that delegates every call to ActionDispatcher(0).
 */
package invite.action

import dispatch.ActionDispatcher

object FirstCallbackAction : CallbackAction by ActionDispatcher(0)
