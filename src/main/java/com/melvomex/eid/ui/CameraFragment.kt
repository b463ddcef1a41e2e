/*
 * Captures a card photo with CameraView, and the "action" argument ("front", "rear" or "identity")
 * picks the prompt and overlay and later decides which shared view-model path receives the file.
 * Pressing confirm starts autofocus on a central region, and a successful autofocus triggers
 * takePicture. The picture is then written to a new JPEG temp file whose path goes into the
 * activity-scoped SignCsrViewModel before navigating to the matching capture screen. A tap on the
 * preview also autofocuses and so can also take a picture.
 */
package com.melvomex.eid.ui

import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.melvomex.eid.R
import com.melvomex.eid.base.BaseFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CameraFragment : BaseFragment() {
    /**
     * Set as a side effect of createImageFile and read in the toFile callback, which always runs
     * after that call.
     */
    private lateinit var photoPath: String

    /**
     * Scoped to the activity, so the capture screens navigated to afterwards see the stored paths.
     */
    val viewModel: SignCsrViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gss_eid_fragment_camera, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun createImageFile(): File {
        // The second-level timestamp alone could repeat, but createTempFile adds its own unique
        // part to the name, so two captures in the same second still get distinct files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // This can be null when external storage is unavailable, and createTempFile then falls
        // back to the system temp directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            photoPath = absolutePath
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties opening and closing the camera to the view lifecycle, so the fragment never calls
        // open or close itself.
        requireView().findViewById<CameraView>(R.id.camera).setLifecycleOwner(viewLifecycleOwner)

        // If the action is missing or unknown, none of the three branches runs and the layout's
        // default text and overlay stay.
        if (arguments?.getString("action") == "front") {
            requireView().findViewById<TextView>(R.id.gss_eid_title)
                .setText(getString(R.string.gss_eid_front_national_card_capture_message))
            requireView().findViewById<ImageView>(R.id.gss_eid_img_avatar).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.gss_eid_img_barcod).visibility = View.GONE
        }
        if (arguments?.getString("action") == "rear") {
            requireView().findViewById<TextView>(R.id.gss_eid_title)
                .setText(getString(R.string.gss_eid_barcode_national_card_capture_message))
            requireView().findViewById<ImageView>(R.id.gss_eid_img_avatar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.gss_eid_img_barcod).visibility = View.VISIBLE
        }
        if (arguments?.getString("action") == "identity") {
            requireView().findViewById<TextView>(R.id.gss_eid_title)
                .setText(getString(R.string.gss_eid_identity_card_capture_message))
            requireView().findViewById<ImageView>(R.id.gss_eid_img_avatar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.gss_eid_img_barcod).visibility = View.GONE
        }

        // Focuses on a region around the center; the picture is taken once focusing succeeds
        requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The centre point is in view pixels.
            val x: Float = requireView().findViewById<CameraView>(R.id.camera).width / 2f
            val y: Float = requireView().findViewById<CameraView>(R.id.camera).height / 2f

            // The region reaches one fifth of the half-size on each side of the centre. For a
            // 1080-wide view, x is 540 and width is 108, so the region spans 432 to 648
            // horizontally.
            val width: Float = x / 5
            val height: Float = y / 5
            val areaToFocus = RectF(x - width, y + height, x + width, y - height)
            requireView().findViewById<CameraView>(R.id.camera).startAutoFocus(areaToFocus)
        }


        // Tap-to-focus also ends in onAutoFocusEnd, so a successful tap focus takes a picture just
        // like the confirm button.
        requireView().findViewById<CameraView>(R.id.camera)
            .mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);

        requireView().findViewById<CameraView>(R.id.camera)
            .addCameraListener(object : CameraListener() {
                override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
                    super.onAutoFocusEnd(successful, point)
                    // A failed focus takes no picture, and the user has to press or tap again.
                    if (successful) {
                        requireView().findViewById<CameraView>(R.id.camera).takePicture()
                    }
                }

                override fun onPictureTaken(result: PictureResult) {
                    val photoFile: File = createImageFile()
                    // Writes the file asynchronously and runs the block afterwards, which reads
                    // photoPath rather than the block's file parameter.
                    result.toFile(photoFile) {
                        if (arguments?.getString("action") == "front") {
                            viewModel.frontCardPhotoPath = photoPath
                        }
                        if (arguments?.getString("action") == "rear") {
                            viewModel.rearCardPhotoPath = photoPath
                        }
                        // The else belongs only to this check, so "front", "rear" and any other
                        // action go to the national card screen.
                        if (arguments?.getString("action") == "identity") {
                            viewModel.identityCardPhotoPath = photoPath
                            findNavController().navigate(R.id.gss_eid_action_gss_eid_camerafragment_to_gss_eid_captureidentitycardfragment)
                        } else
                            findNavController().navigate(R.id.gss_eid_action_gss_eid_camerafragment_to_gss_eid_capturenationalcardfragment)
                    }
                }
            })
    }
}
