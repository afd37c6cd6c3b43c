package net.torlevo.media.source.video.camera.impl

/**
 * Every call builds a new PLVCamera2; it never returns PLVCamera1.
 */
private object IPLVCameraInstanceFactory : () -> IPLVCamera {

    override fun invoke(): IPLVCamera {
        return PLVCamera2()
    }
}
