package app.rules

import android.app.Application
import android.content.Context
import android.util.Base64
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts files with the application's AES key (AES/GCM). The key is made on first use and kept
 * in the app's private preferences. The output holds the 12-byte IV followed by the ciphertext.
 */
class ZoomIdEncryption(private val application: Application) {

    companion object {
        private const val PREFS = "zoom_id_encryption"
        private const val KEY = "file_key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_SIZE = 12
        private const val TAG_BITS = 128
    }

    fun encrypt(input: File, output: File): File {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, applicationKey(), GCMParameterSpec(TAG_BITS, iv))
        output.writeBytes(iv + cipher.doFinal(input.readBytes()))
        return output
    }

    private fun applicationKey(): SecretKey {
        val prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY, null)
        if (stored != null) {
            return SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES")
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        prefs.edit().putString(KEY, Base64.encodeToString(key.encoded, Base64.NO_WRAP)).apply()
        return key
    }
}
