/*
 * Holds two byte arrays as an ExperimentIds value with content-based equality. equals and hashCode
 * go through Arrays.equals and Arrays.hashCode, so different array objects with the same bytes
 * match. toString shows the bytes through Arrays.toString. The arrays are stored and returned as
 * given, so mutating one changes this object's equality and hash.
 */
package transport.cct;

import java.util.Arrays;

public final class AutoValueExperimentIds extends ExperimentIds {

  public final byte[] Clearblob;

  public final byte[] Encryptedblob;

  private AutoValueExperimentIds(byte[] Clearblob, byte[] Encryptedblob) {
    this.Clearblob = Clearblob;
    this.Encryptedblob = Encryptedblob;
  }

  @Override
  public final byte[] getClearBlob() {
    return Clearblob;
  }

  @Override
  public final byte[] getEncryptedBlob() {
    return Encryptedblob;
  }

  @Override
  public final String toString() {
    return "ExperimentIds{"
        + "clearBlob="
        + Arrays.toString(Clearblob)
        + ", "
        + "encryptedBlob="
        + Arrays.toString(Encryptedblob)
        + "}";
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof ExperimentIds) {
      ExperimentIds that = (ExperimentIds) obj;

      // When the other side is this same class its field is read directly, while any other
      // ExperimentIds is read through its getter.
      byte[] Clearblob =
          that instanceof AutoValueExperimentIds
              ? ((AutoValueExperimentIds) that).Clearblob
              : that.getClearBlob();

      // Arrays.equals treats two null arrays as equal and null against a non-null array as
      // unequal.
      if (!Arrays.equals(this.Clearblob, Clearblob)) {
        return false;
      }

      byte[] Encryptedblob =
          that instanceof AutoValueExperimentIds
              ? ((AutoValueExperimentIds) that).Encryptedblob
              : that.getEncryptedBlob();

      if (!Arrays.equals(this.Encryptedblob, Encryptedblob)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Arrays.hashCode returns 0 for a null array, so null blobs need no separate check.
    h$ ^= Arrays.hashCode(Clearblob);
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(Encryptedblob);
    return h$;
  }
}
