/*
 * Maps camera mode strings to enum values and gives the label used for analytics.
 */
package com.syvidex.bibitid.model

enum class CameraType(val type: String) {
    NORMAL("normal"),
    CARD("card"),
    SELFIE("selfie");

    companion object {
        fun getValue(type: String): CameraType? {
            return values().firstOrNull { it.type == type }
        }

        /**
         * Only SELFIE yields "selfie"; NORMAL, CARD and null all yield "ktp".
         */
        fun getValueForAnalytics(type: CameraType?): String {
            return if (isSelfie(type)) {
                "selfie"
            } else {
                "ktp"
            }
        }

        fun isSelfie(type: CameraType?): Boolean {
            return type != null && type == SELFIE
        }
    }
}
