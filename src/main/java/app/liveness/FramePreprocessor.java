/*
 * Runs the stage before detection on its own thread: it takes raw FrameImage objects from
 * session.frameQueue, wraps each in a PictureExtractor and caches its data. It then updates the
 * compress speed stats on the shared event logger and hands the frame to session.resultQueue,
 * which DetectionWorker reads. While the recorder is recording, it also converts the pixels to a
 * YUV buffer that DetectionWorker later queues for video. The catch is outside the loop, so any
 * throwable ends this thread after session.handleError.
 */
package app.liveness;

import ai.advance.common.camera.VideoRecorder;
import ai.advance.common.camera.VideoRecorderUtil;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 预处理相机数据
 */
public final class FramePreprocessor extends Thread {

    public final LivenessSession session;

    public FramePreprocessor(LivenessSession session) {
        super("preprocess_camera_image");
        this.session = session;
    }

    @Override
    public final void run() {
        super.run();
        try {
            List pendingFiles = LivenessSdk.pendingFiles;
            while (session.detecting) {
                FrameImage source;
                if (session.frameQueue != null) {
                    // The bounded 30 ms wait lets the loop notice session.detecting turning false
                    // even when the camera stops sending frames.
                    source = session.frameQueue.poll(30L, TimeUnit.MILLISECONDS);
                    if (source == null) {
                        session.preProcessWaitCount.incrementAndGet();
                        continue;
                    }

                    PictureExtractor data = new PictureExtractor(source);
                    data.cacheFrameData();
                    int compress_fps = session.preProcessCount.incrementAndGet();
                    LivenessEventLogger logger = session.eventLogger;
                    if (compress_fps != 0) {
                        if (logger.prepareStartTime != 0) {
                            logger.addEventInfo("compress_fps", compress_fps / ((System.currentTimeMillis() - logger.prepareStartTime) / 1000f));
                        }
                    }
                    // data.rotation is taken as the per-frame cost; the stats use the same
                    // zero-as-unset min/max rule and running mean as the model stats in
                    // DetectionWorker.
                    int cost = data.rotation;
                    if (logger.compressMaxCostMs < cost || logger.compressMaxCostMs == 0) {
                        logger.compressMaxCostMs = cost;
                    }
                    if (logger.compressMinCost > cost || logger.compressMinCost == 0) {
                        logger.compressMinCost = cost;
                    }
                    logger.compressAvgCost = logger.compressAvgCost + ((cost - logger.compressAvgCost) / compress_fps);

                    if (session.videoHolder.recorder != null && session.videoHolder.recorder.isRecording()) {
                        VideoRecorder recorder = session.videoHolder.recorder;
                        // The pixels are read as ARGB_8888, so they must hold at least
                        // width*height*4 bytes or copyPixelsFromBuffer throws.
                        Bitmap bm = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888);
                        bm.copyPixelsFromBuffer(ByteBuffer.wrap(data.pixels));
                        int colorFormatIndex = recorder == null ? -1 : recorder.getColorFormat();
                        byte[] buffer = VideoRecorderUtil.toYuv(bm, colorFormatIndex);
                        data.buffer = buffer;
                        bm.recycle();
                    }

                    if (session.resultQueue != null) {
                        // 队列满了就丢弃最旧的一帧
                        if (session.resultQueue.size() == (LivenessJNI.loaded ? LivenessJNI.q1() : 2)) {
                            session.preProcessDiscardCount.incrementAndGet();
                            session.resultQueue.poll();
                        }
                        session.resultQueue.offer(data);
                    }
                }
            }
        } catch (Throwable e) {
            session.handleError(e);
        }
    }
}
