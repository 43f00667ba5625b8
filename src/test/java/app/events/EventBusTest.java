/*
 * Tests the RxJava plumbing. The first test shows that RxBus passes each posted object only to
 * observers of its class, and that an observer hears nothing after it unsubscribes. The second
 * shows that SchedulerProvider.applySchedulers runs work off the main thread and delivers the
 * result on it; Robolectric runs that delivery only when the main looper is idled.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.obrinex.common_utils.utils.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.model.TextHolder;
import rx.Observable;
import rx.SchedulerProvider;
import rx.Subscription;

/** The application's event bus, as GlobalApplication listens to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {
    @Test
    public void busDeliversEachEventOnlyToSubscribersOfItsType() {
        List<EventMessage> events = new ArrayList<>();
        List<TextHolder> texts = new ArrayList<>();
        // The bus is a singleton, so both subscriptions are ended within the test.
        Subscription a = RxBus.getInstance().toObservable(EventMessage.class).subscribe(events::add);
        Subscription b = RxBus.getInstance().toObservable(TextHolder.class).subscribe(texts::add);

        RxBus.getInstance().post(new EventMessage("Event_Setting_Logout"));
        RxBus.getInstance().post(new TextHolder("initThird"));
        // After this, the Exit event reaches nobody, so events stays at one entry.
        a.unsubscribe();
        RxBus.getInstance().post(new EventMessage("Event_Setting_Exit"));
        b.unsubscribe();

        assertEquals(1, events.size());
        assertEquals("Event_Setting_Logout", events.get(0).getName());
        assertEquals(1, texts.size());
        assertEquals("initThird", texts.get(0).getText());
    }

    @Test
    public void schedulersRunTheWorkOffTheMainThreadAndDeliverOnIt() throws Exception {
        List<Thread> seen = new ArrayList<>();
        // The callable reports the thread it ran on; the subscriber adds that thread and then its
        // own.
        Observable.fromCallable(() -> Thread.currentThread())
                .compose(SchedulerProvider.<Thread>applySchedulers())
                .subscribe(worker -> {
                    seen.add(worker);
                    seen.add(Thread.currentThread());
                });
        // Polls up to 100 times, 20 ms apart, because delivery waits on the main looper.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, seen.size());
        // The work ran on a worker thread, not the main one.
        assertEquals(false, seen.get(0) == Looper.getMainLooper().getThread());
        assertSame(Looper.getMainLooper().getThread(), seen.get(1));
    }
}
