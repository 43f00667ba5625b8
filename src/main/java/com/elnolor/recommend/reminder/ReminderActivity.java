/*
 * Full-screen reminder page started by ReminderManager with a Resource in the "resource" extra;
 * its close view always finishes the activity, and the picture and text views are made visible
 * only when the resource supplies them.
 */
package com.elnolor.recommend.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.elnolor.recommend.R;
import com.elnolor.recommend.bean.Resource;
import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.utils.StringUtils;

public class ReminderActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Shows the reminder that ReminderManager hands over ("resource"): its picture, its text and,
     * when it has an action, a tap on either follows its link. A part it lacks is not shown.
     */
    private void initViews() {
        setContentView(R.layout.reminder_activity);
        findViewById(R.id.reminder_close).setOnClickListener(v -> finish());
        // With no extra the layout still shows, with only the close control wired.
        Resource resource = (Resource) getIntent().getSerializableExtra("resource");
        if (resource == null) {
            return;
        }
        ImageView picture = findViewById(R.id.reminder_picture);
        TextView text = findViewById(R.id.reminder_text);
        if (resource.getImage_dl_url() != null && !resource.getImage_dl_url().isEmpty()) {
            picture.setVisibility(View.VISIBLE);
            // The picture is fetched from the download base URL plus the first image path, not
            // from a locally cached file.
            Glide.with(this).load(NetConstants.getDownloadFileUrl() + resource.getImage_dl_url().get(0)).into(picture);
        }
        if (!TextUtils.isEmpty(resource.getTip_content())) {
            text.setVisibility(View.VISIBLE);
            text.setText(resource.getTip_content());
        }
        if (resource.getAction() != null) {
            // One listener serves both views; it copies the resource's action fields into a
            // JumpAction for NativeJumpUtil and then finishes, so returning does not show the
            // reminder again.
            View.OnClickListener open = v -> {
                JumpAction action = new JumpAction();
                action.setClickAction(resource.getAction().getClickAction());
                action.setClickURL(resource.getAction().getClickURL());
                action.setParams(resource.getAction().getParams());
                NativeJumpUtil.jump(this, action);
                finish();
            };
            picture.setOnClickListener(open);
            text.setOnClickListener(open);
        }
    }

    /**
     * Looks up a translation by key in LanguageManager's table, casting it to String, and passes
     * the result through StringUtils.nullToEmpty.
     */
    public String getLocalizedText(String key) {
        String text = (String) LanguageManager.getInstance().getTranslations().get(key);
        return StringUtils.nullToEmpty(text);
    }
}
