/*
 * Runs a camera QR scanning screen: onCreate binds the views and localized labels, and a
 * WorkflowModel then drives the camera, with its workflowState observer starting the preview on
 * DETECTING and stopping it on SEARCHED. onResume installs a BarcodeProcessor on the CameraSource
 * and moves the model to DETECTING, and onPause freezes the preview, so both rely on
 * setUpWorkflowModel having run first. A photo picked from storage goes a second way, through an
 * ML Kit BarcodeScanning client. On both paths the raw value is either returned as the activity
 * result, when the intent carries key "scanCode", or passed to QrScanHandler. Around this sit a
 * torch toggle shown by the ambient light sensor, a timed tips banner, a help page fetched from a
 * config endpoint, and a broadcast receiver that closes the screen when a device add completes.
 */
package com.google.mlkit

import analytics.Analytics
import app.language.LanguageUtils
import com.obrinex.permissions.callback.PermissionCallback
import config.ConfigConstants
import com.obrinex.permissions.utils.PermissionUtils
import com.obrinex.econetwork.okhttp.OkHttpUtil
import com.obrinex.econetwork.okhttp.OkMethod
import com.obrinex.econetwork.okhttp.RequestData
import com.obrinex.econetwork.okhttp.ResponseCallback
import com.obrinex.econetwork.retrofit.config.APIConfig
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler
import com.obrinex.module.wifi_config_v1.util.ConfigUrlUtil
import com.obrinex.permissions.dialog.PermissionDialogs
import com.obrinex.permissions.utils.PermissionHelper
import com.obrinex.robot.multilang.MultiLangBuilder
import com.obrinex.route.router.Router
import com.obrinex.utils.SpUtils
import com.elnolor.lib_iot_client.HostType
import com.elnolor.lib_iot_client.IOTClient
import com.elnolor.lib_iot_client.IOTLanguage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.base.Objects
import com.google.mlkit.barcodedetection.BarcodeProcessor
import com.google.mlkit.camera.CameraSource
import com.google.mlkit.camera.CameraSourcePreview
import com.google.mlkit.camera.GraphicOverlay
import com.google.mlkit.camera.WorkflowModel
import com.google.mlkit.manage.AmbientLightManager
import com.google.mlkit.manage.BeepManager
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/** Demonstrates the barcode scanning workflow using camera preview.  */
class LiveBarcodeScanningActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Localized torch labels loaded in onCreate; flashOn is shown while the torch is off, as the
     * prompt to turn it on, and flashOff while it is lit.
     */
    private var flashOn: String? = null
    private var flashOff: String? = null
    private lateinit var cameraSourcePreview: CameraSourcePreview
    private lateinit var graphicOverlay: GraphicOverlay
    private var workflowModel: WorkflowModel? = null
    /**
     * Last state the workflow observer acted on; onPause and onResume reset it to NOT_STARTED so
     * that the next DETECTING emission is not dropped as a repeat.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    /**
     * Built in onCreate and set to null once released in onDestroy or after a failed preview
     * start, which is why later uses go through safe calls.
     */
    private var cameraSource: CameraSource? = null
    private lateinit var tvAddDevice: TextView
    private lateinit var tvWhereQrcode: TextView
    private lateinit var tvTitle: TextView
    private lateinit var rlDisGuide: RelativeLayout
    private lateinit var tvDisGuide: TextView
    private lateinit var tvTips: TextView
    private lateinit var tvAddRobotTips: TextView
    private lateinit var llFlash: View
    private lateinit var tvFlash: TextView
    private lateinit var ivPicSelect: ImageView
    private lateinit var ivFap: ImageView
    /**
     * Subscription of the tips countdown, disposed in cancelCountDown.
     */
    private var disposable: Disposable? = null
    private lateinit var llAddRobotTips: LinearLayout
    private var mReceiver: NetworkReceiver? = null
    /**
     * While true, tick 10 of the countdown may show the tips banner; cancelCountDown or the
     * countdown's completion clears it.
     */
    private var needCountDown = true
    private var mAmbientLightManager: AmbientLightManager? = null
    /**
     * Set when the launching intent carries key "scanCode"; scan results are then returned to the
     * caller through setResult instead of being passed to QrScanHandler.
     */
    private var isH5ScanCode: Boolean = false
    private var mBeepManager: BeepManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_barcode)
        tvTitle = findViewById(R.id.tv_title)!!
        rlDisGuide = findViewById(R.id.rl_dis_guide)!!
        tvDisGuide = findViewById(R.id.tv_dis_guide)!!
        cameraSourcePreview = findViewById(R.id.camera_preview)!!
        tvTips = findViewById(R.id.tv_tips)!!
        tvWhereQrcode = findViewById(R.id.tv_where_qrcode)!!
        tvWhereQrcode.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add_device)!!.setOnClickListener(this)
        tvAddDevice = findViewById(R.id.tv_add_device)!!
        tvAddDevice.setOnClickListener(this)
        // The overlay is held in a local first so the CameraSource can be built from it before the
        // field is assigned.
        val graphicOverlay: GraphicOverlay = findViewById(R.id.graphicOverlay)!!
        graphicOverlay.setOnClickListener(this)
        cameraSource = CameraSource(graphicOverlay)
        this.graphicOverlay = graphicOverlay
        findViewById<View>(R.id.iv_back)!!.setOnClickListener(this)
        llFlash = findViewById(R.id.ll_flash)!!
        llFlash.setOnClickListener(this)
        tvFlash = findViewById(R.id.tv_flash)!!
        tvFlash.setOnClickListener(this)
        ivPicSelect = findViewById(R.id.iv_pic_select)!!
        ivPicSelect.setOnClickListener(this)
        ivFap = findViewById(R.id.iv_fap)!!
        ivFap.setOnClickListener(this)
        ivFap.visibility = View.INVISIBLE
        llAddRobotTips = findViewById(R.id.ll_add_robot_tips)!!
        llAddRobotTips.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add_robot_tips_bg)!!.setOnClickListener(this)
        tvAddRobotTips = findViewById(R.id.tv_add_robot_tips)!!
        tvAddRobotTips.setOnClickListener(this)
        // All visible text comes from the MultiLangBuilder loader by key, so changing copy means
        // changing the key's entry, not a literal here.
        tvAddRobotTips.text = MultiLangBuilder.getLoader().getString("lang_200803_111027_G1Ca")

        tvTitle.text = MultiLangBuilder.getLoader().getString("lang_200225_180423_20Bz")
        tvDisGuide.text = MultiLangBuilder.getLoader().getString("lang_201014_164818_1P6d")
        tvTips.text = MultiLangBuilder.getLoader().getString("addRobot_qrcode_place_hint")
        tvAddDevice.text = MultiLangBuilder.getLoader().getString("addRobot_manual_text")
        flashOn = MultiLangBuilder.getLoader().getString("lang_200407_151144_gYun")
        flashOff = MultiLangBuilder.getLoader().getString("lang_200407_151144_Uaez")
        tvFlash.text = flashOn
        val i = MultiLangBuilder.getLoader().getString("robotlanid_10211")
        val content = SpannableString(i)
        // The span covers the whole string, from 0 to its length, so the whole link text is
        // underlined.
        content.setSpan(UnderlineSpan(), 0, i.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvWhereQrcode.text = content
        // Registered here and unregistered in onDestroy; keep the two paired if either moves.
        registerCompleteBroadCast()
        showGuidePopCountDown()

        mBeepManager = BeepManager(this)
        mBeepManager?.setPlayBeep(true)
        mBeepManager?.setVibrate(true)
        // Only the value "scanCode" changes behavior: it switches on the return-to-caller mode and
        // hides the manual add-device entry.
        intent.getStringExtra("key")?.let {
            when (it) {
                "scanCode" -> {
                    isH5ScanCode = true
                    findViewById<LinearLayout>(R.id.ll_add_device)!!.visibility = View.GONE
                }
            }
        }
        mAmbientLightManager = AmbientLightManager(this)
        mAmbientLightManager?.setLightSensorEnabled(true)
        mAmbientLightManager?.register()
        mAmbientLightManager?.setOnLightSensorEventListener(object : AmbientLightManager.OnLightSensorEventListener {
            // Dark readings reveal the flash control. When the light comes back and the control
            // was visible, it is hidden, its selection cleared, the torch set to FLASH_MODE_OFF
            // and the label reset, so a hidden control never leaves the torch lit.
            override fun onSensorChanged(dark: Boolean, lightLux: Float) {
                if (dark) {
                    if (llFlash.visibility != View.VISIBLE)
                        llFlash.visibility = View.VISIBLE
                }else {
                    if (llFlash.visibility == View.VISIBLE) {
                        llFlash.visibility = View.INVISIBLE
                        llFlash.isSelected = false
                        cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                        tvFlash.text = flashOn
                    }
                }
            }

        })
        // Must run before anything that reaches onResume, since onResume dereferences
        // workflowModel with !!.
        setUpWorkflowModel()
        PermissionHelper.requestPermissions(this, ConfigConstants.CAMERA_PERMISSIONS, object :
            PermissionCallback {
            override fun onDenyAsk() {}
            override fun onGrant() {
                // Runs the camera setup in onResume again, which returns early while the camera
                // permission is missing.
                onResume()
            }
            override fun onDenyNotAsk() {
                // Reached when the user has refused and asked not to be asked again, so a dialog
                // from PermissionDialogs is shown instead of a new request.
                PermissionDialogs.showPermissions(this@LiveBarcodeScanningActivity, ConfigConstants.CAMERA_PERMISSIONS)
            }
        })
    }

    override fun onDestroy() {
        // Tears down the beep player, light sensor, countdown, camera and receiver; each is
        // reached through a safe call, and the camera and receiver are nulled after release.
        super.onDestroy()
        mBeepManager?.close()
        mAmbientLightManager?.unregister()
        cancelCountDown()
        cameraSource?.release()
        cameraSource = null
        mReceiver?.let { unregisterReceiver(it) }
        mReceiver = null
    }

    /**
     * Clears needCountDown and disposes the timer, so the tips banner will not be shown later and
     * the completion step does not run.
     */
    private fun cancelCountDown() {
        needCountDown = false
        disposable?.dispose()
    }

    override fun onBackPressed() {
        // Reports RESULT_CANCELED, so a caller in "scanCode" mode gets no value, then closes with
        // a slide-out animation.
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(0, android.R.anim.slide_out_right)
    }

    override fun onClick(v: View) {
        when (val id = v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.ll_flash -> {
                // The selected state of llFlash tracks the torch: selected means FLASH_MODE_TORCH
                // was set and the label offers turning it off.
                if (llFlash.isSelected) {
                    llFlash.isSelected = false
                    cameraSource?.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                    tvFlash.text = flashOn
                } else {
                    llFlash.isSelected = true
                    cameraSource!!.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
                    tvFlash.text = flashOff
                }
            }
            R.id.iv_fap -> {
                // Stops the tips countdown before opening the connection guide page through the
                // router, then records an analytics event.
                cancelCountDown()
                hideGuide()
                Router.INSTANCE.build(this@LiveBarcodeScanningActivity, "app/webViewWithJsBridge")
                    .withString(
                        "url",
                        ConfigUrlUtil.buildPageUrl(
                            this@LiveBarcodeScanningActivity,
                            "/api/pim/brironia/findReadyWifi.html"
                        )
                    ).navigate()
                Analytics.getInstance().trackEvent("CHOOSE_CONNECTION_GUIDE_BUTTON")
            }
            R.id.iv_pic_select -> {
                cancelCountDown()
                hideGuide()
                // Opens the picker at once when storage permission is held; otherwise it asks
                // first and opens the picker only on grant.
                if (!PermissionUtils.hasPermissions(
                        this@LiveBarcodeScanningActivity,
                        *ConfigConstants.STORAGE_PERMISSIONS
                    )
                ) {
                    PermissionHelper.requestPermissions(
                        this@LiveBarcodeScanningActivity, ConfigConstants.STORAGE_PERMISSIONS,
                        object : PermissionCallback {
                            override fun onGrant() {
                                openSysAlbum()
                            }

                            override fun onDenyAsk() {

                            }

                            override fun onDenyNotAsk() {
                                PermissionDialogs.showPermissions(this@LiveBarcodeScanningActivity, ConfigConstants.STORAGE_PERMISSIONS)
                            }

                        })
                } else {
                    openSysAlbum()
                }
            }
            R.id.tv_where_qrcode -> {
                Analytics.getInstance().trackEvent("QR_WHERE_BUTTON")
                getQrCodeUrl()
            }
            // Hands off to the manual add-device flow and closes this screen.
            R.id.ll_add_device, R.id.tv_add_device -> {
                Router.INSTANCE.build(this, "wifiConfig/addDevice").navigate()
                finish()
            }
            // A tap on the tips banner, its background or its text all dismiss it the same way.
            R.id.ll_add_robot_tips -> {
                llAddRobotTips.visibility = View.GONE
            }
            R.id.ll_add_robot_tips_bg -> {
                llAddRobotTips.visibility = View.GONE
            }
            R.id.tv_add_robot_tips -> {
                llAddRobotTips.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a JSON body with a fixed config code, language codes, channel, app version, platform
     * and the stored user id, and sends it as a signed GET to the config endpoint. Only success
     * goes on to handleConfigPage, and a failure is ignored. If a put throws, the keys after it
     * are left out and the request is still sent.
     */
    private fun getQrCodeUrl() {
        val `object` = JSONObject()
        try {
            `object`.put("code", "brironia_netcfg_h5_list")
            `object`.put("lang", LanguageUtils.getLangCode())
            `object`.put("a", ConfigFacade.getConfigManager().lang)
            `object`.put("c", APIConfig.getChannelId())
            `object`.put("v", APIConfig.getAppVersion())
            `object`.put("needAuth", false)
            `object`.put("p", "android")
            `object`.put("uid", SpUtils.getString2(applicationContext, "IOT_USERID"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = RequestData()
        data.body = `object`.toString()
        data.url = "/api/appsvr/app/config"
        OkHttpUtil.getInstance(this).sendSignedRequest(
            OkMethod.GET,
            data,
            object : ResponseCallback<String>() {
                override fun onSuccess(response: String?) {
                    handleConfigPage(response)
                }

                override fun onFailed(error: String) {}
            })
    }

    /**
     * Picks the help page URL and opens it in the web view route. With response code 0 and a data
     * array, it is the first entry's content.findqrcode with lang and defaultlang appended.
     * Otherwise it is a findqrcode page on the IOTClient portal host. Example: config lang "CN"
     * and code 0 with no data give the portal URL with defaultlang set to the simplified Chinese
     * value.
     */
    private fun handleConfigPage(response: String?) {
        var url: String?
        val iotLanguage: IOTLanguage
        iotLanguage = if ("CN" ==  ConfigFacade.getConfigManager().lang) {
            IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE
        } else {
            IOTLanguage.IOTCLIENT_LANG_ENGLISH
        }
        try {
            val responseObject = JSONObject(response)
            if (responseObject.optInt("code", -1) == 0) {
                val array = responseObject.optJSONArray("data")
                url = if (array != null) {
                    // Takes the first entry only; an empty array or a missing content object
                    // throws JSONException, which is caught below and leaves url null.
                    array.getJSONObject(0).getJSONObject("content").optString("findqrcode") + "&lang=" + LanguageUtils.getLangCode() + "&defaultlang=" + iotLanguage
                } else {
                    "https://" + IOTClient.getInstance(this).GetHost(
                        HostType.PORTAL) + "/api/pim/brironia/findqrcode.html?lang=" + LanguageUtils.getLangCode() + "&defaultlang=" + iotLanguage
                }
            } else {
                url = "https://" + IOTClient.getInstance(this).GetHost(
                    HostType.PORTAL) + "/api/pim/brironia/findqrcode.html?lang=" + LanguageUtils.getLangCode() + "&defaultlang=" + iotLanguage
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            url = null
        }
        Router.INSTANCE.build(applicationContext, "app/webViewWithJsBridge").withString("url", url).navigate()
    }

    /**
     * Without the camera permission the preview was never started, so there is nothing to stop.
     * Otherwise the state is reset and stopCameraPreview marks the camera frozen.
     */
    override fun onPause() {
        super.onPause()
        if (!PermissionUtils.hasPermissions(this, *ConfigConstants.CAMERA_PERMISSIONS)) {
            return
        }
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        if (!PermissionUtils.hasPermissions(this, *ConfigConstants.CAMERA_PERMISSIONS)) {
            return
        }
        // Marking the camera frozen before DETECTING lets startCameraPreview, which skips a live
        // camera, start the preview again. A new BarcodeProcessor bound to the model is installed
        // on each resume.
        workflowModel?.markCameraFrozen()
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        cameraSource?.setFrameProcessor(BarcodeProcessor(
            workflowModel!!
        ))
        workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
    }

    private fun openSysAlbum() {
        val intentToPickPic = Intent()
        // ACTION_OPEN_DOCUMENT limited to images; the choice comes back in onActivityResult under
        // REQUEST_CODE_PHOTO_LIBRARY.
        intentToPickPic.action = Intent.ACTION_OPEN_DOCUMENT
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intentToPickPic, REQUEST_CODE_PHOTO_LIBRARY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO_LIBRARY) {
            processPhoto(data)
        }
    }

    /**
     * Decodes the chosen image and runs a QR-only ML Kit scanner on it at rotation 0, closing the
     * scanner in both listeners. Only the first barcode's raw value is used, and an empty or
     * missing value shows a localized toast. Errors thrown while decoding or starting the scan are
     * caught and shown as a toast with the exception message. A null intent does nothing.
     */
    private fun processPhoto(data: Intent?) {
        if (data != null) {
            try {
                val image = MediaStore.Images.Media.getBitmap(contentResolver, data.data)
                val scanner = BarcodeScanning.getClient(
                    BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build()
                )
                val task = scanner.process(InputImage.fromBitmap(image, 0))
                task.addOnSuccessListener(
                    OnSuccessListener<List<Barcode>> { barcodes: List<Barcode> ->
                        scanner.close()
                        if (TextUtils.isEmpty(barcodes.firstOrNull()?.rawValue)) {
                            Toast.makeText(
                                this,
                                MultiLangBuilder.getLoader().getString("lang_200803_111026_G31R"),
                                    Toast.LENGTH_SHORT

                            ).show()
                        } else {
                            mBeepManager?.playBeepSoundAndVibrate()
                            // In "scanCode" mode the value goes back to the caller and the screen
                            // closes; otherwise QrScanHandler takes it and this screen stays open.
                            if (isH5ScanCode) {
                                val intent = Intent()
                                intent.putExtra("result", barcodes.firstOrNull()?.rawValue)
                                setResult(RESULT_OK, intent)
                                finish()
                            } else {
                                QrScanHandler.handleScanResult(
                                    this,
                                    barcodes.firstOrNull()?.rawValue
                                )
                            }
                        }
                    })
                    .addOnFailureListener {
                        scanner.close()
                        Toast.makeText(this, "onFailure", Toast.LENGTH_SHORT).show()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun registerCompleteBroadCast() {
        mReceiver = NetworkReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.obrinex.robot.devicelist.adddevicecomplete")
        // From API 34 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // deliver to it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, intentFilter)
        }
    }

    /**
     * Closes the scanner once the add-device-complete action arrives, whichever screen finished
     * the add.
     */
    private inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.obrinex.robot.devicelist.adddevicecomplete" == action) {
                finish()
            }
        }
    }

    private fun setUpWorkflowModel() {
        // The model is scoped to this activity through ViewModelProvider, and both observers are
        // tied to its lifecycle.
        workflowModel = ViewModelProvider(this).get(WorkflowModel::class.java)

        // Observes workflow state changes and starts or stops the camera preview accordingly.
        workflowModel?.workflowState?.observe(
            this,
            Observer { workflowState: WorkflowModel.WorkflowState? ->
                if (workflowState == null || Objects.equal(
                        currentWorkflowState,
                        workflowState
                    )
                ) {
                    return@Observer
                }
                currentWorkflowState = workflowState
                when (workflowState) {
                    WorkflowModel.WorkflowState.DETECTING -> startCameraPreview()
                    WorkflowModel.WorkflowState.SEARCHED -> stopCameraPreview()
                    else -> {
                    }
                }
            }
        )

        // For each non-null barcode, an empty raw value shows a toast. Otherwise the beep and
        // vibration play, and the value is returned to the caller in "scanCode" mode or handed to
        // QrScanHandler.
        workflowModel?.detectedBarcode?.observe(
            this,
            Observer { barcode: Barcode? ->
                if (barcode != null) {
                    if (TextUtils.isEmpty(barcode.rawValue)) {
                        Toast.makeText(
                            this, "", Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        mBeepManager?.playBeepSoundAndVibrate()
                        if (isH5ScanCode) {
                            val intent = Intent()
                            intent.putExtra("result", barcode.rawValue)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            QrScanHandler.handleScanResult(
                                this,
                                barcode.rawValue
                            )
                        }
                    }
                    hideGuide()
                }
            }
        )
    }

    private fun showGuidePopCountDown() {
        // Emits ticks 0 through 39, one per second starting at once, observed on the main thread.
        // At tick 10, about ten seconds in, the banner shows unless cancelCountDown has run. On
        // completion, about 39 seconds in, the banner is hidden and the flag cleared.
        disposable = Flowable.intervalRange(0, 40, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { l ->
                if (l == 10L && needCountDown) {
                    llAddRobotTips.visibility = View.VISIBLE
                }
            }.doOnComplete {
                if (llAddRobotTips.visibility == View.VISIBLE) {
                    llAddRobotTips.visibility = View.GONE
                }
                needCountDown = false
            }.subscribe()
    }

    private fun startCameraPreview() {
        // Returns early if the model or camera is gone, and does nothing while the camera is
        // already live.
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive) {
            try {
                // Marked live before starting, so a second DETECTING cannot start twice. If start
                // throws IOException, the camera is released and nulled, and later calls return at
                // the null check.
                workflowModel.markCameraLive()
                cameraSourcePreview.start(cameraSource)
            } catch (e: IOException) {
                Log.e(TAG, "Failed to start camera preview!", e)
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    private fun stopCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        // Acts only while the camera is live: it marks it frozen, clears the torch selection and
        // stops the preview.
        if (workflowModel.isCameraLive) {
            workflowModel.markCameraFrozen()
            llFlash.isSelected = false
            cameraSourcePreview.stop()
        }

    }

    private fun hideGuide() {
    }

    companion object {
        private const val TAG = "LiveBarcodeActivity"
        /**
         * Request code that matches the photo picker result in onActivityResult.
         */
        private const val REQUEST_CODE_PHOTO_LIBRARY = 300
    }
}
