/*
 * Entry screen that forwards to the protocol page. It reads the integer protocol kind from its
 * intent (default 0) and passes it on, starting ChildDialogActivity for kinds 0 and 2 or
 * ChildMoreActivity for any other value. It finishes itself as soon as that child returns. When
 * the module loads, it reads two 0/1 flags from the module's JSON options.
 */
package com.obrinex.module.privacy_v1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 网页协议<br>
 */
public class MainActivity extends BaseModuleActivity {

    private boolean hasVideo;
    private boolean hasUpload;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the request or result code is, so closing the child screen also closes
        // this entry screen.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int webProtocolKind = getIntent().getIntExtra(Constants2.WEB_PROTOCOL_KIND_KEY, 0);

        Intent intent = new Intent();
        intent.putExtra(Constants2.WEB_PROTOCOL_KIND_KEY, webProtocolKind);
        // For example, kind 1 or 3, or any unexpected value, goes to ChildMoreActivity.
        if (webProtocolKind == 0 || webProtocolKind == 2) {
            intent.setClass(this, ChildDialogActivity.class);
        } else {
            intent.setClass(this, ChildMoreActivity.class);
        }

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        // Each flag becomes true only when its option value is exactly 1; with no module or empty
        // options both stay false.
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonObject jsonObject = new JsonParser().parse(module.getOptions()).getAsJsonObject();
            hasVideo = 1 == jsonObject.get("hasVideo").getAsInt();
            hasUpload = 1 == jsonObject.get("hasUpload").getAsInt();
        }
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

}
