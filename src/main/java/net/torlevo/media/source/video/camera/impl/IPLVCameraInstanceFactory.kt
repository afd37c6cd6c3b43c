package net.torlevo.media.source.video.camera.impl

import net.torlevo.media.source.video.camera.vo.CameraConfig

/**
 * Every call builds a new PLVCamera2; it never returns PLVCamera1.
 */
private object IPLVCameraInstanceFactory : () -> IPLVCamera {

    override fun invoke(): IPLVCamera {
        return PLVCamera2()
    }
}

/**
 * A camera that follows the configs it is handed. [instance] is the one shared camera, made once by
 * the factory above, which is private to this file.
 */
interface IPLVCamera {

    fun onCameraConfigChanged(newCameraConfig: CameraConfig)

    fun destroy()

    companion object {
        val instance: IPLVCamera by lazy(IPLVCameraInstanceFactory)
    }
}
