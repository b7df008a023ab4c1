/*
 * Shared singleton CallbackAction that delegates every call to ActionDispatcher(1).
 */
package invite.action

import dispatch.ActionDispatcher

object SecondCallbackAction : CallbackAction by ActionDispatcher(1)
