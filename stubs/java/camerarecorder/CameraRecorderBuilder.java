// Stand-in for the camera recorder library (package camerarecorder): builds a recorder on the given view.
package camerarecorder;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class CameraRecorderBuilder {
    public CameraRecorderBuilder(Activity activity, GLSurfaceView view) {
    }

    public CameraRecorderBuilder lensFacing(CameraFacing lensFacing) {
        return this;
    }

    public CameraRecorderBuilder videoSize(int width, int height) {
        return this;
    }

    public CameraRecorderBuilder cameraSize(int width, int height) {
        return this;
    }

    public CameraRecorderBuilder recordNoFilter(boolean noFilter) {
        return this;
    }

    public CameraRecorderBuilder mute(boolean mute) {
        return this;
    }

    public CameraRecorderBuilder enableRecording(boolean enable) {
        return this;
    }

    public CameraRecorderBuilder enablePreview(boolean enable) {
        return this;
    }

    public CameraRecorder build() {
        return new CameraRecorder();
    }
}
