package com.obrinex.aop.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.aop.event.TrackEvent;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.utils.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.c;
import org.aspectj.lang.d;
import org.aspectj.lang.f.f;
import org.aspectj.lang.f.n_2;

import q.a.b.c.e;

/**
 * Aspect that reports annotated clicks and the Application onCreate event. Its single instance is
 * created in the static initializer.
 */
@f
public class BigDataAspect {

    private static final String TAG = "AOP-BigData";

    public static BigDataAspect instance;

    /**
     * Error occurs during AspectJ initialization
     * <p>
     * Used for {@link NoAspectBoundException}
     */
    private static Throwable initError;

    /**
     * Throws NoAspectBoundException if static initialization failed, carrying the error that was
     * saved.
     */
    public static BigDataAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.obrinex.aop.aspect.BigDataAspect", initError);
        }
        return instance;
    }

    /**
     * Depth-first search through all descendants of parent. The cast throws if parent is not a
     * ViewGroup. Matching uses equals, so a null findView never matches.
     */
    private boolean containsView(View parent, Object findView) {
        ViewGroup parentViewGroup = (ViewGroup) parent;
        for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
            View childView = parentViewGroup.getChildAt(i);
            if (childView.equals(findView)) {
                return true;
            }
            if (childView instanceof ViewGroup && containsView(childView, findView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The report is built and sent inside the scheduled action, not directly in this method.
     */
    private void trackEvent(final Activity context, final String eventId) {
        rx.schedulers.Schedulers.io().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                ReportBuilderFactory.newBuilder(context)
                        .setEventId(eventId)
                        .report();
            }
        });
    }

    public void trackApplication(Application application) {
    }

    /**
     * Only fields declared on the concrete Activity class are scanned, not inherited ones. An
     * exact match reports and keeps scanning. A clicked ViewGroup that contains an annotated view
     * reports once and stops.
     */
    private void trackAnnotatedClick(d joinPoint, View view) throws
            Throwable {
        joinPoint.b();

        Context context = view.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Field[] fields = activity.getClass().getDeclaredFields();
            for (Field field : fields) {
                TrackEvent trackEvent = field.getAnnotation(TrackEvent.class);
                if (trackEvent != null) {
                    // Needed to read private annotated fields. Any exception from field.get
                    // reaches the catch in aroundClick.
                    field.setAccessible(true);
                    Object fieldObject = field.get(activity);
                    if (view.equals(fieldObject)) {
                        String desc = " eventId = " + trackEvent.eventId();
                        //Report
                        trackEvent(activity, trackEvent.eventId());
                    } else if (view instanceof ViewGroup) {
                        if (containsView(view, fieldObject)) {
                            String desc = " eventId = " + trackEvent.eventId();
                            //Report
                            trackEvent(activity, trackEvent.eventId());
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the event annotated on the Application's onCreate method
     */
    public void trackAppCreate(d joinPoint, Application application) throws
            Throwable {
        joinPoint.e();

        // 切入点方法上的注解
        Method method = application.getClass().getDeclaredMethod("onCreate");
        // Only an onCreate declared on the concrete Application class is checked.
        // getDeclaredMethod throws if that class does not declare one itself.
        TrackEvent trackEvent = method.getAnnotation(TrackEvent.class);
        if (trackEvent != null) {
            Logger.info(TAG, " eventId = " + trackEvent.eventId());
            //Report
            ReportBuilderFactory.newBuilder(application)
                    .setEventId(trackEvent.eventId())
                    .report();
        }
    }

    /**
     * Pointcut for view onClick methods
     */
    @n_2("execution(void *.onClick(..)) && args(view)")
    public void click(View view) {
    }

    /**
     * Around advice for the lambdaClick and click pointcuts; reports annotated click events
     */
    @org.aspectj.lang.f.e("lambdaClick(view) || click(view)")
    public void aroundClick(final d joinPoint, final View view) throws
            Throwable {
        // The annotation scan runs inside the scheduled action. Any Throwable there is printed and
        // is not passed back to the click handler.
        joinPoint.e();
        rx.schedulers.Schedulers.computation().createWorker().schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    trackAnnotatedClick(joinPoint, view);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Pointcut for methods whose name starts with lambda; the body is woven with the around advice
     */
    @n_2("execution(void *..lambda*(..)) && args(view)")
    public void lambdaClick(View view) {
        try {
            c joinPoint = e.w(factory, this, this, view);
            BigDataAspect aspect = getInstance();
            // Order matters: ClickClosure.run reads index 0 as the aspect, 1 as the view and 2 as
            // the join point.
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new ClickClosure(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables leave without a throws clause.
            throw rethrow(throwable);
        }
    }

    private static c.b factory;

    /**
     * Must run before lambdaClick builds a join point from factory, which is why the static block
     * calls it first.
     */
    private static void initPointcut() {
        e factory = new e("BigDataAspect.java", BigDataAspect.class);
        BigDataAspect.factory = factory.H("method-execution", factory.E("1", "lambdaClick", "com.obrinex.aop.aspect.BigDataAspect", "android.view.View", "view", "", "void"), 53);
    }

    private static void createInstance() {
        instance = new BigDataAspect();
    }

    static {
        // initPointcut runs outside the try, so its failure fails class initialization. A failure
        // in createInstance is saved for getInstance to report.
        initPointcut();
        try {
            createInstance();
        } catch (Throwable aspectError) {
            initError = aspectError;
        }
    }

    public static boolean hasInstance() {
        return instance != null;
    }


    final static void invokeLambdaClick(BigDataAspect aspectInstance, View view, c joinPoint) {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged. The
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
