package bridgestate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the navigation and preference handlers; getData, storeData and removeData as in v1 Method, showBottomSheet as the bottom sheet's action.
class EventCloseBibitUiState : HandlerState("closeBibitUi")
class DismissBottomSheetState : HandlerState("dismissBottomSheet")
class GoBackSendDataState : HandlerState("goBackSendData")
class OnWebSendDataFinishState : HandlerState("onWebSendDataFinish")
class ShowBottomSheetState : HandlerState("showBottomSheet")
class GetDataState : HandlerState("getData")
class RemoveDataState : HandlerState("removeData")
class RunningInBackgroundState : HandlerState("runningInBackground")
class StoreDataState : HandlerState("storeData")
