package states

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the Jago sell and stamp-duty handlers, named after their handlers.
class FirstTimeRedemptionState : HandlerState("firstTimeInstantRedemptionJago")
class PostOrderSellRedemptionState : HandlerState("postOrderSellInstantRedemptionJago")
class PostPayBillStampState : HandlerState("postPayBillStamp")
