/*
 * Shows a full-text explanation for one permission. onCreate sets the layout and gives the action
 * bar a localized title and a back arrow that finishes the activity. It then passes the required
 * "type" extra to permissionDescription and puts the returned text in tv_content.
 */
package com.brironia.app.setting.setting.kt

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.obrinex.base.ui.EcoActionBar
import com.obrinex.globalapp.multilang.locale.LanguageUtils
import com.brironia.app.setting.R

/**
 * Shows the explanation text of the permission named by the "type" extra.
 */
class EcoPermissionDetailActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_detail)
        findViewById<EcoActionBar>(R.id.actionbar)!!.apply {
            setTitle(LanguageUtils.getCleanString("lang_210914_134536_Ghc7"))
            setLeftImage(R.mipmap.icon_back) {
                finish()
            }
        }
        // The extra is required: if it is absent, !! throws and onCreate fails.
        val content = permissionDescription(intent.getStringExtra("type")!!)
        findViewById<TextView>(R.id.tv_content)!!.text = content
    }

    private fun permissionDescription(type: String):String {
        // The branches are checked top to bottom by substring, so the first match wins. For
        // example, "camera_file" gets the camera text and "bluetooth_location" gets the location
        // text. A type containing none of the five words yields an empty string.
        return when {
            type.contains("location") -> {
                "为了提供如下功能，我们需要访问您的地理位置权限：\n\n1.获取附近您附近的wifi信号，用于完成机器人配网;\n2.扫描您附近的蓝牙设备，用于完成机器人配网;\n\n您可以在隐私权限设置中关闭此权限，但您关闭此权限，将无法实现前述功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。"
            }
            type.contains("camera") -> {
                "为了提供如下功能，我们需要访问您的相机权限：\n\n1.更换头像;\n2.扫描二维码添加设备;\n3.填写意见反馈时拍摄照片;\n\n您可以在隐私权限设置中关闭此权限，但您关闭此权限，将无法实现前述功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理"
            }
            type.contains("bluetooth") -> {
                "为了提供如下功能，我们需要访问您的蓝牙权限：\n\n1.扫地机器人使用蓝牙功能进行设备配对;\n\n您可以在隐私权限设置中关闭此权限，但您关闭此权限，将无法实现前述功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理"
            }
            type.contains("file") -> {
                "为了提供如下功能，我们需要访问您的存储权限：\n\n1.更换头像;\n2.扫描二维码添加设备;\n3.填写意见反馈时选择相册中的照片;\n\n您可以在隐私权限设置中关闭此权限，但您关闭此权限，将无法实现前述功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理"
            }
            type.contains("phone") -> {
                "为了提供如下功能，我们需要访问您的手机权限：\n\n1.获取手机状态与身份位置;\n2.机器人配网;\n\n您可以在隐私权限设置中关闭此权限，但您关闭此权限，将无法实现前述功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理"
            }
            else -> ""
        }
    }
}
