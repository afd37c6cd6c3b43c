/*
 * Keeps one camera config and forwards every change to the shared camera. setup stores the first
 * config. Each change method copies the stored config with one field altered, stores the copy and
 * hands it to IPLVCamera.instance.onCameraConfigChanged. clear destroys the camera and drops the
 * config, so every change method throws until setup is called again.
 */
package net.torlevo.media.source.video.camera

import net.torlevo.media.source.video.camera.impl.IPLVCamera
import net.torlevo.media.source.video.camera.vo.CameraConfig
import net.torlevo.media.source.video.camera.vo.CameraFacing
import android.view.View

object PLVCameraVideoSource {

    private var cameraConfig: CameraConfig? = null;

    fun setup(cameraConfig: CameraConfig) {
        this.cameraConfig = cameraConfig
        IPLVCamera.instance.onCameraConfigChanged(cameraConfig)
    }

    fun changeSize(width: Int, height: Int) {
       // The copy reaches the camera inside also, before the assignment runs. While
       // onCameraConfigChanged executes, this field still holds the previous config.
       cameraConfig = requireConfig().copy(width = width, height = height).also {
           IPLVCamera.instance.onCameraConfigChanged(it)
       }
    }

    fun changeFacing(facing: CameraFacing) {
        cameraConfig = requireConfig().copy(facing = facing).also {
            IPLVCamera.instance.onCameraConfigChanged(it)
        }
    }

    fun changeRenderView(renderView: View?) {
        cameraConfig = requireConfig().copy(renderView = renderView).also {
            IPLVCamera.instance.onCameraConfigChanged(it)
        }
    }

    fun openCamera() {
        cameraConfig = requireConfig().copy(requestOpen = true).also {
            IPLVCamera.instance.onCameraConfigChanged(it)
        }
    }

    fun closeCamera() {
        cameraConfig = requireConfig().copy(requestOpen = false).also {
            IPLVCamera.instance.onCameraConfigChanged(it)
        }
    }

    fun clear() {
        IPLVCamera.instance.destroy()
        cameraConfig = null
    }

    private fun requireConfig() = requireNotNull(cameraConfig) { "Call setup() first" }
}
