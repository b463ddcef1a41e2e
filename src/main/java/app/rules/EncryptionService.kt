package app.rules

import app.result.FileResult
import java.io.File

/**
 * Encrypts one file into another and reports the written file.
 */
interface EncryptionService {
    suspend fun encryptFile(input: File, output: File): FileResult<File>
}
