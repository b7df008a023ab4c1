/*
 * Holds twelve device and build attributes as an immutable value and exposes each one through an
 * IdTokenKey getter override. All fields are final and set once, by the private constructor.
 * equals accepts any IdTokenKey and compares it field by field through its getters. hashCode folds
 * the same twelve fields in declaration order, and toString prints them in that order. A field
 * added to the class must be added to all three to keep them in step.
 */
package transport.cct;

public final class AutoValueAndroidClientInfo extends IdTokenKey {
  /**
   * The only boxed numeric field; it may be null, which hashCode maps to 0 and equals matches only
   * against another null.
   */
  public final Integer sdkVersion;
  public final String model;
  public final String hardware;
  public final String device;
  public final String product;
  public final String osBuild;
  public final String manufacturer;
  public final String fingerprint;
  public final String locale;
  public final String country;
  public final String mccMnc;
  public final String applicationBuild;

  /**
   * Stores each argument as given with no null checks, so any of the twelve fields may be null;
   * equals, hashCode and toString are all written to cope with that.
   */
  private AutoValueAndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
    this.sdkVersion = sdkVersion;
    this.model = model;
    this.hardware = hardware;
    this.device = device;
    this.product = product;
    this.osBuild = osBuild;
    this.manufacturer = manufacturer;
    this.fingerprint = fingerprint;
    this.locale = locale;
    this.country = country;
    this.mccMnc = mccMnc;
    this.applicationBuild = applicationBuild;
  }

  @Override
  public final Integer getSdkVersion() {
    return this.sdkVersion;
  }

  @Override
  public final String getModel() {
    return this.model;
  }

  @Override
  public final String getHardware() {
    return this.hardware;
  }

  @Override
  public final String getDevice() {
    return this.device;
  }

  @Override
  public final String getProduct() {
    return this.product;
  }

  @Override
  public final String getOsBuild() {
    return this.osBuild;
  }

  @Override
  public final String getManufacturer() {
    return this.manufacturer;
  }

  @Override
  public final String getFingerprint() {
    return this.fingerprint;
  }

  @Override
  public final String getLocale() {
    return this.locale;
  }

  @Override
  public final String getCountry() {
    return this.country;
  }

  @Override
  public final String getMccMnc() {
    return this.mccMnc;
  }

  @Override
  public final String getApplicationBuild() {
    return this.applicationBuild;
  }

  @Override
  public final String toString() {
    // Fields are listed as name=value in declaration order, separated by a comma and space;
    // StringBuilder.append prints a null field as the text null, so this never throws.
    StringBuilder sb = new StringBuilder("AndroidClientInfo{");
    sb.append("sdkVersion=").append(this.sdkVersion);
    sb.append(", ");
    sb.append("model=").append(this.model);
    sb.append(", ");
    sb.append("hardware=").append(this.hardware);
    sb.append(", ");
    sb.append("device=").append(this.device);
    sb.append(", ");
    sb.append("product=").append(this.product);
    sb.append(", ");
    sb.append("osBuild=").append(this.osBuild);
    sb.append(", ");
    sb.append("manufacturer=").append(this.manufacturer);
    sb.append(", ");
    sb.append("fingerprint=").append(this.fingerprint);
    sb.append(", ");
    sb.append("locale=").append(this.locale);
    sb.append(", ");
    sb.append("country=").append(this.country);
    sb.append(", ");
    sb.append("mccMnc=").append(this.mccMnc);
    sb.append(", ");
    sb.append("applicationBuild=").append(this.applicationBuild);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    // Any IdTokenKey qualifies, not just this class, and the other side is read through its
    // getters, so a different implementation holding the same twelve values compares equal; null
    // and unrelated types fall through to false.
    if (obj instanceof IdTokenKey) {
      IdTokenKey that = (IdTokenKey) obj;
      // Each field is matched null-safely: two nulls agree, null against non-null disagrees,
      // otherwise the field's own equals decides, and && stops at the first mismatch.
      return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
          && (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
          && (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
          && (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
          && (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
          && (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
          && (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
          && (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
          && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
          && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
          && (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
          && (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash, using 0
    // for null; int overflow simply wraps. Example: with sdkVersion 1 and every other field null,
    // the first step gives 1000003, XOR 1 gives 1000002, and each remaining step only multiplies
    // by 1000003 because XOR with 0 leaves the value alone.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (sdkVersion == null) ? 0 : this.sdkVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (model == null) ? 0 : this.model.hashCode();
    h$ *= 1000003;
    h$ ^= (hardware == null) ? 0 : this.hardware.hashCode();
    h$ *= 1000003;
    h$ ^= (device == null) ? 0 : this.device.hashCode();
    h$ *= 1000003;
    h$ ^= (product == null) ? 0 : this.product.hashCode();
    h$ *= 1000003;
    h$ ^= (osBuild == null) ? 0 : this.osBuild.hashCode();
    h$ *= 1000003;
    h$ ^= (manufacturer == null) ? 0 : this.manufacturer.hashCode();
    h$ *= 1000003;
    h$ ^= (fingerprint == null) ? 0 : this.fingerprint.hashCode();
    h$ *= 1000003;
    h$ ^= (locale == null) ? 0 : this.locale.hashCode();
    h$ *= 1000003;
    h$ ^= (country == null) ? 0 : this.country.hashCode();
    h$ *= 1000003;
    h$ ^= (mccMnc == null) ? 0 : this.mccMnc.hashCode();
    h$ *= 1000003;
    h$ ^= (applicationBuild == null) ? 0 : this.applicationBuild.hashCode();
    return h$;
  }
}
