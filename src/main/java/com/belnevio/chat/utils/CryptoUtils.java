package com.belnevio.chat.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The parm= encoding that the server reads and answers in: Base64 of the UTF-8 bytes.
 */
public class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text, Context context) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text, Context context) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
