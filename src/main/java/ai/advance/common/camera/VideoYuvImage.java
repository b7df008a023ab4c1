/*
 * Holds a YUV frame buffer with its timestamp, storing and returning the array reference itself.
 */
package ai.advance.common.camera;

public final class VideoYuvImage {
    final byte[] yuvData;
    final long timestamp;

    public VideoYuvImage(byte[] yuvData, long timestamp) {
        this.yuvData = yuvData;
        this.timestamp = timestamp;
    }

    public byte[] getYuvImage() {
        return yuvData;
    }
}
