package state

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the main and biometric handlers; the biometric ones as in v1 Method.
class CurrentPathResult : HandlerState("currentPath")
class EnabledStateResult : HandlerState("keepScreenOn")
class ReloadAssetsResult : HandlerState("reloadAssets")
class OrientationResult : HandlerState("requestOrientation")
class VibrationResult : HandlerState("vibrate")
class CancelState : HandlerState("cancelBiometric")
class DeviceState : HandlerState("checkBiometricSetup")
class DisableState : HandlerState("disableBiometric")
class EnrollState : HandlerState("enrollBiometric")
class LoginState : HandlerState("challengeBiometric")
class CheckState : HandlerState("checkBiometric")
class FailureState : HandlerState("failureBiometric")
