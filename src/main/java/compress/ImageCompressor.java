package compress;

import app.util.CompressibleFile;

/**
 * An image file that shrinks itself before upload (see
 * IssueByReceiptActivity). compress works off the UI thread through CompressibleFile.compressAsync
 * and hands the file back to the listener on the UI thread once it is done.
 */
public class ImageCompressor extends CompressibleFile {

    /** Files above 500 KB are scaled down. */
    private static final long THRESHOLD = 500_000L;

    private static final float COMPRESS_RATIO = 0.8f;

    public ImageCompressor(String path) {
        super(path);
    }

    public void compress(CompressListener listener) {
        compressAsync(THRESHOLD, COMPRESS_RATIO, listener);
    }
}
