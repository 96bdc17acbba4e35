package com.duapps.ad;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The SDK's 8-byte block cipher (DES, CBC) for the configs it gets: the seed is the IV.
 */
public final class BlockCipher {
    private BlockCipher() {
    }

    /** Eight bytes from offset, big-endian. */
    public static long seedFromBytes(byte[] bytes, int offset) {
        long seed = 0;
        for (int i = 0; i < 8; i++) {
            seed = (seed << 8) | (bytes[offset + i] & 0xff);
        }
        return seed;
    }

    /** Decrypts whole blocks; the caller trims the zero padding. */
    public static byte[] decrypt(byte[] data, byte[] key, long seed) {
        byte[] iv = new byte[8];
        for (int i = 7; i >= 0; i--, seed >>>= 8) {
            iv[i] = (byte) seed;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
