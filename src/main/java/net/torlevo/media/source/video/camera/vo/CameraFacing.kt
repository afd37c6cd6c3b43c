package net.torlevo.media.source.video.camera.vo

import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics

/**
 * Which lens: its id under Camera1 ([Camera.CameraInfo.facing]) and under Camera2
 * ([CameraCharacteristics.LENS_FACING]).
 */
enum class CameraFacing(val camera1Facing: Int, val camera2Facing: Int) {
    /**
     * Camera1 numbers front 1 and back 0, and Camera2 the reverse. Compare each field only with
     * its own API's values.
     */
    FRONT(Camera.CameraInfo.CAMERA_FACING_FRONT, CameraCharacteristics.LENS_FACING_FRONT),
    BACK(Camera.CameraInfo.CAMERA_FACING_BACK, CameraCharacteristics.LENS_FACING_BACK)
}
