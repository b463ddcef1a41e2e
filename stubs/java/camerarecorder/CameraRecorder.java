// Stand-in for the camera recorder library (package camerarecorder): the camera is a device; the clip it
// "records" is the file named by the system property camerarecorder.clip, handed on to the given path.
package camerarecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraRecorder {
    private String path;

    public void startRecording(String filePath) {
        path = filePath;
    }

    public void stopRecording() {
        if (path == null) return;
        try {
            String clip = System.getProperty("camerarecorder.clip");
            if (clip != null) {
                Files.copy(new File(clip).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                new File(path).createNewFile();
            }
        } catch (IOException e) {
            throw new IllegalStateException("recording failed: " + path, e);
        }
        path = null;
    }

    public void release() {
        path = null;
    }
}
