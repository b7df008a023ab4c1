/*
 * Builds and holds a DeviceIdentifier and a PackageCheck from the same Context, in that order.
 */
package app.security;

import android.content.Context;

public final class StorageHolder {
    public final DeviceIdentifier hardwareInfo;
    public final PackageCheck softwareInfo;

    public StorageHolder(Context context) {
        this.hardwareInfo = new DeviceIdentifier(context);
        this.softwareInfo = new PackageCheck(context);
    }
}
