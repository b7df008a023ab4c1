/*
 * Records camera YUV frames into an MPEG-4 file, using an H.264 (video/avc) MediaCodec encoder
 * feeding a MediaMuxer. startEncoding configures the muxer and encoder, then starts a
 * RecorderThread that calls encode repeatedly until encoding is cleared or maxDurationMillis
 * elapses. queueFrame, on the producer side, holds at most three pending frames and counts down
 * frameLatch to wake an encode pass waiting on an empty queue. Each encode pass converts one frame
 * to the encoder's colour format, submits it, and drains at most one output buffer into the muxer.
 * stopEncoding and abortEncoding clear encoding and release the codecs under secondaryLock;
 * abortEncoding also deletes the output file.
 */
package ai.advance.common.recorder_old;

import ai.advance.common.camera.VideoRecorderServer;
import ai.advance.common.camera.VideoYuvImage;
import ai.advance.common.utils.JsonUtils;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class VideoRecorder implements VideoRecorderServer {

  /**
   * Runs encode in a loop on its own thread; an exception from one pass is swallowed so a single
   * bad frame does not end the recording.
   */
  public class RecorderThread extends Thread {
    public RecorderThread() {
      super("liveness_video_recorder_thread");
    }

    @Override
    public void run() {
      // startTime is read on every loop pass to enforce maxDurationMillis.
      startTime = System.currentTimeMillis();
      while (encoding) {
        try {
          encode();
        } catch (Exception ignored) {

        }

        long duration = System.currentTimeMillis() - startTime;

        // Example: with maxDurationMillis 5000, the first pass that ends 5000 ms or more after
        // startTime calls stopEncoding, which clears encoding and so ends the while loop.
        if (duration >= maxDurationMillis) stopEncoding();
      }

      super.run();
    }
  }

  static final int FLAG_ENCODE = 1;
  private static final String MIME_TYPE_AVC = "video/avc";

  static final int I_FRAME_INTERVAL = 1; // 1 seconds between I-frames

  int videoWidth; // 视频宽度
  int videoHeight; // 视频高度
  int maxDurationMillis; // 最大录制时间
  int colorFormat; // 颜色格式

  int videoRotation; // 旋转角度
  File outputFile;
  /**
   * Set by stopEncoding or abortEncoding; once it is set and frameQueue is empty, encode returns
   * without doing work.
   */
  volatile boolean stopRequested;
  volatile boolean aborted;

  /** 优先使用的颜色格式 */
  private int priorityColorFormat;

  ConcurrentLinkedQueue<byte[]> pendingBuffers;
  /**
   * Shared output of convertNv21 and convertI420, sized width*height*3/2, so it holds only the
   * most recent converted frame.
   */
  byte[] yuvBuffer;
  /**
   * bitRate (200,000 bps by default) and frameRate are read only in startEncoding, so their
   * setters must be called before startEncoding to affect a recording.
   */
  private int bitRate = 200 * 1000;
  private int frameRate = 30;
  /**
   * Counts frames discarded by queueFrame because the queue was full; reported as
   * lost_model_frame_count and reset by startEncoding.
   */
  private int lostFrameCount = 0;
  /**
   * Millisecond offset from the first frame to the last frame whose output buffer was written;
   * encode skips any frame with a smaller offset.
   */
  private long lastEncodedTime;

  ConcurrentLinkedQueue<VideoYuvImage> frameQueue;
  MediaCodec videoEncoder;
  MediaCodec audioEncoder;
  MediaMuxer muxer;
  /**
   * Stays null until the encoder reports its output format, and encode writes no samples while it
   * is null; startEncoding resets it.
   */
  Integer videoTrackIndex;
  Integer audioTrackIndex;
  /**
   * Only reported by getVideoConfig; the queue limit in queueFrame is fixed at three frames.
   */
  private int encodeQueueMaxSize = 10;

  /**
   * True from a successful startEncoding until stop or abort; it drives the RecorderThread loop
   * and gates queueFrame.
   */
  volatile boolean encoding;

  /** 等待新帧入队的 latch */
  volatile CountDownLatch frameLatch;

  /**
   * frameLock guards encode's wait for a new frame; secondaryLock makes a frame's codec work and
   * releaseCodecs exclude each other, so codecs are not released halfway through a frame.
   */
  final Object frameLock = new Object();
  final Object secondaryLock = new Object();
  private RecorderThread recorderThread;

  public enum MediaType {
    VideoType,
    AudioType
  }

  @SuppressLint("MissingPermission")
  public VideoRecorder() {
    frameQueue = new ConcurrentLinkedQueue<>();
    pendingBuffers = new ConcurrentLinkedQueue<>();
  }

  @Override
  public void setVideoRotation(int angle) {
    videoRotation = angle;
  }

  @Override
  public void setFrameRate(int rate) {
    this.frameRate = rate;
  }

  @Override
  public void setBitRate(int bitRate) {
    logMessage("比特率：" + bitRate);
    this.bitRate = bitRate;
  }

  @Override
  public void setPriorityColorFormat(int format) {
    priorityColorFormat = format;
  }

  private void logMessage(String message) {
  }

  /**
   * Called from encode when the encoder reports INFO_OUTPUT_FORMAT_CHANGED; muxer.start must
   * follow addTrack because a started MediaMuxer accepts no new tracks.
   */
  private void addTrack(MediaType mediaType, MediaFormat newFormat) {
    if (mediaType == MediaType.VideoType) {
      videoTrackIndex = muxer.addTrack(newFormat);
    } else if (mediaType == MediaType.AudioType) {
      audioTrackIndex = muxer.addTrack(newFormat);
    }

    if (videoTrackIndex != null) {
      muxer.start();
    }
  }

  @Override
  public void queueFrame(final VideoYuvImage image) {
    // Frames that arrive while not encoding are dropped without being counted.
    if (encoding) {
      long startTime = System.currentTimeMillis();

      // 只保存最近的三帧
      if (frameQueue.size() > 2) {
        frameQueue.poll();

        // Example: with three frames already queued, the oldest is removed, the count rises by
        // one, and the new frame makes three again.
        lostFrameCount++;
      }
      frameQueue.add(image);

      // Releases the latch encode may be blocked on, so a waiting pass picks up this frame at
      // once.
      if (frameLatch != null && frameLatch.getCount() > 0) {
        frameLatch.countDown();
      }
    }
  }

  @Override
  public void setEncodeQueueMaxSize(int size) {
    this.encodeQueueMaxSize = size;
  }

  /**
   * Unlike stopEncoding, this deletes the output file and nulls outputFile, so a later
   * getVideoConfig reports no meta_data. Codecs are released only when both the encoder and the
   * muxer exist.
   */
  public void abortEncoding() {
    encoding = false;
    if (outputFile != null) {
      outputFile.delete();
      outputFile = null;
    }
    if (videoEncoder != null && muxer != null) {
      synchronized (secondaryLock) {
        releaseCodecs();
      }

      stopRequested = true;
      aborted = true;
      // Fresh queues replace the ones releaseCodecs just cleared, and the latch is then released
      // so a blocked encode pass returns.
      frameQueue = new ConcurrentLinkedQueue<>();
      pendingBuffers = new ConcurrentLinkedQueue<>();
      // 编码线程等待新帧时持有 frameLock，因此不加锁唤醒
      CountDownLatch latch = this.frameLatch;
      if (latch != null && latch.getCount() > 0L) {
        latch.countDown();
      }
    }
  }

  int queuedFrameCount;
  int encodedFrameCount;
  private long firstFrameTimestamp;
  private long startTime;

  /**
   * One pass takes a frame (or waits for one), converts it, submits it to the encoder and drains
   * at most one encoded buffer.
   */
  public void encode() {
    long startTime = System.currentTimeMillis();
    if (!this.encoding) {
      return;
    }
    // After a stop request with nothing queued, nothing is left to encode.
    if (this.stopRequested && this.frameQueue.size() == 0) {
      return;
    }

    VideoYuvImage image = this.frameQueue.poll();
    if (image == null) {
      // 队列为空时等待新帧入队
      synchronized (this.frameLock) {
        // A new latch is made for each wait; queueFrame, stopEncoding or abortEncoding counts it
        // down. The await has no timeout, so one of these calls must happen to release the thread.
        this.frameLatch = new CountDownLatch(1);
        try {
          if (this.encoding && this.frameQueue.isEmpty()) this.frameLatch.await();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        image = this.frameQueue.poll();
      }
    }
    if (image != null) synchronized (this.secondaryLock) {
      // Checked again under the lock because stop or abort may have released the codecs while this
      // thread waited.
      if (!this.encoding) return;
      // The first queued frame's timestamp becomes time zero for presentation times.
      if (this.queuedFrameCount == 0) this.firstFrameTimestamp = image.getTimestamp();
      // Example: first frame at 1000 ms, last written frame at 1066 ms gives lastEncodedTime 66; a
      // frame stamped 1050 (offset 50) is skipped.
      if ((float) (image.getTimestamp() - this.firstFrameTimestamp) < this.lastEncodedTime) {
        return;
      }
      long startConvert = System.currentTimeMillis();
      byte[] yuv420 = this.convertFrame(videoWidth, videoHeight, image);
      long finishConvert = System.currentTimeMillis();

      // Waits up to 200,000 µs (200 ms) for an input buffer; if none is free the frame is not
      // submitted, but an output buffer is still drained.
      int inputIndex = this.videoEncoder.dequeueInputBuffer(200000L);
      // Converts the millisecond offset to microseconds, e.g. 1033 - 1000 = 33 ms becomes 33,000
      // µs.
      long presentationTimeUs = (image.getTimestamp() - this.firstFrameTimestamp) * 1000L;

      // A frame stamped earlier than the first frame gives a negative offset and is neither
      // submitted nor drained.
      if (presentationTimeUs >= 0) {
        if (inputIndex >= 0) {
          ByteBuffer inputBuffer = this.getInputBuffer2(MediaType.VideoType, inputIndex);
          inputBuffer.clear();
          inputBuffer.put(yuv420);
          this.videoEncoder.queueInputBuffer(
              inputIndex, 0, yuv420.length, presentationTimeUs, 0); // 不能置为 EOS
          this.queuedFrameCount++;
        }

        // 写出 buffer
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Only one output buffer is taken per pass, waiting up to 200 ms, so encoded data that
        // lags behind its input is written on later passes.
        int outputIndex = this.videoEncoder.dequeueOutputBuffer(bufferInfo, 200000L);

        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
          // 暂无可用输出
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
          this.addTrack(MediaType.VideoType, this.videoEncoder.getOutputFormat());
        } else if (outputIndex >= 0) {
          ByteBuffer outputBuffer = this.getOutputBuffer2(MediaType.VideoType, outputIndex);
          if (outputBuffer == null) {
            return;
          }

          // Limits the buffer to the valid bytes the codec reported, so writeSampleData reads
          // exactly bufferInfo.size bytes.
          outputBuffer.position(bufferInfo.offset);
          outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
          // Buffers produced before the video track exists are released without being written.
          if (this.videoTrackIndex != null) {
            long startWriteTimestamp = System.currentTimeMillis();
            this.muxer.writeSampleData(videoTrackIndex, outputBuffer, bufferInfo);
          }
          this.videoEncoder.releaseOutputBuffer(outputIndex, false);
          // Set from the current input frame's offset, not from the presentation time of the
          // output buffer just written.
          this.lastEncodedTime = (image.getTimestamp() - this.firstFrameTimestamp);
          this.encodedFrameCount++;
        }
      }
    }
  }

  /** Release resources */
  public void releaseCodecs() {
    // Each release has its own try so that one failure does not skip the rest; MediaMuxer.stop
    // throws if the muxer was never started, and that error is swallowed here.
    try {
      if (videoEncoder != null) videoEncoder.release();
    } catch (Exception ignored) {
    }
    try {
      if (audioEncoder != null) audioEncoder.release();
    } catch (Exception ignored) {
    }
    try {
      if (muxer != null) {
        muxer.stop();
        muxer.release();
      }
    } catch (Exception ignored) {
    }

    frameQueue.clear();
    pendingBuffers.clear();
  }

  @Override
  public JSONObject getVideoConfig() {
    JSONObject obj = new JSONObject();
    JSONObject configObj = new JSONObject();
    JsonUtils.putOpt(configObj, "encode_frame_count", encodedFrameCount);
    JsonUtils.putOpt(configObj, "lost_model_frame_count", lostFrameCount);
    JsonUtils.putOpt(configObj, "encode_queue_max_size", encodeQueueMaxSize);
    JSONObject objMeta = new JSONObject();
    if (outputFile != null && outputFile.exists()) {
      // Size in megabytes as a float, e.g. 2,621,440 bytes gives 2.5.
      JsonUtils.putOpt(objMeta, "length", (float) (outputFile.length() / 1024.0f / 1024.0f));
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
          mediaMetadataRetriever.setDataSource(outputFile.getPath());
          String width = mediaMetadataRetriever.extractMetadata(18);
          String height = mediaMetadataRetriever.extractMetadata(19);
          String duration = mediaMetadataRetriever.extractMetadata(9);
          JsonUtils.putOpt(objMeta, "size", width + "*" + height);
          JsonUtils.putOpt(objMeta, "duration", duration);
          JsonUtils.putOpt(
              objMeta, "frame_count", mediaMetadataRetriever.extractMetadata(32)); // 总帧数
        } catch (Throwable ignore) {
        }
        JsonUtils.putOpt(obj, "meta_data", objMeta);
      }
    }
    JsonUtils.putOpt(obj, "config", configObj);
    return obj;
  }

  @Override
  public int getColorFormat() {
    return colorFormat;
  }

  /**
   * Returns the codec-owned buffer for an index obtained from dequeueInputBuffer; the buffer is
   * valid only until that index is queued back.
   */
  private ByteBuffer getInputBuffer2(MediaType mediaType, int inputIndex) {
    return (mediaType == MediaType.VideoType ? videoEncoder : audioEncoder).getInputBuffer(inputIndex);
  }

  private ByteBuffer getOutputBuffer2(MediaType mediaType, int outputIndex) {
    return (mediaType == MediaType.VideoType ? videoEncoder : audioEncoder).getOutputBuffer(outputIndex);
  }

  /**
   * 根据支持的颜色格式转换
   *
   * @param width 宽度
   * @param height 高度
   * @param image 原始帧
   * @return 转换后的 YUV 数据
   */
  private byte[] convertFrame(int width, int height, VideoYuvImage image) {
    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) // 21
    {
      return convertNv21(width, height, image);
    } else {
      return convertI420(width, height, image);
    }
  }

  /**
   * Copies the luma plane unchanged, then swaps the two bytes of each interleaved chroma pair.
   * Example for 4x2: ySize 8, so bytes 8,9 and 10,11 trade places.
   */
  private byte[] convertNv21(int width, int height, VideoYuvImage image) {
    // Allocated once per frame size and reused for every frame, so the returned array is overwritten
    // by the next conversion. At 640x480 it holds 460,800 bytes.
    if (yuvBuffer == null || yuvBuffer.length != (width * height * 3) / 2) yuvBuffer = new byte[(width * height * 3) / 2];

    byte[] yuvImage = image.getYuvImage();
    int ySize = width * height;
    if (ySize >= 0) {
      System.arraycopy(yuvImage, 0 /* srcPos */, yuvBuffer, 0 /* dstPos */, ySize);
    }

    // 交换每对相邻的色度字节
    for (int i = ySize; i < (ySize * 3) / 2; i++) {
      if ((i + 1) % 2 == 0) {
        yuvBuffer[i] = yuvImage[i - 1];
        yuvBuffer[i - 1] = yuvImage[i];
      }
    }
    return yuvBuffer;
  }

  /**
   * Splits interleaved chroma pairs into two planes: the second byte of each pair fills the plane
   * starting at ySize, the first fills the plane starting at ySize + ySize/4.
   */
  private byte[] convertI420(int width, int height, VideoYuvImage image) {
    if (yuvBuffer == null || yuvBuffer.length != (width * height * 3) / 2) yuvBuffer = new byte[(width * height * 3) / 2];

    byte[] yuvImage = image.getYuvImage();
    int ySize = width * height;
    if (ySize >= 0) {
      System.arraycopy(yuvImage, 0 /* srcPos */, yuvBuffer, 0 /* dstPos */, ySize);
    }
    // 交错排列的色度数据拆分为两个平面
    int uOffset = ySize + ySize / 4;
    int vOffset = ySize;
    for (int i = vOffset; i < (ySize * 3) / 2; i += 2) {

      yuvBuffer[uOffset] = yuvImage[i];
      yuvBuffer[vOffset] = yuvImage[i + 1];
      uOffset++;
      vOffset++;
    }

    return yuvBuffer;
  }

  @Override
  public synchronized void stopEncoding() {
    if (!encoding) {
      return;
    }

    encoding = false;

    // The wake-up is needed only when codecs exist, since only then can an encode pass be waiting.
    if (videoEncoder != null && muxer != null) {
      stopRequested = true;
      if (frameLatch != null && frameLatch.getCount() > 0) {
        frameLatch.countDown();
      }
    }
    synchronized (secondaryLock) {
      releaseCodecs();
    }
  }

  @Override
  public void startEncoding(int width, int height, int maxDurationMillis, File outputFile) {
    this.videoWidth = width;
    this.videoHeight = height;
    this.maxDurationMillis = maxDurationMillis;
    this.outputFile = outputFile;
    this.stopRequested = false;
    this.aborted = false;
    this.queuedFrameCount = 0;
    this.encodedFrameCount = 0;
    this.lostFrameCount = 0;
    this.lastEncodedTime = 0;
    this.videoTrackIndex = null;
    if (this.outputFile.exists()) {
      this.outputFile.delete();
    }
    MediaCodecInfo videoCodecInfo = null;
    try {
      // getCanonicalPath and the MediaMuxer constructor can throw IOException; both are caught
      // here.
      muxer = new MediaMuxer(this.outputFile.getCanonicalPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
      muxer.setOrientationHint(videoRotation);
    } catch (Exception e) {
        return;
    }

    videoCodecInfo = VideoRecorderUtil.findEncoder("video/avc");

    if (videoCodecInfo != null) {
      // selectColorFormat returns 0 when the codec lists no accepted 4:2:0 format.
      colorFormat = VideoRecorderUtil.selectColorFormat(videoCodecInfo, "video/avc");
      try {
        videoEncoder = MediaCodec.createByCodecName(videoCodecInfo.getName());
      } catch (Exception e) {
        return;
      }
      MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE_AVC, width, height);
      logMessage("放入的 bitRate:" + bitRate);
      format.setInteger(MediaFormat.KEY_BIT_RATE, this.bitRate);
      format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
      format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
      format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
      // configure must come before start in MediaCodec's lifecycle; CONFIGURE_FLAG_ENCODE selects
      // encoder mode.
      videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      videoEncoder.start();

      // encoding must be true before the thread starts, or the RecorderThread loop would exit at
      // once.
      encoding = true;
      recorderThread = new RecorderThread();
      recorderThread.start();
    }
  }

  @Override
  public boolean isRecording() {
    return encoding;
  }

  /**
   * Number of frames waiting to be encoded, normally 0 to 3 given queueFrame's limit.
   */
  public int getVideoYuvImageSize() {
    return frameQueue.size();
  }

  public boolean isEncodingStarted() {
    return encoding;
  }
}
