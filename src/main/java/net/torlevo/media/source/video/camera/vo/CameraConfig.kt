/*
 * Immutable camera settings built through Builder. Builder starts from 1280x720, front-facing,
 * with no render view and requestOpen false, and overrides only what its setters are given.
 */
package net.torlevo.media.source.video.camera.vo

import android.content.Context
import android.view.View

data class CameraConfig(
    val context: Context,
    val width: Int,
    val height: Int,
    val facing: CameraFacing,
    val renderView: View?,
    val requestOpen: Boolean
) {

    companion object {
        val DEFAULT_FACING = CameraFacing.FRONT
        const val DEFAULT_WIDTH = 1280
        const val DEFAULT_HEIGHT = 720
    }

    class Builder {
        private var context: Context? = null
        private var width: Int = DEFAULT_WIDTH
        private var height: Int = DEFAULT_HEIGHT
        private var facing = DEFAULT_FACING
        private var renderView: View? = null
        private var requestOpen = false

        /**
         * Keeps the application context rather than the one passed, so the config does not hold on
         * to an Activity.
         */
        fun context(context: Context) = apply { this.context = context.applicationContext }

        /**
         * Width and height are stored as given, with no check against the sizes the camera
         * supports.
         */
        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun facing(facing: CameraFacing) = apply { this.facing = facing }

        fun renderView(renderView: View?) = apply { this.renderView = renderView }

        fun requestOpen(requestOpen: Boolean) = apply { this.requestOpen = requestOpen }

        /**
         * context() must be called first; otherwise requireNotNull throws
         * IllegalArgumentException.
         */
        fun build(): CameraConfig = CameraConfig(
            requireNotNull(context),
            width,
            height,
            facing,
            renderView,
            requestOpen
        )

    }

}
