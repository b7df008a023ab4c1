/*
 * Creates the microphone capture and AAC encoding objects for recording. The AudioRecord reads
 * 44.1 kHz mono 16-bit PCM from the mic, and the MediaCodec encodes AAC-LC mono at 96 kbps, so
 * both use the same sample rate and channel count. The encoder is returned configured but not
 * started.
 */
package ai.advance.common.camera;

import ai.advance.core.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;

class AudioRecorder {

  private static final int audioSource = MediaRecorder.AudioSource.MIC;
  private static final int sampleRate = 44100;

  private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
  private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
  private static final String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;

  public static AudioRecord createAudioRecord(Context context) {

    AudioRecord audioRecord = null;
    // This is the platform minimum buffer for these settings, so the recorder holds as little
    // audio as the device allows.
    int minBufferSize = getMinBufferSize();
    boolean hasRecordAudioPermission =
        PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
    if (hasRecordAudioPermission) {
      audioRecord =
          new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, minBufferSize);
      // A recorder that failed to initialise is replaced by null, the same result as a missing
      // permission, so callers must check for null.
      if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        audioRecord = null;
      }
    }

    return audioRecord;
  }

  public static int getMinBufferSize() {
    return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
  }

  public static MediaCodec createAacEncoder() throws IOException {
    final MediaCodecInfo mediaCodecInfo = findAacEncoder();
    // When no encoder lists AAC, this throws an unchecked RuntimeException rather than the
    // declared IOException.
    if (null == mediaCodecInfo) {
      throw new RuntimeException(mimeType + " encoder is not available");
    }

    final MediaFormat format =
        MediaFormat.createAudioFormat(mimeType, sampleRate, 1);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);

    // The platform chooses the codec by type here, so the search above only confirms that an AAC
    // encoder exists.
    MediaCodec mediaCodec = MediaCodec.createEncoderByType(mimeType);
    mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    return mediaCodec;
  }

  private static MediaCodecInfo findAacEncoder() {
    final int numCodecs = MediaCodecList.getCodecCount();
    for (int i = 0; i < numCodecs; i++) {
      final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (codecInfo.isEncoder()) {
        final String[] types = codecInfo.getSupportedTypes();
        for (String type : types) {
          // The match ignores case, and the first encoder that lists AAC is returned.
          if (type.equalsIgnoreCase(mimeType)) {
            return codecInfo;
          }
        }
      }
    }
    return null;
  }

  private static final int bitRate = 96000;

  private static void logMessage(String msg) {
    // Logging is disabled.
  }
}
