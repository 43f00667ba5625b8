/*
 * Tests a module's request channel through the ModuleLauncher singleton. remindManagerAnswering
 * installs a data connector that records each request string in sent and answers at once, with
 * either a reply or an error. It then builds a RemindManager whose listener records every remind
 * it loads. The first test checks that a fetch carries the GET_REMIND command, that the reply's
 * period reaches the listener, and that an error answer leads to a null remind. The second test
 * checks that requests nobody handles come back with Dispatcher.NO_HANDLER.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.framework.callback.ResultCallback;

import com.obrinex.module.rag_change_v1.DusterRemind;
import com.obrinex.module.rag_change_v1.ModuleLauncher;
import com.obrinex.module.rag_change_v1.RemindCommands;
import com.obrinex.module.rag_change_v1.RemindManager;
import com.obrinex.module.rag_change_v1.RemindView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A module's data channel: its requests through the launcher's connector, and the answer to a request it has no handler for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DispatcherTest {

    /**
     * These lists are shared by every manager built in one test; JUnit makes a new test instance
     * per method, so each test starts with both lists empty.
     */
    private final List<String> sent = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();

    private RemindManager remindManagerAnswering(String reply, int errorCode) {
        // This replaces the connector on the shared launcher singleton, so the most recent call
        // decides how every later request is answered.
        ModuleLauncher.getInstance().setDataConnector((param, callback) -> {
            sent.add(param);
            if (reply != null) {
                callback.onSuccess(reply);
            } else {
                callback.onError(errorCode, "offline");
            }
        });
        RemindManager manager = new RemindManager();
        manager.setListener(new RemindView() {
            @Override
            public void onRemindStart() {
            }

            @Override
            public void onRemindLoaded(DusterRemind remind) {
                loaded.add(remind);
            }
        });
        return manager;
    }

    @Test
    public void moduleFetchesThroughItsConnectorAndHearsTheAnswer() {
        remindManagerAnswering("{\"enable\":1,\"period\":30}", 0).fetchRemind();
        // Drains the tasks posted to the main looper, so a result delivered there arrives before
        // the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.get(0).contains(RemindCommands.GET_REMIND));
        assertEquals(Integer.valueOf(30), ((DusterRemind) loaded.get(0)).getPeriod());

        loaded.clear();
        remindManagerAnswering(null, 500).fetchRemind();
        shadowOf(Looper.getMainLooper()).idle();
        // After loaded.clear(), the error answer's delivery is the first entry, and it is a null
        // remind.
        assertNull(loaded.get(0));
    }

    @Test
    public void requestToAChannelWithoutHandlerIsRefused() {
        final int[] code = {0};
        final String[] success = {null};
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                success[0] = result;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        };
        // A Module request for "rag" with requestKey "x", a key that the test expects to have no
        // handler.
        ModuleLauncher.getInstance().sendRequest("{\"type\":\"Module\",\"data\":{\"name\":\"rag\",\"requestKey\":\"x\"}}", callback);
        assertEquals(Dispatcher.NO_HANDLER, code[0]);
        code[0] = 0;
        // Even with a connector set, RemindManager's own sendRequest("{}") is refused the same
        // way, and onSuccess never runs.
        remindManagerAnswering("{}", 0).sendRequest("{}", callback);
        assertEquals(Dispatcher.NO_HANDLER, code[0]);
        assertNull(success[0]);
    }
}
