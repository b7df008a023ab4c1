/*
 * Registers an encoder for each value type on a ConfigBuilder, through one shared, stateless
 * instance. Twenty registrations map ten types to ten encoder singletons, two classes per encoder.
 * Nothing is registered until a caller passes a builder to configure, and each call registers the
 * full set again on the builder it is given.
 */
package transport.cct;

import encoders.ConfigBuilder;
import encoders.EncoderConfig;

public final class DataEncoderConfig implements EncoderConfig {
  /**
   * The single shared instance; the private constructor prevents any other from being created.
   */
  public static final DataEncoderConfig INSTANCE = new DataEncoderConfig();

  private DataEncoderConfig() {}

  // Each value type and its implementation share one encoder.
  @Override
  public final void configure(ConfigBuilder configBuilder) {
    // Where both classes of a pair are shown, the second extends the first:
    // AutoValueBatchedLogRequest extends BatchedLogRequest, AutoValueClientInfo extends
    // ClientInfo, AutoValueAndroidClientInfo extends IdTokenKey, AutoValueComplianceData extends
    // EnvironmentInfo and AutoValueExperimentIds extends ExperimentIds.
    configBuilder.registerEncoder(BatchedLogRequest.class, FileChooserMultiDocsViewModel.INSTANCE);
    configBuilder.registerEncoder(AutoValueBatchedLogRequest.class, FileChooserMultiDocsViewModel.INSTANCE);
    configBuilder.registerEncoder(LogEvent.class, RemoteConfigDelegate.INSTANCE);
    configBuilder.registerEncoder(LogEventWrapper.class, RemoteConfigDelegate.INSTANCE);
    configBuilder.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
    configBuilder.registerEncoder(AutoValueClientInfo.class, ClientInfoEncoder.INSTANCE);
    configBuilder.registerEncoder(IdTokenKey.class, IdTokenKeyEncoder.INSTANCE);
    configBuilder.registerEncoder(AutoValueAndroidClientInfo.class, IdTokenKeyEncoder.INSTANCE);
    configBuilder.registerEncoder(BaseUploadEvent.class, BaseUploadViewModel.INSTANCE);
    configBuilder.registerEncoder(BaseUploadEventWrapper.class, BaseUploadViewModel.INSTANCE);
    configBuilder.registerEncoder(EnvironmentInfo.class, LogOpenAppUseCase.INSTANCE);
    configBuilder.registerEncoder(AutoValueComplianceData.class, LogOpenAppUseCase.INSTANCE);
    configBuilder.registerEncoder(PrivacyContext.class, PrivacyContextEncoder.INSTANCE);
    configBuilder.registerEncoder(PrivacyContextWrapper.class, PrivacyContextEncoder.INSTANCE);
    // A new value type follows the same pattern: one call for the base type and one for its
    // implementing class, both pointing at the same encoder instance.
    configBuilder.registerEncoder(KeyguardWrapper.class, KeyguardWrapperEncoder.INSTANCE);
    configBuilder.registerEncoder(KeyguardWrapperAlias.class, KeyguardWrapperEncoder.INSTANCE);
    configBuilder.registerEncoder(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
    configBuilder.registerEncoder(NetworkInfoWrapper.class, NetworkInfoEncoder.INSTANCE);
    configBuilder.registerEncoder(ExperimentIds.class, ExperimentIdsEncoder.INSTANCE);
    configBuilder.registerEncoder(AutoValueExperimentIds.class, ExperimentIdsEncoder.INSTANCE);
  }
}
