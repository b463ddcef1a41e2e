/*
 * Shows a loan-facilities contract as a PDF and lets the user accept it. onCreate builds the
 * encryption service, reads the trace id and starts loadFacilitiesDocument, which fetches a Base64
 * document and writes it to disk on an IO coroutine. Once that work ends, the click listeners are
 * attached, so the screen stays inert until the load settles. Accepting sends the same Base64
 * string back with the trace id, then restarts MainActivity in a fresh task. The PDF viewer needs
 * storage permission, and a granted request reopens the file through onRequestPermissionsResult.
 */
package ir.drasaza.hamrahcard.activity.facilities

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import app.result.FileResult
import app.rules.EncryptionService
import app.rules.SensitiveDataHelper
import app.util.CommonUtils
import com.google.gson.Gson
import document.store.DocumentFileStore
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.activity.BaseActivity
import ir.drasaza.hamrahcard.activity.MainActivity
import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesRootDto
import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesSignPdfInput
import ir.drasaza.hamrahcard.services.FacilitiesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class PdfFacilitiesActivity : BaseActivity() {


    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only this
     * screen's request reopens the PDF.
     */
    private val permissionRequestCode = 11001

    private var facilitiesCheckBox: CheckBox? = null
    private var acceptButton: Button? = null
    private var rejectButton: Button? = null
    /**
     * Stays empty until the IO coroutine copies the PDF into the Documents folder; if export,
     * encryption or external storage fails, openPdf receives an empty path.
     */
    var pdfPath: String = ""
    private var pdfImageView: ImageView? = null
    /**
     * Resolved on the first getRetrofit call, which means the first network request.
     */
    private val retrofitLazy: Lazy<Retrofit> = inject(named("retrofit"))
    /**
     * Null when the launching intent has no TRACE_ID extra; it is sent unchanged with both the
     * load and the sign requests.
     */
    private var traceId: String? = ""
    private var signedPdfResult: FileResult<File>? = null
    private var preSignResult: FileResult<File>? = null
    /**
     * The Base64 text exactly as the server sent it; onAcceptClicked posts this string back, not
     * the file written to disk.
     */
    private var signedDocument: String? = null
    // Encryption
    lateinit var encryptionService: EncryptionService



    private fun findViews() {
        acceptButton = findViewById(R.id.btn_accept)
        rejectButton = findViewById(R.id.btn_reject)
        facilitiesCheckBox = findViewById(R.id.check_facilities)
        pdfImageView = findViewById(R.id.iv_show_pdf)
    }

    /**
     * Runs from runOnUiThread after the IO work, posted from a background thread, so it runs after
     * onCreate has returned and findViews has filled the fields the !! calls rely on.
     */
    private fun bindListeners() {
        pdfImageView!!.setOnClickListener { onPdfViewClicked(it) }
        facilitiesCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreementToggled(buttonView, isChecked)
        }
        findViewById<View>(R.id.imgBack).setOnClickListener { onBackClicked(it) }
        acceptButton!!.setOnClickListener { onAcceptClicked(it) }
        rejectButton!!.setOnClickListener { onRejectClicked(it) }
    }

    /**
     * With permission, it opens pdfPath. Without it, API 33 and above asks for READ_MEDIA_IMAGES
     * and older versions ask for WRITE_EXTERNAL_STORAGE, and a grant is handled in
     * onRequestPermissionsResult.
     */
    private fun onPdfViewClicked(view: View) {
        val hasPermission = CommonUtils.hasStoragePermissionForActivity(this)

        if (hasPermission) {
            if (!CommonUtils.openPdf(this, pdfPath)) {
                showMessageDialog(R.string.error, R.string.pdfReaderNotFound, true)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), permissionRequestCode)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            }
        }
    }

    /**
     * Both buttons follow the checkbox, so unchecking it disables accept and reject again.
     */
    private fun onAgreementToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            acceptButton!!.isEnabled = true
            rejectButton!!.isEnabled = true
        } else {
            acceptButton!!.isEnabled = false
            rejectButton!!.isEnabled = false
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }



    /**
     * Rejecting makes no server call and leaves the screen open. It only passes a freshly built
     * byte array to SensitiveDataHelper.wipe.
     */
    private fun onRejectClicked(view: View) {
        val sensitiveDataRegistry = "NA".toByteArray()
        SensitiveDataHelper.wipe(sensitiveDataRegistry)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_facilities)

        // Must be set before loadFacilitiesDocument, because the IO coroutine reads this lateinit
        // field.
        encryptionService = app.rules.ZoomFileCrypter(
            application = application,
            zoomIdEncryption = app.rules.ZoomIdEncryption(application)
        )

        // Read before the load starts, since getSignRequest sends it.
        traceId = intent.getStringExtra("TRACE_ID")
        loadFacilitiesDocument()
        findViews()

    }

    /**
     * Shows the progress dialog, then ends in exactly one of these: a service error, a bail-out
     * after a failed export, or a completed export, encryption and copy. Only the last two attach
     * listeners.
     */
    private fun loadFacilitiesDocument() {
        showProgressDialog()
        FacilitiesClient(getRetrofit()).getSignRequest(traceId, object : Callback<FacilitiesRootDto> {
            override fun onFailure(call: Call<FacilitiesRootDto>, t: Throwable) {
                dismissProgressDialog()
                showServiceError("خطا در برقراری ارتباط سرور", true)
            }

            override fun onResponse(
                call: Call<FacilitiesRootDto>,
                response: Response<FacilitiesRootDto>
            ) {
                // A failed status, a null body or an empty document ends the load with an error.
                val document = if (response.isSuccessful && response.body() != null) response.body()!!.document else null
                if (document.isNullOrEmpty()) {
                    dismissProgressDialog()
                    showServiceError("خطا در برقراری ارتباط سرور", true)
                    return
                }
                signedDocument = document
                // Base64.decode throws IllegalArgumentException on malformed input, which is
                // reported as the same service error as a failed response.
                val pdfDocBytes: ByteArray = try {
                    Base64.decode(document, Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    dismissProgressDialog()
                    showServiceError("خطا در برقراری ارتباط سرور", true)
                    return
                }

                val fileManager = DocumentFileStore(
                    context = this@PdfFacilitiesActivity,
                    gson = Gson()
                )

                // Disk export, encryption and the copy run on the IO dispatcher; UI work is posted
                // back with runOnUiThread.
                GlobalScope.launch(Dispatchers.IO) {
                    // 1) export the decoded PDF
                    val preSign = fileManager.exportPdf(
                        uniqueId = "facilityBeforeSign",
                        content = pdfDocBytes
                    )
                    preSignResult = preSign
                    val preSignFile = preSign?.data
                    // A failed export still attaches the listeners so back works, but pdfPath
                    // stays empty.
                    if (preSignFile == null) {
                        runOnUiThread {
                            dismissProgressDialog()
                            bindListeners()
                        }
                        return@launch
                    }

                    // 2) encrypt it into a new cache file
                    val encTarget = fileManager.createCacheFile()
                    // When encryption yields no file, the Documents copy below is skipped, yet
                    // listeners are still attached.
                    val signed = encryptionService.encryptFile(
                        input     = preSignFile,
                        output    = encTarget
                    )
                    signedPdfResult = signed


                    signed?.data?.let { encryptedFile ->

                        val dir: File? = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        dir?.let {

                            val fileToSave = preSignFile
                            val fileName = encryptedFile.name

                            // pdfPath points to the copy in the app's Documents folder, not the
                            // cache file: the decoded PDF under the encrypted file's name.
                            pdfPath = it.toString() + "/"+ fileName

                            val bytes = fileToSave.readBytes()
                            saveBytesToFile(it, fileName, bytes)
                        }

                    }


                    runOnUiThread {
                        dismissProgressDialog()
                        bindListeners()
                    }
                }
            }
        })






    }


    /**
     * onResponse runs for any HTTP reply, error statuses included, and shows the acceptance dialog
     * in each case; only transport failures reach onFailure.
     */
    private fun onAcceptClicked(view: View) {
        val cacheDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) dataDir else null
        val fileName = "cache_file_" + UUID.randomUUID() + ".pdf"
        val outFile = File(cacheDir, fileName)

        showProgressDialog()

        val facilitiesSignPdfInput =
            FacilitiesSignPdfInput()
                .apply {
                    signedPDF = signedDocument
                }
        FacilitiesClient(getRetrofit()).signPdf(traceId,facilitiesSignPdfInput ,object :
            Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                dismissProgressDialog()
                showServiceError("خطا در برقراری ارتباط سرور", true)
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                dismissProgressDialog()
                showMessageDialog("امضای قرارداد", "قرارداد توسط کاربر پذیرفته شد", "تایید",false
                ) { finishElevator ->

                    val intent = Intent(this@PdfFacilitiesActivity, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK drops this activity's task, so back from
                    // MainActivity cannot return to the contract.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()

                }

            }
        })

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The PDF is reopened only when the permission is now held and the code matches
        // permissionRequestCode; a denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val hasPermission = CommonUtils.hasStoragePermissionForActivity(this)

        if (hasPermission) {

            if (requestCode == permissionRequestCode) {
                if (!CommonUtils.openPdf(this, pdfPath)) {
                    showMessageDialog(R.string.error, R.string.pdfReaderNotFound, true)
                }
            }
        }
    }



    private fun getRetrofit(): Retrofit {
        return retrofitLazy.value
    }

    /**
     * Overwrites any existing file of that name and returns the File even when writing threw. A
     * null array leaves an empty file.
     */
    private fun saveBytesToFile(dir: File,fileName: String,byteArray: ByteArray?):File?{
        var fos: FileOutputStream? = null
        var file: File? = null
        try {
            file = File(dir, fileName)
            fos = FileOutputStream(file)
            byteArray?.let {
                fos.write(it)
            }
            fos.flush()
            fos.close()
        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            fos?.close()
        }
        return file
    }
}
