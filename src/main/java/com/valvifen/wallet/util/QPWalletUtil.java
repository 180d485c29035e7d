package com.valvifen.wallet.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.LeveledLogger;

/**
 * Wallet helpers: amounts in fen shown as yuan, decryption of encrypted reply fields, package
 * versions.
 */
public class QPWalletUtil {

    /**
     * Fen to a yuan string with two decimals, e.g. 1234 to "12.34".
     */
    public static String formatAmount(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * Same as formatAmount, for a money value given in fen.
     */
    public static String formatMoney(long fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * AES-decrypts an encrypted reply field. The data is a 16-byte IV followed by the
     * AES/CBC/PKCS5Padding cipher text; the AES key is the first 16 bytes of the SHA-256 of the
     * key string. Returns null when the data cannot be decrypted with this key.
     */
    public static byte[] getDeAesSign(Context context, byte[] data, String key) {
        if (data == null || data.length <= 16 || key == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletUtil", e);
            return null;
        }
    }

    /**
     * Version code of an installed package, or -1 when it is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
