/*
 * Drives a Camera2 preview onto a SurfaceView or TextureView from successive CameraConfig values.
 * Each onCameraConfigChanged call creates the handler thread and CameraState on first use, then
 * runs four checks in fixed order: facing picks a camera id, size picks an output size and resizes
 * the view buffer, a view change is noted, and finally the camera is closed or opened. Camera and
 * session callbacks arrive on the handler thread. onOpened waits for the render surface if it is
 * not ready, then setupCameraPreview starts a repeating preview request. State lives in the
 * immutable CameraState and is replaced by copy at each step.
 */
package net.torlevo.media.source.video.camera.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.WindowManager

import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat

import net.torlevo.media.source.video.camera.impl.helper.PLVCameraHelper
import net.torlevo.media.source.video.camera.vo.CameraConfig
import net.torlevo.media.source.video.camera.vo.CameraState

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class PLVCamera2 : CameraDevice.StateCallback(), IPLVCamera {
    /**
     * Its looper backs cameraHandler, on which openCamera, session and repeating-request callbacks
     * are delivered; it is quit only in destroy.
     */
    private var cameraHandlerThread: HandlerThread? = null
    private var cameraHandler: Handler? = null

    private var cameraManager: CameraManager? = null

    private var cameraDevice: CameraDevice? = null
    private var cameraCaptureSession: CameraCaptureSession? = null
    /**
     * Null until the first config and again after destroy; the check methods dereference it with
     * !!, so they must run only after onCameraConfigChanged has set it.
     */
    private var currentCameraState: CameraState? = null

    /**
     * Order matters: the size check needs the cameraId from the facing check, the open check
     * consumes the needUpdateCamera flag the earlier checks raise, and the view check compares
     * against the old config, so the new config is stored only at the end.
     */
    override fun onCameraConfigChanged(newCameraConfig: CameraConfig) {
        //1. 初始化
        if (cameraHandlerThread == null) {
            cameraHandlerThread = HandlerThread("plv-camera2-source").apply {
                start()
            }
        }
        if (cameraHandler == null) {
            cameraHandler = Handler(cameraHandlerThread!!.looper)
        }
        // The seed has cameraIndex -1 and size 0x0, so the facing and size checks both run on the
        // first config; for example, width 1280 differs from 0.
        if (currentCameraState == null) {
            cameraManager = newCameraConfig.context.getSystemService(
                Context.CAMERA_SERVICE
            ) as CameraManager
            currentCameraState = CameraState(
                cameraConfig = newCameraConfig,
                cameraId = "",
                cameraIndex = -1,
                cameraWidth = 0,
                cameraHeight = 0,
                cameraOpening = false
            )
        }

        //2. 检查镜头变化
        checkCameraFacingChanged(newCameraConfig)
        //3. 检查预览大小变化
        checkCameraSizeChanged(newCameraConfig)
        //4. 检查渲染目标变化
        checkCameraRenderViewChanged(newCameraConfig)
        //5. 检查镜头开启停止变化
        checkCameraOpenChanged(newCameraConfig)
        //6. 更新当前的镜头Config
        currentCameraState = currentCameraState?.copy(
            cameraConfig = newCameraConfig
        )
    }

    /**
     * stop runs first so the session and device are closed before the thread quits; quitSafely
     * still lets already queued messages run.
     */
    override fun destroy() {
        stop()
        cameraHandler = null
        cameraHandlerThread?.quitSafely()
        cameraHandlerThread = null
        currentCameraState = null
        cameraManager = null
    }

    /**
     * Skips only when a camera was found before and the facing is unchanged; an index of -1,
     * whether seeded or from a failed lookup, forces a new search on every call.
     */
    private fun checkCameraFacingChanged(newCameraConfig: CameraConfig) {
        if (currentCameraState!!.cameraIndex >= 0 &&
            currentCameraState!!.cameraConfig.facing == newCameraConfig.facing
        ) return

        // indexOfFirst gives -1 when no camera reports the requested LENS_FACING; getOrNull then
        // yields null, so the later checks see index -1 and skip sizing and opening.
        val cameraIndex = cameraManager!!.cameraIdList.indexOfFirst {
            cameraManager!!.getCameraCharacteristics(it)[CameraCharacteristics.LENS_FACING] == newCameraConfig.facing.camera2Facing
        }
        val cameraId = cameraManager!!.cameraIdList.getOrNull(cameraIndex) ?: ""
        // Once any step raises the flag, it stays raised until checkCameraOpenChanged clears it;
        // otherwise it is raised only when the found id differs from the current one.
        val needUpdateCamera =
            if (!currentCameraState!!.needUpdateCamera) currentCameraState!!.cameraId != cameraId else true

        currentCameraState = currentCameraState?.copy(
            cameraId = cameraId, cameraIndex = cameraIndex, needUpdateCamera = needUpdateCamera
        )
    }

    /**
     * Compares against the stored chosen size, not the last requested one. If 1000x700 is
     * requested and 1280x720 is chosen, 1280 != 1000, so this check runs again on every call.
     */
    private fun checkCameraSizeChanged(newCameraConfig: CameraConfig) {
        if (currentCameraState!!.cameraWidth == newCameraConfig.width &&
            currentCameraState!!.cameraHeight == newCameraConfig.height
        ) return
        // Without a matching camera there are no characteristics to query.
        if (currentCameraState!!.cameraIndex < 0) return

        val suitableSize = with(PLVCameraHelper) {
            (cameraManager!!.getCameraCharacteristics(currentCameraState!!.cameraId)
            [CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP] as StreamConfigurationMap)
                .getOutputSizes(SurfaceTexture::class.java)
                .findBestSizeFor(newCameraConfig.width, newCameraConfig.height)
        }
        // The view's buffer is sized to the chosen camera size. A TextureView whose surfaceTexture
        // is still null is skipped here and is sized later in getSurfaceTextureFitCamera.
        when (newCameraConfig.renderView) {
            is SurfaceView -> {
                newCameraConfig.renderView.holder.setFixedSize(
                    suitableSize.width, suitableSize.height
                )
            }
            is TextureView -> {
                newCameraConfig.renderView.surfaceTexture?.setDefaultBufferSize(
                    suitableSize.width, suitableSize.height
                )
            }
            null -> Unit
            else -> {
                // Thrown before the state is updated, so the stored size stays as it was.
                throw IllegalArgumentException("Unsupported render view type")
            }
        }

        // Raised when the chosen size differs from the stored one, or kept raised if an earlier
        // step set it.
        val needUpdateCameraSize =
            if (!currentCameraState!!.needUpdateCamera) currentCameraState!!.cameraWidth != suitableSize.width
                    || currentCameraState!!.cameraHeight != suitableSize.height else true

        currentCameraState = currentCameraState?.copy(
            cameraWidth = suitableSize.width, cameraHeight = suitableSize.height,
            needUpdateCamera = needUpdateCameraSize
        )
    }

    /**
     * A different view raises the flag, so the camera is reopened and the new session targets the
     * new surface.
     */
    private fun checkCameraRenderViewChanged(newCameraConfig: CameraConfig) {
        if (currentCameraState!!.cameraConfig.renderView == newCameraConfig.renderView) return

        val needUpdateCameraRequest =
            if (!currentCameraState!!.needUpdateCamera) currentCameraState!!.cameraConfig.renderView != newCameraConfig.renderView
            else true
        currentCameraState = currentCameraState?.copy(
            needUpdateCamera = needUpdateCameraRequest
        )
    }

    /**
     * Proceeds when a flag is raised or when requestOpen differs from cameraOpening.
     */
    private fun checkCameraOpenChanged(newCameraConfig: CameraConfig) {
        //检查是否需要变更
        if (!currentCameraState!!.needUpdateCamera) {
            if (currentCameraState!!.cameraOpening == newCameraConfig.requestOpen) {
                return
            }
        }

        //关闭可能存在的Session
        if (currentCameraState!!.cameraOpening) {
            // An open camera is always stopped here, so a facing, size or view change reopens it
            // from scratch.
            stop()
        }

        // If requestOpen is set but no camera matches, the camera stays closed and the flag is
        // still cleared below.
        if (newCameraConfig.requestOpen && currentCameraState!!.cameraIndex >= 0) {
            if (ActivityCompat.checkSelfPermission(
                    newCameraConfig.context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Thrown before needUpdateCamera is cleared, so the flag stays raised and the next
                // config tries again.
                throw SecurityException("Camera permission is not granted")
            }
            cameraManager!!.openCamera(currentCameraState!!.cameraId, this, cameraHandler)
            // Set right away, before onOpened runs; onOpened uses it together with the id to
            // reject a device that is no longer wanted.
            currentCameraState = currentCameraState?.copy(
                cameraOpening = true
            )
        }

        currentCameraState = currentCameraState?.copy(
            needUpdateCamera = false
        )
    }

    /**
     * In Camera2, closing the device also ends its session, so the session is only stopped and
     * dropped here.
     */
    private fun stop() {
        cameraCaptureSession?.stopRepeating()
        cameraCaptureSession = null
        cameraDevice?.close()
        cameraDevice = null
        currentCameraState = currentCameraState?.copy(
            cameraOpening = false
        )
    }

    // Camera 状态回调
    override fun onOpened(camera: CameraDevice) {
        // Rejects a device that arrives after stop or after a switch to another camera id.
        if (currentCameraState?.cameraOpening != true || camera.id != currentCameraState?.cameraId) {
            camera.close()
            return
        }
        cameraDevice = camera
        currentCameraState?.let {
            val cameraConfig = it.cameraConfig
            //等待SurfaceTexture可用
            when (cameraConfig.renderView) {
                // With no view, the device stays open but no session is created.
                null -> return@let
                is TextureView -> {
                    // Setting the listener replaces any listener already on the view.
                    if (cameraConfig.renderView.surfaceTexture == null) {
                        //等待可用
                        cameraConfig.renderView.surfaceTextureListener =
                            object : TextureView.SurfaceTextureListener {
                                override fun onSurfaceTextureAvailable(
                                    surface: SurfaceTexture,
                                    width: Int,
                                    height: Int
                                ) {
                                    // Reads the cameraDevice field rather than the captured
                                    // camera, so nothing is set up if stop ran in the meantime.
                                    cameraDevice?.let { device -> setupCameraPreview(device) }
                                }

                                override fun onSurfaceTextureSizeChanged(
                                    surface: SurfaceTexture,
                                    width: Int,
                                    height: Int
                                ) {
                                    // Do nothing.
                                }

                                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                                    // Returning true lets the TextureView release its
                                    // SurfaceTexture.
                                    return true
                                }

                                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                                    // Do nothing.
                                }
                            }
                        return@let
                    }
                }
                is SurfaceView -> {
                    // The callback is added, not replaced, so each wait adds another callback to
                    // the holder.
                    if (!cameraConfig.renderView.holder.surface.isValid) {
                        //等待可用
                        cameraConfig.renderView.holder.addCallback(
                            object : SurfaceHolder.Callback {
                                override fun surfaceCreated(holder: SurfaceHolder) {
                                    cameraDevice?.let { device -> setupCameraPreview(device) }
                                }

                                override fun surfaceChanged(
                                    holder: SurfaceHolder, format: Int, width: Int, height: Int
                                ) {
                                    // Do nothing.
                                }

                                override fun surfaceDestroyed(holder: SurfaceHolder) {
                                    // Do nothing.
                                }
                            })
                        return@let
                    }
                }
            }

            //Camera Texture已经可用
            setupCameraPreview(camera)
        }
    }

    /**
     * In both failure cases the device is closed and dropped with its session. cameraOpening is
     * cleared, so the next config can open the camera again.
     */
    override fun onDisconnected(camera: CameraDevice) {
        camera.close()
        cameraDevice = null
        cameraCaptureSession = null
        currentCameraState = currentCameraState?.copy(cameraOpening = false)
    }

    override fun onError(camera: CameraDevice, error: Int) {
        camera.close()
        cameraDevice = null
        cameraCaptureSession = null
        currentCameraState = currentCameraState?.copy(cameraOpening = false)
    }

    /**
     * Reads the current config, so the view is resolved at setup time and not when the camera was
     * opened.
     */
    private fun setupCameraPreview(camera: CameraDevice) {
        val cameraConfig = currentCameraState!!.cameraConfig
        // A SurfaceView's holder surface is used directly; a TextureView first gets its transform
        // and buffer size, then its SurfaceTexture is wrapped.
        val renderSurface = when (cameraConfig.renderView) {
            is SurfaceView -> cameraConfig.renderView.holder.surface
            is TextureView -> Surface(
                getSurfaceTextureFitCamera(
                    cameraConfig.renderView, camera
                )
            )
            else -> throw IllegalArgumentException("Unsupported render view type")
        }
        val previewRequestBuilder = camera.createCaptureRequest(
            CameraDevice.TEMPLATE_PREVIEW
        )
        previewRequestBuilder.addTarget(renderSurface)
        // Auto control plus continuous video autofocus; the frame-rate range comes from the
        // camera's own list.
        previewRequestBuilder[CaptureRequest.CONTROL_MODE] = CaptureRequest.CONTROL_MODE_AUTO
        previewRequestBuilder[CaptureRequest.CONTROL_AF_MODE] =
            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
        previewRequestBuilder[CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE] = getFpsRange(camera)

        camera.createCaptureSession(
            listOf(renderSurface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // The session is stored only once configured, so stop can stop its repeating
                    // request.
                    cameraCaptureSession = session
                    // No capture callback is given, so per-frame results are not observed.
                    session.setRepeatingRequest(
                        previewRequestBuilder.build(),
                        null,
                        cameraHandler
                    )
                }

                // On failure the device stays open with no session until the next stop.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    session.close()
                    cameraCaptureSession = null
                }
            },
            cameraHandler
        )
    }

    private fun getFpsRange(device: CameraDevice): Range<Int> {
        val characteristics = cameraManager?.getCameraCharacteristics(
            device.id
        )
        val fpsRanges = characteristics?.get(
            CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES
        )
        // Takes the last advertised range; if the characteristics or the key are missing, it falls
        // back to a fixed 30..30.
        return fpsRanges?.last() ?: Range<Int>(30, 30)
    }

    /**
     * Scales and rotates the TextureView's content around its centre to match the camera size and
     * the display rotation.
     */
    private fun getSurfaceTextureFitCamera(
        textureView: TextureView,
        camera: CameraDevice
    ): SurfaceTexture? {
        val display =
            (currentCameraState!!.cameraConfig.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // Any rotation value outside the four constants is treated as 0.
        val rotationDegrees = when (display.rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        val viewSize = Size(textureView.width, textureView.height)
        val cameraViewSize = Size(currentCameraState!!.cameraWidth,
            currentCameraState!!.cameraHeight)
        val characteristics = cameraManager!!.getCameraCharacteristics(camera.id)

        // Automatically correct the preview deformation
        val sensorOrientation =
            characteristics[CameraCharacteristics.SENSOR_ORIENTATION] ?: 0
        // Worked case: back lens, sensor 90, display 0 gives (90+0+360)%360 = 90, so the
        // dimensions are swapped.
        val swappedDimensions =
            computeRelativeRotation(
                characteristics, rotationDegrees
            ) % 180 != 0
        // Compare the view crosswise with the camera size when sensor and display orientation differ
        val crossed = (sensorOrientation == 0) != swappedDimensions

        // With view 1080x1920, camera 1920x1080, sensor 90 and display 0, crossed is true, so
        // scaleX = 1080/1080 = 1 and scaleY = 1920/1920 = 1.
        val scaleX = viewSize.width.toFloat() /
                (if (crossed) cameraViewSize.height else cameraViewSize.width)
        val scaleY = viewSize.height.toFloat() /
                (if (crossed) cameraViewSize.width else cameraViewSize.height)
        // The larger factor is used for both axes, so the content covers the whole view and the
        // axis that overflows is cropped.
        val scale = maxOf(scaleX, scaleY)
        val pivotX = viewSize.width / 2f
        val pivotY = viewSize.height / 2f
        val matrix = Matrix().apply {
            if (swappedDimensions) {
                // In the swapped case above, both factors are 1, giving an identity scale.
                setScale(1f / scaleX * scale, 1f / scaleY * scale, pivotX, pivotY)
            } else {
                // Example: back lens, sensor 90, display 90 gives a relative rotation of 180,
                // which is not swapped. With view and camera both 1920x1080, this gives x
                // 1080/1920 = 0.5625 and y 1920/1080 ≈ 1.78.
                setScale(
                    viewSize.height.toFloat() / viewSize.width / scaleY * scale,
                    viewSize.width.toFloat() / viewSize.height / scaleX * scale,
                    pivotX,
                    pivotY
                )
            }
            // Applied after scaling and about the same pivot, turning the content back by the
            // display rotation.
            postRotate(-rotationDegrees.toFloat(), pivotX, pivotY)
        }
        textureView.setTransform(
            matrix
        )
        // Set again because the size check skips a TextureView whose surfaceTexture was still null
        // at that time.
        textureView.surfaceTexture?.setDefaultBufferSize(cameraViewSize.width,
            cameraViewSize.height)

        return textureView.surfaceTexture
    }

    /**
     * Front lenses add the device rotation and other lenses subtract it; the added 360 keeps the
     * value non-negative before the modulo. Example: a front lens with sensor 270 at device 90
     * gives (270+90+360)%360 = 0.
     */
    private fun computeRelativeRotation(
        characteristics: CameraCharacteristics,
        deviceOrientationDegrees: Int
    ): Int {
        val sensorOrientationDegrees =
            characteristics[CameraCharacteristics.SENSOR_ORIENTATION] ?: 0
        val sign: Int =
            if (characteristics[CameraCharacteristics.LENS_FACING] == CameraCharacteristics.LENS_FACING_FRONT) 1 else -1
        return (sensorOrientationDegrees - deviceOrientationDegrees * sign + 360) % 360
    }


}
