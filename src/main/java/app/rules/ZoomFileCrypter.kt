/*
 * Adapts a blocking encrypt call into a suspending EncryptionService method that returns a
 * FileResult holding either the produced file or an error.
 */
package app.rules

import android.app.Application
import app.result.FileResult
import java.io.File
import kotlin.coroutines.suspendCoroutine

class ZoomFileCrypter(

    private val application: Application,

    private val zoomIdEncryption: ZoomIdEncryption

) : EncryptionService {

    override suspend fun encryptFile(input: File, output: File): FileResult<File> {

        // Because runCatching hands any failure to resumeWith, an exception from encrypt is
        // rethrown at this suspension point and handled by the catch below.
        try {

            // Suspends until the continuation is resumed with the resulting file
            val encryptedFile = suspendCoroutine<File> { it.resumeWith(runCatching { zoomIdEncryption.encrypt(input, output) }) }

            return FileResult.ResultFactory.success(encryptedFile)

        } catch (ex: Exception) {

            ex.printStackTrace()

            return FileResult.ResultFactory.error(message = "message = message")

        }


    }

}
