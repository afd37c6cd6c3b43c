package net.torlevo.media.source.video.camera.vo

/**
 * What a camera has applied: the last config, the chosen lens (Camera1 names it by [cameraName],
 * Camera2 by [cameraId]; each sets only its own), the preview size in use, whether it is open, and
 * whether a change is pending that the later steps must apply.
 */
data class CameraState(
    val cameraConfig: CameraConfig,
    val cameraName: String = "",
    val cameraId: String = "",
    val cameraIndex: Int,
    val cameraWidth: Int,
    val cameraHeight: Int,
    val cameraOpening: Boolean,
    val needUpdateCamera: Boolean = false
)
