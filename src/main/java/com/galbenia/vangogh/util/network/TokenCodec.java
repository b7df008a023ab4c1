/*
 * Packs a token as ciphertext from the crypto bridge followed by a signature over that ciphertext.
 * It also turns an incoming payload into its decoded bytes followed by a block-cipher output. The
 * two encrypt methods differ only in how the ciphertext is produced and report success or the
 * failing step through EncodeResult. They return null for an empty token or on any exception,
 * which they discard without logging. decryptPayload logs exceptions and returns null on empty
 * input or when a step yields null.
 */
package com.galbenia.vangogh.util.network;

import com.galbenia.vangogh.bridge.crypto;
import com.galbenia.vangogh.util.ByteTransform;
import com.galbenia.vangogh.util.Logger;
import com.galbenia.vangogh.util.StringUtils;
import com.datavisorobfus.BlockCipher;

public class TokenCodec {
    /**
     * status 0 means data holds the packed bytes, 1 means encryption returned null and 2 means
     * signing returned null; data stays null unless status is 0.
     */
    public static class EncodeResult {
        public int status = 0;
        public byte[] data = null;
    }

    public static EncodeResult encryptToken(String token) {
        try {
            if (StringUtils.isEmpty(token)) {
                return null;
            }

            EncodeResult result = new EncodeResult();

            byte[] encrypted_ = crypto.encryptForLongToken(token);

            if (encrypted_ == null) {
                result.status = 1;
                return result;
            }

            byte[] signed_ = crypto.sign(encrypted_);

            if (signed_ == null) {
                result.status = 2;
                return result;
            }

            // Layout is ciphertext then signature; for example, 64 and 32 bytes give 96 bytes with
            // the signature starting at offset 64.
            byte[] data = new byte[encrypted_.length + signed_.length];

            System.arraycopy(encrypted_, 0, data, 0, encrypted_.length);

            System.arraycopy(signed_, 0, data, encrypted_.length, signed_.length);

            result.status = 0;
            result.data = data;

            return result;
        } catch (Throwable t) {
        }
        return null;
    }

    public static EncodeResult encryptTokenWithMode(String token, int type) {
        try {
            if (StringUtils.isEmpty(token)) {
                return null;
            }

            EncodeResult result = new EncodeResult();

            byte[] encrypted_ = null;

            // Type 0 encrypts the token's bytes in the platform default charset, while 1 and 2
            // pass the string; any other type leaves encrypted_ null and so reports status 1.
            if (type == 0) {
                encrypted_ = crypto.encryptV(token.getBytes());
            } else if (type == 1) {
                encrypted_ = crypto.encryptVV(token, 0);
            } else if (type == 2) {
                encrypted_ = crypto.encryptZDVV(token);
            }
            if (encrypted_ == null) {
                result.status = 1;
                return result;
            }

            byte[] signed_ = crypto.sign(encrypted_);

            if (signed_ == null) {
                result.status = 2;
                return result;
            }

            byte[] data = new byte[encrypted_.length + signed_.length];

            System.arraycopy(encrypted_, 0, data, 0, encrypted_.length);

            System.arraycopy(signed_, 0, data, encrypted_.length, signed_.length);

            result.status = 0;
            result.data = data;

            return result;
        } catch (Throwable t) {
        }
        return null;
    }

    public static byte[] decryptPayload(byte[] payload) {
        try {
            if (payload == null || payload.length == 0) {
                return null;
            }

            // placeholder key material (48 bytes)
            byte[] sKey = new byte[48];

            // placeholder block data (16 bytes)
            byte[] sBlockData = new byte[16];

            byte[] encodedTarget = ByteTransform.transform(payload);

            if (encodedTarget == null) {
                return null;
            }

            byte[] decodedTarget = new byte[encodedTarget.length];

            {
                for (int i = 0; i < encodedTarget.length; i++) {
                    // Each byte is XORed with the key byte at i modulo 48, cycling over the key,
                    // then bit-inverted.
                    decodedTarget[i] = (byte) ~(byte) (encodedTarget[i] ^ sKey[i % sKey.length]);
                }

                // The cipher input is the n decoded bytes followed by the 16-byte block, so the
                // result has n bytes plus whatever length BlockCipher returns for n + 16 bytes.
                byte[] combineBlockData = new byte[decodedTarget.length + sBlockData.length];

                System.arraycopy(decodedTarget, 0, combineBlockData, 0, decodedTarget.length);
                System.arraycopy(
                        sBlockData, 0, combineBlockData, decodedTarget.length, sBlockData.length);

                byte[] encodedBlockData = BlockCipher.encrypt(combineBlockData);

                if (encodedBlockData == null) {
                    return null;
                }

                byte[] result = new byte[decodedTarget.length + encodedBlockData.length];

                System.arraycopy(decodedTarget, 0, result, 0, decodedTarget.length);
                System.arraycopy(
                        encodedBlockData, 0, result, decodedTarget.length, encodedBlockData.length);

                return result;
            }
        } catch (Throwable t) {
            Logger.logException(t);
            return null;
        }
    }

}
