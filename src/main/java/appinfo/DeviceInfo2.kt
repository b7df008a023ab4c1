/*
 * Describes a device model, manufacturer and OS version as an immutable value; all five fields
 * drive equality, hashing and the text form.
 */
package appinfo

class DeviceInfo2(val deviceModel: String, val deviceManufacture: String, val osVersionCode: String, val osVersionNumber: String, val osApiLevel: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo2) return false
        val that: DeviceInfo2 = other
        val otherModel: String = that.deviceModel
        if (this.deviceModel != otherModel) return false
        if (this.deviceManufacture != that.deviceManufacture) return false
        if (this.osVersionCode != that.osVersionCode) return false
        if (this.osVersionNumber != that.osVersionNumber) return false
        if (this.osApiLevel != that.osApiLevel) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds fields with multiplier 31 in declaration order; e.g. osApiLevel 34 is added as-is
        // in the last step, so result = previous * 31 + 34.
        var result = this.deviceModel.hashCode()
        result = result * 31 + this.deviceManufacture.hashCode()
        result = result * 31 + this.osVersionCode.hashCode()
        result = result * 31 + this.osVersionNumber.hashCode()
        result = result * 31 + this.osApiLevel
        return result
    }

    override fun toString(): String {
        // The text uses the label DeviceInfo, not the class name DeviceInfo2, so searches of
        // printed output must use that label.
        return "DeviceInfo(deviceModel=" + this.deviceModel + ", deviceManufacture=" + this.deviceManufacture + ", osVersionCode=" + this.osVersionCode + ", osVersionNumber=" + this.osVersionNumber + ", osApiLevel=" + this.osApiLevel + ")"
    }
}
