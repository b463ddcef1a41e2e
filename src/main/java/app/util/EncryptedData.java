/*
 * Holds a key byte array, an IV byte array and a data string from its constructor, and exposes the
 * IV as single-line Base64 text.
 */
package app.util;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.Arrays;

public final class EncryptedData {

    private final byte[] keySpec;
    private final byte[] iv;
    private final String data;

    public EncryptedData(byte[] keySpec, byte[] iv, String data) {
        this.keySpec = keySpec;
        this.iv = iv;
        this.data = data;
    }

    public final String getEncodedIv() {
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; trim removes any leftover
        // whitespace around it.
        String encodedIv = Base64.encodeToString(iv, 2);
        return StringsKt.trim((CharSequence) encodedIv).toString();
    }

    public final String getData() {
        return data;
    }

    public final byte[] getKeySpec() {
        return keySpec;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptedData)) return false;

        EncryptedData that = (EncryptedData) other;
        // Intrinsics.areEqual falls back to Object.equals, which compares arrays by reference. Two
        // instances holding separate arrays with the same bytes are therefore unequal.
        return Intrinsics.areEqual(keySpec, that.keySpec)
                && Intrinsics.areEqual(iv, that.iv)
                && Intrinsics.areEqual(data, that.data);
    }

    public int hashCode() {
        // Content hashing of the arrays still agrees with equals, because equal instances share
        // the same arrays.
        int result = Arrays.hashCode(keySpec);
        result = result * 31 + Arrays.hashCode(iv);
        return result * 31 + data.hashCode();
    }

    public String toString() {
        String keyHex = Arrays.toString(keySpec);
        String ivHex = Arrays.toString(iv);
        String dataValue = data;
        StringBuilder sb = new StringBuilder();
        sb.append("EncryptedData(");
        sb.append("keyspec=");
        sb.append(keyHex);
        sb.append(", iv=");
        sb.append(ivHex);
        sb.append(", data=");
        sb.append(dataValue);
        sb.append(")");
        return sb.toString();
    }
}
