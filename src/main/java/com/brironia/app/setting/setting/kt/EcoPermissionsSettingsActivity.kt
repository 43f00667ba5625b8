/*
 * Shows whether each of five permissions (location, storage, phone, Bluetooth, camera) is granted,
 * and from each row sends the user to the system settings or to a detail screen. onCreate inflates
 * the binding and makes every row open this app's system details page. onResume rechecks each
 * permission and sets the row texts, so a change made in system settings shows when the user comes
 * back. Both lifecycle methods reach the views through localBinding, which only works after
 * onCreate has assigned binding.
 */
package com.brironia.app.setting.setting.kt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.brironia.app.setting.AppResources
import com.brironia.app.setting.databinding.ActivityOtherSettingsPermissionsBinding
import language.LanguageHelper

class EcoPermissionsSettingsActivity : FragmentActivity() {
    private var binding: ActivityOtherSettingsPermissionsBinding? = null
    /**
     * Returns the first of two localized strings when perm is granted to this app and the second
     * otherwise. On API 23 and up it uses checkSelfPermission. Below that it uses
     * checkCallingOrSelfPermission, which also counts the app's own grants when no IPC call is in
     * progress.
     */
    private fun getPermissionLabel(perm: String): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                LanguageHelper.getString("lang_200803_134511_eoU1")
            } else {
                LanguageHelper.getString("lang_200803_134511_XkxO")
            }
        } else {
            if (checkCallingOrSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                LanguageHelper.getString("lang_200803_134511_eoU1")
            } else {
                LanguageHelper.getString("lang_200803_134511_XkxO")
            }
        }
    }

    /**
     * Non-null view of binding. It throws if read before onCreate assigns binding.
     */
    private val localBinding: ActivityOtherSettingsPermissionsBinding
        get() = binding!!

    /**
     * Opens the detail screen with content under the "type" extra. onResume passes location,
     * camera, bluetooth, file or phone.
     */
    private fun openPermissionDetail(content: String) {
        val intent = Intent(this, EcoPermissionDetailActivity::class.java)
        intent.putExtra("type", content)
        startActivity(intent)
    }

    /**
     * Opens the system details page for this app, identified by a package URI built from
     * packageName, where the user can change its permissions.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", packageName, null))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtherSettingsPermissionsBinding.inflate(
            layoutInflater
        )
        setContentView(localBinding.root)
        localBinding.actionbar.setTitle(LanguageHelper.getString("lang_200429_150126_dUiU"))
        localBinding.actionbar.setLeftImage(AppResources.mipmap.icon_back ) {
                finish()
        }
        // Every row opens the same system page instead of requesting its permission here. The new
        // state is read in onResume.
        localBinding.location.setOnClickListener {
            openAppSettings()
        }
        localBinding.storage.setOnClickListener {
            openAppSettings()
        }
        localBinding.phone.setOnClickListener {
            openAppSettings()
        }
        localBinding.bluetooth.setOnClickListener {
            openAppSettings()
        }
        localBinding.camera.setOnClickListener {
            openAppSettings()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, because the user may have changed grants in system
        // settings in the meantime.
        localBinding.location.setArrowText(getPermissionLabel(Manifest.permission.ACCESS_FINE_LOCATION))
        localBinding.storage.setArrowText(getPermissionLabel(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        localBinding.phone.setArrowText( getPermissionLabel(Manifest.permission.READ_PHONE_STATE))
        // From Android 12 (API 31, S) Bluetooth access is checked through BLUETOOTH_CONNECT, so
        // the permission checked depends on the device's version.
        localBinding.bluetooth.setArrowText( getPermissionLabel(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT else Manifest.permission.BLUETOOTH))
        localBinding.camera.setArrowText( getPermissionLabel(Manifest.permission.CAMERA))
        localBinding.location.setLabel( LanguageHelper.getString("lang_200429_150134_O832"))
        localBinding.camera.setLabel( LanguageHelper.getString("lang_200429_150134_dqWS"))
        localBinding.bluetooth.setLabel( LanguageHelper.getString("lang_200429_150134_O5HS"))
        localBinding.storage.setLabel( LanguageHelper.getString("lang_200604_141714_75S6"))
        localBinding.phone.setLabel( LanguageHelper.getString("lang_200604_141116_pPX8"))
        // The tip callback opens the detail screen for this row. The storage row uses the key
        // "file" rather than "storage".
        localBinding.location.setTipText( LanguageHelper.getString("lang_210914_134537_77Mj")) {
                openPermissionDetail("location")
        }
        localBinding.camera.setTipText( LanguageHelper.getString("lang_210914_134537_EXsC")) {
                openPermissionDetail("camera")
        }
        localBinding.bluetooth.setTipText( LanguageHelper.getString("lang_210914_134537_t1Rw")) {
                openPermissionDetail("bluetooth")
        }

        localBinding.storage.setTipText( LanguageHelper.getString("lang_210914_134538_6P82")) {
                openPermissionDetail("file")
        }
        localBinding.phone.setTipText( LanguageHelper.getString("lang_210914_134538_Vx2p")) {
                openPermissionDetail("phone")
        }

    }
}
