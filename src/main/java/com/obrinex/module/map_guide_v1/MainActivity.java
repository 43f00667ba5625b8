/*
 * Forwards a launch to a guide screen chosen by the "requestId" extra and passes that screen's
 * result back to the caller. onModuleLoaded parses the module's options JSON into a map from
 * request id to Option. handleIntent, called from onCreate, looks the id up in that map and starts
 * a screen only if the entry is present; otherwise the activity just finishes. Only id 0 is tied
 * to a screen, InteractiveActivity, which receives the Option as an extra. The guide's result code
 * and data are returned unchanged, and this activity then finishes.
 */
package com.obrinex.module.map_guide_v1;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obrinex.module.map_guide_v1.bean.GuideConfig;
import com.obrinex.module.map_guide_v1.bean.Option;
import com.obrinex.module.map_guide_v1.firstguide.InteractiveActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 *  名称：地图引导
 * */
public class MainActivity extends BaseModuleActivity {
    private String options;
    private Map<Integer, Option> optionMap = new HashMap<>();
    private int requestId;
    private String callbackId;

    private void handleIntent(Intent intent) {
        Intent targetIntent = new Intent();
        // A missing extra gives -1, which finishes the activity; only requestId 0 with an entry
        // in optionMap starts a screen.
        requestId = intent.getIntExtra("requestId", -1);
        if (requestId == 0) {
            targetIntent.setClass(this, InteractiveActivity.class);
        }
        // getComponent is non-null only when setClass ran, that is, for id 0.
        if (targetIntent.getComponent() != null && optionMap.containsKey(requestId)) {
            Option option = optionMap.get(requestId);
            callbackId = option.getCallbackId();
            targetIntent.putExtra("Option", option);
            startActivityForResult(targetIntent, requestId);
        } else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data pass through untouched; for example, backing out of the guide
        // returns RESULT_CANCELED.
        setResult(resultCode,data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_guide);
        handleIntent(this.getIntent());
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        options = module.getOptions();
        GuideConfig guideConfig = new Gson().fromJson(options, GuideConfig.class);
        // If two options share a requestId, the later one overwrites the earlier one in the map.
        for (Option option : guideConfig.getData()) {
            optionMap.put(option.getRequestId(), option);
        }
    }


    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }
}
