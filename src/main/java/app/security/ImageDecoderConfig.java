/*
 * Static helpers that set an ImageDecoder's allocator to software or hardware, or its memory
 * policy to low-RAM; each changes only the decoder passed in.
 */
package app.security;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderConfig {
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useLowRamMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }
}
