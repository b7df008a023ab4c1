/*
 * Adds two public, mutable byte-array fields for the clear and encrypted blobs; both are null
 * until assigned.
 */
package transport.cct;

public final class ExperimentIdsBuilder extends BaseExperimentIdsBuilder {
  public byte[] clearBlob;

  public byte[] encryptedBlob;
}
