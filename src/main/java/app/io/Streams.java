/*
 * Copies an input stream into an output stream through a fixed-size buffer and returns the number
 * of bytes copied. A second entry point uses 8192 as the buffer size when its defaults mask asks
 * for it.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public abstract class Streams {

    public static final long copyTo(InputStream stream, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(stream, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        long bytesCopied = 0L;
        byte[] buffer = new byte[bufferSize];
        int bytes = stream.read(buffer);
        // A read of -1 marks the end of the stream and ends the loop; a read of 0 bytes writes
        // nothing and the loop reads again.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes);
            bytesCopied += (long) bytes;
            bytes = stream.read(buffer);
        }
        return bytesCopied;
    }

    // Uses a buffer size of 8192 when bit 2 of the defaults mask is set.
    public static long copyToWithDefaults(InputStream stream, OutputStream out, int bufferSize, int defaults, Object marker) throws IOException {
        return copyTo(stream, out, (defaults & 2) != 0 ? 8192 : bufferSize);
    }
}
