/*
 * Drives the legacy android.hardware.Camera by comparing each incoming config with the state
 * applied last. The first config creates that state and an orientation listener. Every config then
 * runs the check steps in a fixed order: resolve the camera index, open or close, set size, focus
 * and frame rate, attach the view, rotate, and start preview. The steps share the needUpdateCamera
 * flag: opening or switching sets it, the middle steps re-apply while it is set, and the
 * start-preview step clears it.
 */
package net.torlevo.media.source.video.camera.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.WindowManager

import android.support.v4.app.ActivityCompat

import net.torlevo.media.source.video.camera.impl.helper.PLVCameraHelper
import net.torlevo.media.source.video.camera.vo.CameraConfig
import net.torlevo.media.source.video.camera.vo.CameraFacing
import net.torlevo.media.source.video.camera.vo.CameraState

internal class PLVCamera1 : IPLVCamera {

    // region 属性

    private var camera: Camera? = null
    private var orientationEventListener: OrientationEventListener? = null
    /**
     * Null before the first config and again after destroy. Its cameraConfig is the last applied
     * config, which the checks compare new ones against.
     */
    private var currentCameraState: CameraState? = null


    // endregion


    // region 公开方法

    override fun onCameraConfigChanged(newCameraConfig: CameraConfig) {
        if (currentCameraState == null) {
            // An index of -1 forces the facing step to search. needUpdateCamera is not passed, so
            // its default applies.
            currentCameraState = CameraState(
                cameraConfig = newCameraConfig,
                cameraName = "",
                cameraIndex = -1,
                cameraWidth = 0,
                cameraHeight = 0,
                cameraOpening = false,
            )

            val context = newCameraConfig.context
            observeOrientationChanged(context) {
                // Reads the latest applied config, so orientation callbacks use the current facing.
                currentCameraState?.cameraConfig?.let { checkDisplayOrientationChanged(it) }
            }
        }

        checkCameraFacingChanged(newCameraConfig)
        checkCameraOpenChanged(newCameraConfig)
        checkCameraParamsChanged(newCameraConfig)
        checkCameraRenderViewChanged(newCameraConfig)
        checkDisplayOrientationChanged(newCameraConfig)
        checkStartPreview(newCameraConfig)

        // Stored only after every step has run, so each step compares against the previous config.
        // If a step throws, the old config stays recorded.
        currentCameraState = currentCameraState?.copy(cameraConfig = newCameraConfig)
    }

    // endregion

