/*
 * Picks the supported camera size closest to a requested one. Sizes with the same aspect ratio are
 * ranked by height gap first, and only when none match is every size ranked by height alone. Both
 * extension functions convert platform sizes to the local Size, run that search, and map the
 * winner back to its original object.
 */
package net.torlevo.media.source.video.camera.impl.helper

import android.hardware.Camera
import kotlin.math.abs

object PLVCameraHelper {

    data class Size(val width: Int, val height: Int)

    fun findBestSize(preferSize: Size, supportSizes: List<Size>): Size {
        val preferRatio = preferSize.width / preferSize.height.toFloat()
        var bestSize: Size? = null
        var bestHeightDiff = Float.MAX_VALUE

        for (supportSize in supportSizes) {
            val ratio = supportSize.width / supportSize.height.toFloat()
            // Ratios within 0.01 count as equal. For 1280x720, 1920x1080 (gap 360) loses to
            // 1280x720 (gap 0), and 640x480 is skipped.
            if (abs(ratio - preferRatio) <= 0.01) {
                if (abs(supportSize.height - preferSize.height) < bestHeightDiff) {
                    bestHeightDiff = abs(supportSize.height - preferSize.height).toFloat()
                    bestSize = supportSize
                }
            }
        }

        // 没有相同宽高比的尺寸时，只按高度差挑选
        if (bestSize == null) {
            for (supportSize in supportSizes) {
                if (abs(supportSize.height - preferSize.height) < bestHeightDiff) {
                    bestHeightDiff = abs(supportSize.height - preferSize.height).toFloat()
                    bestSize = supportSize
                }
            }
        }

        /**
         * An empty size list leaves bestSize null, so this throws.
         */
        return bestSize!!
    }

    fun List<Camera.Size>.findBestSizeFor(width: Int, height: Int): Camera.Size {
        val preferSize = Size(width, height)
        val supportSizes = map { Size(it.width, it.height) }
        val bestSize = findBestSize(preferSize, supportSizes)
        return this[supportSizes.indexOf(bestSize)]
    }

    fun Array<android.util.Size>.findBestSizeFor(width: Int, height: Int): android.util.Size {
        val preferSize = Size(width, height)
        val supportSizes = map { Size(it.width, it.height) }
        val bestSize = findBestSize(preferSize, supportSizes)
        return this[supportSizes.indexOf(bestSize)]
    }

}
