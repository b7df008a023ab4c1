/*
 * Turns one camera frame into base64 pictures of several kinds. cacheFrameData first reduces the
 * frame to a 300x300 pixel buffer, through LivenessJNI.oO00 when LivenessJNI.OoOOOoo() is true and
 * through a JPEG decode otherwise. The LOG_PICTURE, FULL_FACE and FACE_COMPARISON cases of
 * getPictureBase64 read that buffer or its size, so cacheFrameData must run before them. The other
 * cases decode the frame afresh, and the eye and mouth crops rely on the face field, which the
 * caller sets.
 */
package app.liveness;

import ai.advance.common.utils.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class PictureExtractor {

    /**
     * Its position and boxes drive the crops; this class never assigns it.
     */
    public FaceInfo face;
    /**
     * Size of the cached pixel buffer; cacheFrameData sets both width and height to 300.
     */
    public int width;
    public int height;
    public int rotation;
    public long timestamp;
    /**
     * ARGB bytes, 4 per pixel, filled by cacheFrameData.
     */
    public byte[] pixels;
    public FrameImage frame;
    public byte[] buffer;

    public PictureExtractor(FrameImage frame) {
        this.frame = frame;
    }

    /**
     * The rectangle is given as fractions of the bitmap size: left 0.25 and width 0.5 on a
     * 400-wide bitmap give x 100 and width 200. Any failure, such as a box past the edge or a null
     * bitmap, returns null.
     */
    public static Bitmap cropBitmap(RectF rectF, Bitmap bitmap) {
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            return Bitmap.createBitmap(bitmap, (int) (rectF.left * bitmapWidth), (int) (rectF.top * bitmapHeight), (int) (bitmapWidth * rectF.width()), (int) (bitmapHeight * rectF.height()), null, false);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Each case builds and recycles its own bitmaps and returns the compressed base64 text. Cases
     * that cannot build a picture, such as those with no face set, return null.
     */
    public final String getPictureBase64(PictureType type) {
        switch (type) {
            case LOG_PICTURE:
                String picture = null;

                // A size of 0 means no log picture is made, and null is returned.
                int extractSize = LivenessJNI.oOOO();

                if (extractSize != 0) {

                    // copyPixelsFromBuffer needs at least width*height*4 bytes in the cached
                    // buffer.
                    Bitmap original_bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    original_bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(this.pixels));
                    Bitmap picture_bitmap = BitmapUtil.scaleBitmap(original_bitmap, extractSize);
                    picture = BitmapUtil.base64AndRecycle(picture_bitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());

                    original_bitmap.recycle();

                }

                return picture;
            case FULL_FACE:

                String fullFaceBase64 = null;
                if (this.face == null) {
                    break;
                }
                boolean cutOut11 = LivenessJNI.loaded && LivenessJNI.OoOOOoo();
                int cameraQuality = LivenessConfig.getCompressQuality();
                Bitmap fullFaceBitmap = this.frame.scaleToBitmap(cameraQuality, this.frame.getWidth(), cutOut11);
                // The face square is 1.1 times the face height, measured against the cached height
                // and scaled to the full bitmap. It is centred on the face horizontally and starts
                // at the face top. Example: top 60 and bottom 160 on a 300-high cache with a
                // 900-high bitmap give 100/300*900*1.1 = 330 pixels.
                final float USE_A_SMALLER_FACE_VALUE = (float) 1.1;
                float faceCenterXRate = (this.face.position.right - this.face.position.left) / 2 + this.face.position.left;
                faceCenterXRate /= this.width;
                float faceCenterX = faceCenterXRate * fullFaceBitmap.getWidth();
                float faceRate = this.face.position.top / this.height;
                float faceCenterY = faceRate * fullFaceBitmap.getHeight();
                float faceWidthRate = this.face.position.bottom - this.face.position.top;
                faceWidthRate /= this.height;
                int faceWidth = (int) (faceWidthRate * fullFaceBitmap.getHeight() * USE_A_SMALLER_FACE_VALUE);
                // A square too big for either side is not cropped; instead the whole bitmap is
                // scaled to 300.
                if (faceWidth < fullFaceBitmap.getWidth() && faceWidth < fullFaceBitmap.getHeight()) {
                    // The crop is clamped inside the bitmap: a centre x of 100 with a side of 330
                    // gives 100-165 = -65, which is clamped to 0.
                    int faceLeft = Math.max(0, Math.min((int) (faceCenterX - faceWidth / 2), fullFaceBitmap.getWidth() - faceWidth));
                    int faceTop = Math.max(0, Math.min((int) faceCenterY, fullFaceBitmap.getHeight() - faceWidth));
                    Bitmap faceBitmap = Bitmap.createBitmap(fullFaceBitmap, faceLeft, faceTop, faceWidth, faceWidth);
                    fullFaceBitmap.recycle();
                    fullFaceBitmap = BitmapUtil.scaleBitmap(faceBitmap, 300);
                    faceBitmap.recycle();
                    fullFaceBase64 = BitmapUtil.base64AndRecycle(fullFaceBitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
                } else {
                    Bitmap scaledFullFaceBitmap = BitmapUtil.scaleBitmap(fullFaceBitmap, 300);
                    fullFaceBitmap.recycle();
                    fullFaceBase64 = BitmapUtil.base64AndRecycle(scaledFullFaceBitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
                }
                return fullFaceBase64;
            case AUDIT:
                throw new NullPointerException();
            case FACE_COMPARISON:
                // Scaled to 200 and always JPEG, whatever compress format is configured.
                Bitmap original_bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                original_bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(this.pixels));

                Bitmap cmpBitmap = BitmapUtil.scaleBitmap(original_bitmap, 200);
                original_bitmap.recycle();
                return BitmapUtil.base64AndRecycle(cmpBitmap, Bitmap.CompressFormat.JPEG, LivenessConfig.getCompressQuality());
            case LEFT_EYE:
                // LEFT_EYE returns entry 0 and RIGHT_EYE entry 1 of getEyeImages; a null array,
                // from a missing frame or face, gives null.
                String[] eyeImages = this.getEyeImages(this.face);
                if (eyeImages == null || eyeImages.length == 0) {
                    break;
                }
                return eyeImages[0];
            case RIGHT_EYE:
                String[] eyeImages1 = this.getEyeImages(this.face);
                if (eyeImages1 == null || eyeImages1.length == 0) {
                    break;
                }
                return eyeImages1[1];
            case ORIGINAL:
                // The full frame at the configured quality, with no crop or scaling.
                Bitmap bitmap1 = this.frame.decodeBitmap(LivenessConfig.getCompressQuality());
                return BitmapUtil.base64AndRecycle(bitmap1, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
            case BLINK:
                // Both the size and the flag come from LivenessJNI, falling back to 0 and false
                // when the library is not loaded.
                boolean USE_NDK_IMAGE = LivenessJNI.loaded && LivenessJNI.OoOOOoo();
                int USE_NDK_IMAGE_RATIO = LivenessJNI.loaded ? LivenessJNI.OOooooOOo0() : 0;
                return BitmapUtil.base64AndRecycle(this.frame.scaleToBitmap(LivenessConfig.getCompressQuality(), USE_NDK_IMAGE_RATIO, USE_NDK_IMAGE), LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
            case MOUTH:
                String imageBase64 = null;
                if (this.frame != null && this.face != null) {
                    Bitmap bitmap = this.frame.decodeBitmap(LivenessConfig.getCompressQuality());
                    imageBase64 = BitmapUtil.base64AndRecycle(cropBitmap(this.face.mouthBox, bitmap), Bitmap.CompressFormat.JPEG, LivenessConfig.getCompressQuality());
                    bitmap.recycle();
                }
                return imageBase64;
            case FAR:
                // The target size falls back to 600 when the native value is 0 or the library is
                // not loaded.
                int farPicSize = LivenessJNI.loaded ? LivenessJNI.OOooooO() : 0;
                Bitmap farBitmap = this.frame.scaleToBitmap(LivenessConfig.getCompressQuality(), farPicSize == 0 ? 600 : farPicSize, LivenessJNI.loaded && LivenessJNI.OoOOOoo());
                return BitmapUtil.base64AndRecycle(farBitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
            case NEAR:
                // Native path: LivenessJNI.oO00 fills a buffer 300 wide whose row count keeps the
                // frame's aspect ratio. A 640x480 frame gives 300*640/480 = 400 rows and 300*400*4
                // bytes; a return of -1 means no bitmap is built.
                int nearFacePictureBaseSize = 300;

                Bitmap nearFacePictureBitmap = null;
                int quality = LivenessConfig.getCompressQuality();
                final boolean isEnabledNDKImage = LivenessJNI.loaded && LivenessJNI.OoOOOoo();
                if (isEnabledNDKImage) {
                    int l1 = (int) ((float) (nearFacePictureBaseSize * this.frame.getWidth()) / this.frame.getHeight());
                    byte[] nearBuffer = new byte[nearFacePictureBaseSize * l1 * 4];
                    boolean result = LivenessJNI.loaded && LivenessJNI.oO00(this.frame.getYuvData(), this.frame.getYuvFormat(),
                            this.frame.getWidth(), this.frame.getHeight(), nearBuffer,
                            nearFacePictureBaseSize, false, this.frame.rotation) != -1;
                    if (result) {
                        nearFacePictureBitmap = Bitmap.createBitmap(nearFacePictureBaseSize, l1, Bitmap.Config.ARGB_8888);
                        nearFacePictureBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(nearBuffer));
                    }
                    if (nearFacePictureBitmap != null) {
                        return BitmapUtil.base64AndRecycle(nearFacePictureBitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
                    }
                }
                // fall back to decoding a JPEG of the frame when the native conversion is off or failed
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                if (LivenessSdk.getCameraId() == BitmapUtil.getBackCameraId()) {
                    this.frame.compressToJpeg(new Rect(0, 0, this.frame.getWidth(), this.frame.getHeight()), quality, byteBuffer);
                } else {
                    this.frame.compressToJpeg(new Rect(0, 0, this.frame.getWidth(), this.frame.getHeight()), quality, byteBuffer);
                }

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap originBitmap = BitmapUtil.decodeRGBStreamToBitmap(byteBuffer, options);
                // Rotation and mirroring are applied before scaling, so the scaled picture keeps
                // the corrected orientation.
                originBitmap = BitmapUtil.fixRotate(originBitmap, this.frame.isMirror, this.frame.rotation);
                originBitmap = BitmapUtil.flipBitmap(originBitmap);
                JSONObject configJson = LivenessConfig.getConfigJson();
                // Two config keys tune the scaling: looperScaleFarImage is false when absent, and
                // looperScaleNearPercent is -1 without a config, while optDouble gives NaN when
                // only the key is missing.
                boolean isLandScape = configJson != null && configJson.optBoolean("looperScaleFarImage");
                JSONObject resizeConfig = LivenessConfig.getConfigJson();
                float userDefineResizeRate = resizeConfig == null ? -1 : (float) resizeConfig.optDouble("looperScaleNearPercent");
                nearFacePictureBitmap = BitmapUtil.scaleBitmap(originBitmap, nearFacePictureBaseSize, isLandScape, userDefineResizeRate);
                // The isRecycled check avoids recycling the same bitmap twice.
                if (!originBitmap.isRecycled()) {
                    originBitmap.recycle();
                }

                return BitmapUtil.base64AndRecycle(nearFacePictureBitmap, LivenessConfig.getCompressFormat(), LivenessConfig.getCompressQuality());
        }

        return null;
    }

    /**
     * Fills the pixel buffer that later cases read, and records the frame time and extraction
     * cost. When the native path is off or returns -1, it decodes a quality-80 JPEG of the frame,
     * fixes rotation and mirroring, flips it, and scales it to width 300.
     */
    public final void cacheFrameData() {

        long startTime = System.currentTimeMillis();
        int ver = LivenessConfig.DEFAULT_FLAG;
        byte[] pixels = null;
        int extractSize = 300;
        if (LivenessJNI.loaded && LivenessJNI.OoOOOoo()) {
            pixels = new byte[extractSize * extractSize * 4];
            boolean result = LivenessJNI.loaded && LivenessJNI.oO00(this.frame.getYuvData(), this.frame.getYuvFormat(),
                    this.frame.getWidth(), this.frame.getHeight(),
                    pixels, extractSize, true,
                    this.frame.rotation) != -1;
            if (!result) {
                pixels = null;
            }
        }

        if (pixels == null) {
            final int frameWidth = this.frame.getWidth();
            Bitmap.Config inPreferredConfig = Bitmap.Config.ARGB_8888;
            int targetSize = extractSize;

            // Example: a 1280-wide frame gives a sample size of 4 (1280/300 truncated); frames
            // under 300 wide give 0, which BitmapFactory treats as 1.
            int sampleSize = (int) ((float) frameWidth / targetSize);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = inPreferredConfig;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapUtil.decodeRGBStreamToBitmap(this.frame.getJpegStream(80), options);
            bitmap = BitmapUtil.flipBitmap(BitmapUtil.fixRotate(bitmap, this.frame.isMirror, this.frame.rotation));

            Bitmap finalBitmap = null;
            Matrix matrix = new Matrix();
            // The same factor on both axes keeps the aspect ratio, so a 320x240 bitmap becomes
            // 300x225.
            float cmpRate = (float) targetSize / bitmap.getWidth();
            matrix.setScale(cmpRate, cmpRate);
            finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();

            pixels = BitmapUtil.getPixelsARGB(finalBitmap);
            finalBitmap.recycle();
        }

        this.pixels = pixels;
        this.width = 300;
        this.height = this.width;
        this.timestamp = this.frame.createdTime;
        // milliseconds spent extracting the pixels
        this.rotation = (int) (System.currentTimeMillis() - startTime);
    }

    /**
     * Decodes the frame once and crops two JPEG images by face.eyeBox; returns null when the frame
     * or face is missing.
     */
    public final String[] getEyeImages(FaceInfo face) {
        if (this.frame == null || face == null) {
            return null;
        } else {
            String[] images = new String[2];
            Bitmap bitmap = this.frame.decodeBitmap(LivenessConfig.getCompressQuality());
            images[0] = BitmapUtil.base64AndRecycle(cropBitmap(face.eyeBox, bitmap), Bitmap.CompressFormat.JPEG, LivenessConfig.getCompressQuality());
            images[1] = BitmapUtil.base64AndRecycle(cropBitmap(face.eyeBox, bitmap), Bitmap.CompressFormat.JPEG, LivenessConfig.getCompressQuality());
            bitmap.recycle();
            return images;
        }
    }

}