    private fun checkCameraFacingChanged(newCameraConfig: CameraConfig) {
        // Searches only on first use or after a facing change. The first camera with a matching
        // facing wins. If none matches, the index stays as it was, which is -1 on first use, and
        // the open step then skips opening.
        if (currentCameraState!!.cameraIndex >= 0
            && currentCameraState!!.cameraConfig.facing == newCameraConfig.facing
        ) return

        for (i in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == newCameraConfig.facing.camera1Facing) {
                // The flag asks for reopening only when the index differs: switching from the back
                // camera at 0 to the front camera at 1 sets it.
                currentCameraState = currentCameraState?.copy(
                    cameraName = "$i",
                    cameraIndex = i,
                    needUpdateCamera = currentCameraState!!.cameraIndex != i
                )
                break
            }
        }
    }

    private fun checkCameraOpenChanged(newCameraConfig: CameraConfig) {
        // An open camera is always released first, so a facing switch closes the old camera before
        // opening the new one.
        if (!currentCameraState!!.needUpdateCamera
            && currentCameraState!!.cameraOpening == newCameraConfig.requestOpen
        ) return

        if (currentCameraState!!.cameraOpening) {
            stop()
        }

        if (newCameraConfig.requestOpen
            && currentCameraState!!.cameraIndex >= 0
        ) {
            if (ActivityCompat.checkSelfPermission(newCameraConfig.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw SecurityException("Camera permission is not granted")
            }

            camera = Camera.open(currentCameraState!!.cameraIndex)
            currentCameraState = currentCameraState?.copy(cameraOpening = true)
        }

        // Set on every path past the early return, so the size, view and preview steps re-apply to
        // the newly opened camera. After a close, checkStartPreview finds no camera and just
        // clears the flag.
        currentCameraState = currentCameraState?.copy(needUpdateCamera = true)
    }

    private fun checkCameraParamsChanged(newCameraConfig: CameraConfig) {
        // The stored width and height belong to the size actually chosen. If that size differs
        // from the request, this check passes again on later calls.
        if (!currentCameraState!!.needUpdateCamera
            && currentCameraState!!.cameraWidth == newCameraConfig.width
            && currentCameraState!!.cameraHeight == newCameraConfig.height
        ) return

        val contextCamera = camera ?: return
        val bestSize = with(PLVCameraHelper) {
            contextCamera.parameters.supportedPreviewSizes
                .findBestSizeFor(newCameraConfig.width, newCameraConfig.height)
        }

        // The parameters getter returns a separate object, so these edits take effect only when
        // written back through the setter.
        contextCamera.parameters = contextCamera.parameters.apply {
            setPreviewSize(bestSize.width, bestSize.height)

            // Prefer continuous video focus, then continuous picture, then auto
            supportedFocusModes.minByOrNull {
                // The lowest rank wins, so the list [auto, continuous-picture] yields
                // continuous-picture, with rank 1.
                when (it) {
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO -> 0
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE -> 1
                    Camera.Parameters.FOCUS_MODE_AUTO -> 2
                    else -> Int.MAX_VALUE
                }
            }?.let(this::setFocusMode) ?: run {
                focusMode = supportedFocusModes[0]
            }

            // Takes the last listed range and reads each bound through the min and max index
            // constants.
            val bestFps = supportedPreviewFpsRange.last()
            setPreviewFpsRange(bestFps[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], bestFps[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])
        }

        // Carries the flag over unchanged, so checkStartPreview still sees the pending update.
        currentCameraState = currentCameraState?.copy(
            cameraWidth = bestSize.width,
            cameraHeight = bestSize.height,
            needUpdateCamera = currentCameraState!!.needUpdateCamera
        )
    }

    private fun checkCameraRenderViewChanged(newCameraConfig: CameraConfig) {
        if (!currentCameraState!!.needUpdateCamera
            && currentCameraState!!.cameraConfig.renderView == newCameraConfig.renderView
        ) return

        val camera = camera ?: return

        // Only SurfaceView and TextureView are accepted; a null view removes the preview display.
        when (val renderView = newCameraConfig.renderView) {
            null -> camera.setPreviewDisplay(null)
            is SurfaceView -> camera.setPreviewDisplay(renderView.holder)
            is TextureView -> camera.setPreviewTexture(renderView.surfaceTexture)
            else -> throw IllegalArgumentException("Unsupported render view type")
        }

        currentCameraState = currentCameraState?.copy(needUpdateCamera = currentCameraState!!.needUpdateCamera)
    }

    private fun checkDisplayOrientationChanged(newCameraConfig: CameraConfig) {
        // Has no unchanged-config check. The orientation listener also calls this with the last
        // applied config, so every rotation event re-applies the angle.
        val contextCamera = camera ?: return

        val displayRotationDegree = with(newCameraConfig.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            when (defaultDisplay.rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> 0
            }
        }

        val cameraRotationDegree = with(Camera.CameraInfo()) {
            Camera.getCameraInfo(currentCameraState!!.cameraIndex, this)
            when (newCameraConfig.facing) {
                // The front camera is mirrored, so the sum is negated: sensor 270 at display 90
                // gives (360 - 0) % 360 = 0. For the back camera, sensor 90 gives 90 at display 0
                // and 0 at display 90.
                CameraFacing.FRONT -> (360 - (orientation + displayRotationDegree) % 360) % 360
                CameraFacing.BACK -> (orientation - displayRotationDegree + 360) % 360
            }
        }

        contextCamera.setDisplayOrientation(cameraRotationDegree)
    }

    private fun checkStartPreview(newCameraConfig: CameraConfig) {
        // Every path below clears the flag.
        if (!currentCameraState!!.needUpdateCamera) return

        if (camera == null) {
            currentCameraState = currentCameraState?.copy(needUpdateCamera = false)
            return
        }

        if (newCameraConfig.requestOpen) {
            camera!!.startPreview()
        }

        currentCameraState = currentCameraState?.copy(needUpdateCamera = false)
    }

    /**
     * Dropping the state makes the next config start over with index -1 and a new orientation
     * listener.
     */
    override fun destroy() {
        stop()
        stopOrientationObserver()
        currentCameraState = null
    }

    private fun stop() {
        // Preview stops before release. Clearing the field makes later steps return early until a
        // camera is opened again.
        camera?.stopPreview()
        camera?.release()
        camera = null

        currentCameraState = currentCameraState?.copy(cameraOpening = false)
    }

    private fun observeOrientationChanged(context: Context, onChanged: () -> Unit) {
        // Any earlier listener is disabled first, so at most one stays enabled.
        stopOrientationObserver()
        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                onChanged()
            }
        }.apply {
            enable()
        }
    }

    private fun stopOrientationObserver() {
        orientationEventListener?.disable()
        orientationEventListener = null
    }
}
