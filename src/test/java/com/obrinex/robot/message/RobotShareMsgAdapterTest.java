/*
 * Checks the share message adapter's row types and its share-model label. msg() builds a message
 * with a given action and share status and fixed text. label() creates and binds a real row for a
 * position and returns its tv_share_model view. The test sets an AppCompat theme and English texts
 * before the adapter inflates any row.
 */
package com.obrinex.robot.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.lib_iot_client.share_device.ShareMsg;
import com.obrinex.robot.R;
import com.obrinex.robot.message.robotsharemsg.RobotShareMsgAdapter;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.message.robotsharemsg.RobotShareMsgType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Robot sharing messages: a pending invitation asks for an answer, an answered one shows how it ended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotShareMsgAdapterTest {
    private static ShareMsg msg(String action, String status) {
        ShareMsg m = new ShareMsg();
        m.action = action;
        m.shareStatus = status;
        m.message = "T8 from Ann";
        m.icon = "";
        return m;
    }

    private RobotShareMsgAdapter adapter;
    private Application app;

    /**
     * Each call uses a new FrameLayout parent and inflates a fresh row of the type the adapter
     * reports for that position, so rows never share bound state.
     */
    private TextView label(int position) {
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        return row.itemView.findViewById(R.id.tv_share_model);
    }

    @Test
    public void onlyAPendingShareAsksAndAnAnsweredOneIsLabelled() {
        app = RuntimeEnvironment.getApplication();
        // Rows are inflated against the application context, so the theme set here is the one
        // their styles resolve against.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        MultiLangBuilder.init("en", "US");
        List<ShareMsg> msgs = new ArrayList<>();
        msgs.add(msg("shareDevice", "sharing"));
        msgs.add(msg("shareDevice", "refused"));
        msgs.add(msg("unshareDevice", "refused"));
        adapter = new RobotShareMsgAdapter(msgs, app);

        // Only the "sharing" status gives NeedDeal. A refused share and a refused unshare are both
        // Dealed, so the type follows the status, not the action.
        assertEquals(RobotShareMsgType.NeedDeal.getType(), adapter.getItemViewType(0));
        assertEquals(RobotShareMsgType.Dealed.getType(), adapter.getItemViewType(1));
        assertEquals(RobotShareMsgType.Dealed.getType(), adapter.getItemViewType(2));
        // Both rows are answered, yet the label shows for the shareDevice action and is hidden for
        // unshareDevice.
        assertEquals(View.VISIBLE, label(1).getVisibility());
        assertEquals(View.GONE, label(2).getVisibility());
    }
}
