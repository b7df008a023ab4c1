/*
 * Adds a public, mutable clientType field to BaseClientInfoBuilder; it is null until assigned.
 */
package transport.cct;

import com.google.android.datatransport.cct.internal.ClientInfo$ClientType;

public final class ClientInfoBuilder extends BaseClientInfoBuilder {
  public ClientInfo$ClientType clientType;
}
