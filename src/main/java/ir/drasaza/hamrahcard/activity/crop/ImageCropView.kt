/*
 * A titled image tile inflated from crop_view, whose initial drawable and title come from the
 * CropView XML attributes. A host activity calls bindCropClick, so that a tap on the container
 * checks camera and storage permissions. When any permission is missing, the tap requests them and
 * stores the caller's request code in AppUtils.lastRequestCode. When a result comes back, the host
 * passes it to parseActivityResult, which reads a Uri from the "path" extra and shows it in
 * imageView through Glide.
 */
package ir.drasaza.hamrahcard.activity.crop

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.ContextCompat
import ir.drasaza.hamrahcard.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.util.AppUtils

class ImageCropView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    private var containerLayout: ConstraintLayout
    /**
     * imageDrawable, title and subtitle keep the values read from XML in init; setImageDrawable
     * and setTitle change only the views, never these values.
     */
    val imageDrawable: Drawable?
    private var rootView: View
    var imageView: ImageView

    val title: String?
    val subtitle: String?
    private var titleView: TextView

    fun setImageDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Returns true only when all three permissions are already granted. Otherwise it asks for all
     * three in one request with code 10005 and returns false, and the answer arrives later through
     * the activity's permission callback.
     */
    private fun requestCameraPermissions(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(
                activity.applicationContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                activity.applicationContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                activity.applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).toTypedArray(), 10005
            )
            return false
        }
        return true
    }

    private fun loadImage(path: String?, cropView: ImageCropView?) {
        // Glide.with(this) ties the load to this view, and the corners are rounded with a 10 pixel
        // radius.
        Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(cropView!!.imageView)
    }

    private fun getPathFromResult(
        expectedRequestCode: Int,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        loadImage: (path: String) -> Unit
    ): Uri? {
        // A result with any other request code is ignored and returns null without reading the
        // intent.
        if (requestCode == expectedRequestCode) {
            try {
                val imagePath: Uri? = intent!!.getParcelableExtra("path")
                loadImage.invoke(imagePath.toString())
                return imagePath!!
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    fun parseActivityResult(
        expectedRequestCode: Int,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ): Uri? {
        // Passes getPathFromResult a loader that draws the path into this view's own imageView.
        return getPathFromResult(
            expectedRequestCode, requestCode, resultCode, intent
        ) {
            loadImage(it, this)
        }
    }

    fun onPermissionResult(requestCode: Int, activity: Activity) {

    }

    fun bindCropClick(requestCode: Int, activity: Activity) {
        containerLayout.setOnClickListener {
            // Remember the request code while permissions are still being asked for
            if (!requestCameraPermissions(activity))
                AppUtils.lastRequestCode = requestCode
        }
    }

    init {
        // Inflating with attachToRoot set to true adds crop_view's views as children of this
        // layout, which has to happen before the findViewById calls below.
        rootView = LayoutInflater.from(context).inflate(R.layout.crop_view, this, true)
        containerLayout = rootView.findViewById(R.id.containerCrop)
        imageView = rootView.findViewById(R.id.imageView)
        titleView = rootView.findViewById(R.id.titleTextView)
        val array: TypedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.CropView, 0, 0)
        // The vals are assigned inside the try, and the finally block recycles the TypedArray even
        // if reading an attribute throws.
        try {
            imageDrawable = array.getDrawable(R.styleable.CropView_setImageDrawable)
            title = array.getString(R.styleable.CropView_setTitle)
            subtitle = array.getString(R.styleable.CropView_setSubTitle)
            imageView.setImageDrawable(imageDrawable)
            titleView.text = title
        } finally {
            array.recycle()
        }
    }
}
