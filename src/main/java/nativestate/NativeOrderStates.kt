package nativestate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the Jago order and recurring handlers: as in v1 Method, cart and gift card named
// after their handlers.
class PostOrderBuyState : HandlerState("postOrderBuyNative")
class PostOrderBuyRoboState : HandlerState("postOrderBuyRoboNative")
class PostOrderBuyCartState : HandlerState("postOrderBuyCartNative")
class PostBuyGiftCardState : HandlerState("postBuyGiftCardNative")
class PostContinueOrderState : HandlerState("postContinueOrder")
class PostCreateRecurringState : HandlerState("postCreateRecurringNative")
class PostRecurringReactivateState : HandlerState("postRecurringReactivateNative")
class PostUpdateRecurringState : HandlerState("postUpdateRecurringNative")
