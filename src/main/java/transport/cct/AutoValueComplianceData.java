/*
 * Pairs a PrivacyContext with a product-id origin as an immutable EnvironmentInfo. Both fields may
 * be null and are returned unchanged by the getters. equals accepts any EnvironmentInfo and checks
 * both values null-safely through its getters. hashCode mixes the same two values so that equal
 * objects hash alike.
 */
package transport.cct;

import com.google.android.datatransport.cct.internal.ComplianceData$ProductIdOrigin;

public final class AutoValueComplianceData extends EnvironmentInfo {
  public final PrivacyContext privacyContext;
  public final ComplianceData$ProductIdOrigin productIdOrigin;

  private AutoValueComplianceData(
      PrivacyContext privacyContext, ComplianceData$ProductIdOrigin productIdOrigin) {
    this.privacyContext = privacyContext;
    this.productIdOrigin = productIdOrigin;
  }

  @Override
  public final PrivacyContext getPrivacyContext() {
    return privacyContext;
  }

  @Override
  public final ComplianceData$ProductIdOrigin getProductIdOrigin() {
    return productIdOrigin;
  }

  @Override
  public final String toString() {
    return "ComplianceData{"
        + "privacyContext="
        + privacyContext
        + ", productIdOrigin="
        + productIdOrigin
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EnvironmentInfo) {
      EnvironmentInfo that = (EnvironmentInfo) o;
      // Two nulls count as equal, null against a value does not, and otherwise each field's own
      // equals decides.
      return ((privacyContext == null
              ? (that.getPrivacyContext() == null)
              : privacyContext.equals(that.getPrivacyContext()))
          && ((productIdOrigin == null
              ? (that.getProductIdOrigin() == null)
              : productIdOrigin.equals(that.getProductIdOrigin()))));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example with both fields null: 1 times 1000003 is 1000003, XOR 0 leaves it, and multiplying
    // by 1000003 again wraps in int arithmetic to -721379959, the hash of an empty instance.
    int h = 1;
    h *= 1000003;
    h ^= (privacyContext == null) ? 0 : privacyContext.hashCode();
    h *= 1000003;
    h ^= (productIdOrigin == null) ? 0 : productIdOrigin.hashCode();
    return h;
  }
}
