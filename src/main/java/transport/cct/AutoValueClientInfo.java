/*
 * Pairs a client type with an IdTokenKey of device details as an immutable ClientInfo. Either
 * field may be null. equals accepts any ClientInfo and compares both fields null-safely through
 * its getters. hashCode combines the same two fields with the 1000003 multiply-and-XOR step, using
 * 0 for null.
 */
package transport.cct;

import com.google.android.datatransport.cct.internal.ClientInfo$ClientType;

public final class AutoValueClientInfo extends ClientInfo {
  public final ClientInfo$ClientType clientType;
  public final IdTokenKey androidClientInfo;

  private AutoValueClientInfo(ClientInfo$ClientType clientType, IdTokenKey androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public final IdTokenKey getAndroidClientInfo() {
    return this.androidClientInfo;
  }

  @Override
  public final ClientInfo$ClientType getClientType() {
    return this.clientType;
  }

  @Override
  public final String toString() {
    return "ClientInfo{" + "clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    if (obj instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) obj;
      // For an androidClientInfo that is an AutoValueAndroidClientInfo, this second check runs its
      // twelve-field comparison, so two ClientInfo values match only when all device details match
      // too.
      return (this.clientType == null ? that.getClientType() == null : this.clientType.equals(that.getClientType()))
          && (this.androidClientInfo == null ? that.getAndroidClientInfo() == null : this.androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (clientType == null) ? 0 : this.clientType.hashCode();
    h$ *= 1000003;
    h$ ^= (androidClientInfo == null) ? 0 : this.androidClientInfo.hashCode();
    return h$;
  }
}
