/*
 * Holds application build and version details plus an idle limit as an immutable value with
 * field-by-field equality, hashing and text form. All six fields take part in equals and hashCode,
 * so configs differing only in appIdleLimit are unequal.
 */
package appinfo

/**
 * appIdleLimit defaults to 300L when the caller omits it.
 */
class AppConfig(val applicationId: String, val flavor: String, val versionCode: Int, val versionName: String, val parserVersion: String, val appIdleLimit: Long = 300L) {
    /**
     * Empty companion object, which lets extension functions be declared on AppConfig.Companion.
     */
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppConfig) return false
        val that: AppConfig = other
        if (this.applicationId != that.applicationId) return false
        if (this.flavor != that.flavor) return false
        if (this.versionCode != that.versionCode) return false
        if (this.versionName != that.versionName) return false
        if (this.parserVersion != that.parserVersion) return false
        if (this.appIdleLimit != that.appIdleLimit) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over all six fields in declaration order, consistent with
        // equals; versionCode adds its Int directly and appIdleLimit uses Long.hashCode.
        var result = this.applicationId.hashCode()
        result = result * 31 + this.flavor.hashCode()
        result = result * 31 + this.versionCode
        result = result * 31 + this.versionName.hashCode()
        result = result * 31 + this.parserVersion.hashCode()
        result = result * 31 + this.appIdleLimit.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppConfig(applicationId=" + this.applicationId + ", flavor=" + this.flavor + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName + ", parserVersion=" + this.parserVersion + ", appIdleLimit=" + this.appIdleLimit + ")"
    }
}
