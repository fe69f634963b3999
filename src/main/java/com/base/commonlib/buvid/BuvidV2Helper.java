/*
 * Builds a buvid by joining the hardware id and the Android id and hashing the result to uppercase
 * hex. The same inputs always give the same value, so repeat calls on one device agree unless both
 * ids are empty.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Makes a new buvid: the MD5 of the hardware id and the Android id, or of a random UUID where the
 * device gives neither.
 */
public class BuvidV2Helper {
    private static final BuvidV2Helper INSTANCE = new BuvidV2Helper();

    public static BuvidV2Helper getInstance() {
        return INSTANCE;
    }

    public String getBuvidV2(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Before the privacy agreement getHwId gives "", so the Android id alone can feed the
        // hash.
        String source = HwIdHelper.getHwId(context) + (androidId == null ? "" : androidId);
        if (source.isEmpty()) {
            source = UUID.randomUUID().toString();
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8))) {
                // Two uppercase hex digits per byte turn the 16-byte digest into 32 characters,
                // e.g. byte 0x0A becomes "0A".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
