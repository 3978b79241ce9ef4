package com.renretia.utils;

/**
 * Base64 decoding for the service's encoded replies. Hands on to android.util.Base64 (API 8+,
 * unlike java.util.Base64), which skips line breaks and other characters outside the alphabet.
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        // Flags are android.util.Base64 flags; bad padding throws IllegalArgumentException.
        return android.util.Base64.decode(str, flags);
    }
}
