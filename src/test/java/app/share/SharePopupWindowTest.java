package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePopupWindowTest {

    @Test
    public void aPickedPlatformReachesTheListenerAndDismissRestoresTheDimmedWindow() {
        MultiLangBuilder.init("en", "US");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        SharePopupWindow popup = new SharePopupWindow(activity);
        List<SharePlantEnum> picked = new ArrayList<>();
        popup.setShareListener(picked::add);

        popup.showWithDim(root);
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0.001f);
        popup.getContentView().findViewById(R.id.wechat).performClick();
        assertEquals(SharePlantEnum.WEIXIN, picked.get(0));

        popup.dismiss();
        assertFalse(popup.isShowing());
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void cancelClosesThePopupWithoutAShareListener() {
        MultiLangBuilder.init("en", "US");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = new SharePopupWindow(activity);
        List<View> cancelled = new ArrayList<>();
        popup.setCancelListener(cancelled::add);

        popup.showWithDim(activity.getWindow().getDecorView());
        popup.getContentView().findViewById(R.id.cancle).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, cancelled.size());
    }
}
