/*
 * AspectJ aspect that reports analytics events for clicks and app start. Click advice lets the
 * original handler run, then on a background worker scans the view's activity for fields marked
 * with TrackEvent. When the clicked view is, or contains, such a field's view, it sends that
 * field's event id through ReportBuilderFactory on the io scheduler. The static initializer
 * prepares the join-point static part and the single aspect instance that getInstance returns;
 * lambdaClick uses both to route lambda click handlers through aroundClick via ClickClosure.
 */
package com.obrinex.aop.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.aop.event.TrackEvent;
import com.obrinex.bigdata.ReportBuilderFactory;
import logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Aspect
public class BigDataAspect {

    private static final String TAG = "AOP-BigData";

    /**
     * Set by the static initializer; it stays null if creation threw, and getInstance then fails.
     */
    public static BigDataAspect instance;

    /**
     * Error occurs during AspectJ initialization
     * <p>
     * Used for {@link NoAspectBoundException}
     */
    private static Throwable initError;

    public static BigDataAspect getInstance() {
        // Throws AspectJ's NoAspectBoundException carrying initError, so the cause of a failed
        // creation reaches the caller.
        if (instance == null) {
            throw new NoAspectBoundException("com.obrinex.aop.aspect.BigDataAspect", initError);
        }
        return instance;
    }

    /**
     * Depth-first search of the descendants for findView, compared by equals. The caller must pass
     * a ViewGroup, because the first line casts. For example, a clicked row layout holding an
     * annotated button two levels down returns true.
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

    private void trackEvent(final Activity context, final String eventId) {
        // Sending runs on an io worker so reporting stays off the calling thread.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                ReportBuilderFactory.newBuilder(context)
                        .setEventName(eventId)
                        .send();
            }
        });
    }

    public void trackApplication(Application application) {
    }

    private void trackAnnotatedClick(ProceedingJoinPoint joinPoint, View view) throws
            Throwable {
        joinPoint.getArgs();

        Context context = view.getContext();
        // Only views whose context is an Activity are checked; other views report nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // getDeclaredFields sees only the activity's own class, not inherited fields, and
            // setAccessible lets private annotated fields be read.
            Field[] fields = activity.getClass().getDeclaredFields();
            for (Field field : fields) {
                TrackEvent trackEvent = field.getAnnotation(TrackEvent.class);
                if (trackEvent != null) {
                    field.setAccessible(true);
                    Object fieldObject = field.get(activity);
                    // An exact match reports and keeps scanning, so several matching fields can
                    // each report. A match found inside a ViewGroup reports once and stops.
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
    public void trackAppCreate(ProceedingJoinPoint joinPoint, Application application) throws
            Throwable {
        // The original onCreate runs first. The lookup below uses getDeclaredMethod, which sees
        // only the concrete class, so an Application that inherits onCreate without declaring it
        // throws NoSuchMethodException after startup.
        joinPoint.proceed();

        // 切入点方法上的注解
        Method method = application.getClass().getDeclaredMethod("onCreate");
        TrackEvent trackEvent = method.getAnnotation(TrackEvent.class);
        if (trackEvent != null) {
            // Logged, then reported on the calling thread, unlike click reports.
            Logger.info(TAG, " eventId = " + trackEvent.eventId());
            //Report
            ReportBuilderFactory.newBuilder(application)
                    .setEventName(trackEvent.eventId())
                    .send();
        }
    }

    /**
     * Pointcut for view onClick methods
     */
    @Pointcut("execution(void *.onClick(..)) && args(view)")
    public void click(View view) {
    }

    /**
     * Around advice for the lambdaClick and click pointcuts; reports annotated click events
     */
    @Around("lambdaClick(view) || click(view)")
    public void aroundClick(final ProceedingJoinPoint joinPoint, final View view) throws
            Throwable {
        // The handler runs first, on the caller's thread. Reflection and reporting move to a
        // computation worker, where any throwable is printed and never reaches the click.
        joinPoint.proceed();
        Schedulers.computation().createWorker().schedule(new Action0() {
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
    @Pointcut("execution(void *..lambda*(..)) && args(view)")
    public void lambdaClick(View view) {
        // Builds a join point from the prepared static part, then passes aroundClick a
        // ClickClosure holding this, the view and that join point, so proceeding calls
        // invokeLambdaClick with them.
        try {
            JoinPoint joinPoint = Factory.makeJP(factory, this, this, view);
            BigDataAspect aspect = getInstance();
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new ClickClosure(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables escape without a throws clause; writing throw tells
            // the compiler this path ends here.
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart factory;

    private static void initPointcut() {
        Factory factory = new Factory("BigDataAspect.java", BigDataAspect.class);
        // Describes lambdaClick on this class, with one View parameter and a void return; the
        // resulting static part is shared by every lambdaClick join point.
        BigDataAspect.factory = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lambdaClick", "com.obrinex.aop.aspect.BigDataAspect", "android.view.View", "view", "", "void"), 53);
    }

    private static void createInstance() {
        instance = new BigDataAspect();
    }

    static {
        // Runs before createInstance, so factory is set whenever an instance exists. Creation
        // errors go to initError instead of failing class loading.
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


    final static void invokeLambdaClick(BigDataAspect aspectInstance, View view, JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call, so the cast compiles while the original
        // throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
