/*
 * A byte array output stream that lets code in this package read the backing buffer directly; only
 * the first size() bytes hold written data.
 */
package app.io;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.Intrinsics;

final class ExposedByteArrayStream extends ByteArrayOutputStream {

    public ExposedByteArrayStream(int size) {
        super(size);
    }

    // Returns the internal buffer without copying it.
    public final byte[] getBuffer() {
        byte[] buf = this.buf;
        Intrinsics.checkNotNullExpressionValue(buf, "buf");
        return buf;
    }
}
