/*
 * Writes PDF bytes into a pdf folder under the app's external Documents directory and reports the
 * outcome as a FileResult. exportPdf hands the bytes to saveDocument, which calls writeFile and
 * re-wraps its status. On success, exportPdf rebuilds the target path with buildDocumentFile
 * rather than reusing the file that was returned. Both directory properties create their folder on
 * every read, so any path lookup can throw if the folder cannot be made. createCacheFile is
 * separate and only names a random file in the cache directory.
 */
package document.store

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import app.result.FileResult
import app.result.Status.ERROR
import app.result.Status.LOADING
import app.result.Status.SUCCESS
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URI
import java.util.UUID

class DocumentFileStore(
    private val context: Context,
    private val gson: Gson
) {

    companion object {
        private const val PDF = ".pdf"
        private const val TXT = ".txt"
        private const val DIRECTORY_DOCUMENTS = "Received Document"
        private const val DIRECTORY_PDF = "$DIRECTORY_DOCUMENTS/pdf"
        private const val DIRECTORY_TEXT = "$DIRECTORY_DOCUMENTS/text"
    }


    /**
     * Recomputed on each access: it resolves the pdf folder and creates it if absent, so callers
     * get an existing directory or an exception.
     */
    private val pdfDirectoryUri: URI
        get() {
            val documentDirectory = File(getDocumentsDirectory(), DIRECTORY_PDF)
            ensureDirectory(documentDirectory)
            return documentDirectory.toURI()
        }

    private val textDirectoryUri: URI
        get() {
            val documentDirectory = File(getDocumentsDirectory(), DIRECTORY_TEXT)
            ensureDirectory(documentDirectory)
            return documentDirectory.toURI()
        }

    /**
     * Returns a File object only and creates nothing on disk; the random UUID keeps repeated calls
     * from producing the same name.
     */
    fun createCacheFile(): File {
        return File(context.cacheDir, "cache_file_${UUID.randomUUID()}$PDF")
    }

    suspend fun exportPdf(uniqueId: String, content: ByteArray): FileResult<File> {
        val result = saveDocument(File(pdfDirectoryUri),
            uniqueId,
            PDF,
            content)

        return when (result.status) {
            // For uniqueId "abc" this resolves to abc.pdf inside the pdf folder, the same path
            // that writeFile wrote to.
            SUCCESS -> FileResult.success(buildDocumentFile(uniqueId, PDF))
            LOADING -> FileResult.loading(null)
            ERROR -> FileResult.error("${result.message}", null)
        }


    }


    private fun ensureDirectory(dir: File) {
        // mkdirs is tried only when the directory is missing, and a false return from it means the
        // directory could not be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw Exception("can't create directory , path = ${dir}")
        }
    }

    private fun buildDocumentFile(uniqueId: String, extension: String): File {
        val fileName = uniqueId + extension
        return when (extension) {
            PDF -> File(File(this.pdfDirectoryUri), fileName)
            TXT -> File(File(this.textDirectoryUri), fileName)
            else -> {
                throw IllegalArgumentException("mime type is not correct")
            }
        }

    }


    /**
     * Can be null when external storage is unavailable; File(null, child) then treats the child as
     * a relative path.
     */
    private fun getDocumentsDirectory(): File? =
        context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)



    private suspend fun saveDocument(
        dir: File,
        fileName: String,
        extension: String,
        bytes: ByteArray
    ): FileResult<File> {
        val result = writeFile(dir, fileName + extension, bytes)

        return when (result.status) {
            SUCCESS -> FileResult.success(result.data, "${result.message}")
            LOADING -> FileResult.loading(null)
            ERROR -> FileResult.error("${result.message}", null)
        }


    }

    private suspend fun writeFile(
        dir: File,
        fileName: String,
        bytes: ByteArray
    ): FileResult<File> {
        var os: OutputStream? = null
        return try {

            // An existing file with this name is overwritten, since FileOutputStream opens without
            // append.
            val documentFile = File(dir, fileName)
            os = FileOutputStream(documentFile)
            os.write(bytes)
            os.flush()
            os.close()

            FileResult.success(documentFile, documentFile.path)

        } catch (e: Exception) {
            e.printStackTrace()
            FileResult.error("${e.message}", null)

        } finally {
            os?.close()
        }
    }


}
