// Stand-in for the camera recorder library (package camerarecorder): the lens the recorder opens.
package camerarecorder;

public enum CameraFacing {
    FRONT(1), BACK(0);

    private final int facing;

    CameraFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }
}
