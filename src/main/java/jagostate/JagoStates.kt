package jagostate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the Jago account handlers: as in v1 Method, enrolment named after its handler.
class RegisterBankState : HandlerState("registerBankJago")
class GetBalanceState : HandlerState("getJagoBalance")
class GetDeviceInfoState : HandlerState("getJagoDeviceInfo")
class GetStatusState : HandlerState("getJagoStatus")
class EnrollDeviceBankState : HandlerState("enrollDeviceBankJago")
