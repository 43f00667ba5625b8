/*
 * Fills an Activity's fields with its views by reflection and registers them with LanguageManager
 * for translation. bind runs bindViews, which reads each declared field's BindText annotation,
 * finds the view by numeric id or by name in the app's R.id class, and writes it into the field.
 * It then adds a BoundView with the annotation's key and action to the shared list that
 * updateBoundViews later fills with text. bindListeners wires annotated methods to view listeners
 * through dynamic proxies, and bindContentView sets the layout named by a ContentView annotation.
 */
package com.obrinex.globalapp.multilang.setvalue;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.globalapp.multilang.annotation.ContentView;
import com.obrinex.globalapp.multilang.annotation.ListenerBinding;
import com.obrinex.globalapp.multilang.annotation.MethodDispatchHandler;
import com.obrinex.globalapp.multilang.annotation.BindText;
import logging.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves fields annotated with BindText to views and registers them with LanguageManager
 * for translation.
 */
public class ViewBinder {
    private static final String TAG = "b";

    /**
     * Views are looked up with findViewById, so call this after the layout is set.
     */
    public static void bind(Activity activity) {
        bindViews(activity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindListeners(Activity activity) {
        // getMethods yields public methods, including inherited ones, so annotated callbacks must
        // be public.
        Class clazz = activity.getClass();
        Method[] methods = clazz.getMethods();

        // 遍历所有的方法
        for (Method method : methods) {
            // 获取当前方法的上面声明的注解
            Annotation[] annotations = method.getAnnotations();
            // 遍历所有的注解
            for (Annotation annotation : annotations) {
                Class<? extends Annotation> annType = annotation.annotationType();
                // 这个注解应该有个注解，EventBase
                ListenerBinding eventType = annType.getAnnotation(ListenerBinding.class);

                // 说明，当前遍历到的annotation，是咱们要找的监听器类型的注解
                if (eventType != null) {
                    // 获取到事件监听器的 setter 方法名
                    String setter = eventType.listenerSetter();
                    // 获取到事件监听器的类型
                    Class listenerType = eventType.listenerType();
                    // 获取到事件监听器回调的方法名
                    String callbackMethodName = eventType.callBackMethod();
                    //用来保存回调方法名，和原方法对象的
                    Map<String, Method> mappings = new HashMap<String, Method>();
                    // One map per annotation is shared by all the views it names; it maps the
                    // listener's callback name to this activity method for MethodDispatchHandler.
                    mappings.put(callbackMethodName, method);

                    // A reflection failure ends the loop over the remaining ids of this
                    // annotation; the failure is logged and the next annotation is still tried.
                    try {
                        // 注解的 value() 方法返回控件 id 数组
                        Method callbackMethod = annType.getDeclaredMethod("value");
                        int[] viewIds = (int[]) callbackMethod.invoke(annotation);

                        for (int viewID : viewIds) {
                            // 获取该注解描述的控件
                            Method viewGetMethod = activity.getClass().getMethod("findViewById", int.class);
                            View viewObj = (View) viewGetMethod.invoke(activity, viewID);
                            // Ids with no view in the layout are skipped.
                            if (viewObj != null) {
                                // 反射调用控件的 事件设置方法
                                Method viewSetMethod = viewObj.getClass().getMethod(setter, listenerType);
                                // Each view gets a fresh handler and proxy, all dispatching into
                                // the same activity method.
                                MethodDispatchHandler handler = new MethodDispatchHandler(activity, mappings);
                                //设置回调：监听器接口的代理对象
                                viewSetMethod.invoke(viewObj, Proxy.newProxyInstance(
                                        listenerType.getClassLoader(), new Class[]{listenerType}, handler));
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        Logger.error(e);
                    } catch (InvocationTargetException e) {
                        Logger.error(e);
                    } catch (IllegalAccessException e) {
                        Logger.error(e);
                    }
                }
            }
        }
    }

    /**
     * The activity class must carry ContentView; without it getAnnotation returns null and reading
     * id throws.
     */
    private static void bindContentView(Activity activity) {
        Class clazz = activity.getClass();
        // 得到注解的内容id
        ContentView annotation = (ContentView) clazz.getAnnotation(ContentView.class);
        int layoutId = annotation.id();
        try {
            Method setContentViewMethod = clazz.getMethod("setContentView", int.class);
            // setContentView(int) is public on Activity, so getMethod finds it on any subclass.
            setContentViewMethod.setAccessible(true);
            setContentViewMethod.invoke(activity, layoutId);
        } catch (NoSuchMethodException e) {
            Logger.error(e);
        } catch (InvocationTargetException e) {
            Logger.error(e);
        } catch (IllegalAccessException e) {
            Logger.error(e);
        }
    }

    /**
     * 通过annotation注解解析view
     * Fields annotated with BindText are resolved either by id or by idString (looked up in R.id),
     * then registered with their translation key and setter action.
     *
     * @param activity
     */
    private static void bindViews(Activity activity) {
        Class clazz = activity.getClass();
        // getDeclaredFields covers only fields declared in the activity's own class, not those
        // inherited from a superclass.
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            BindText viewInject = field.getAnnotation(BindText.class);
            if (viewInject == null) {
                continue;
            }

            int viewId = viewInject.id();
            String idString = viewInject.idString();
            String value = viewInject.key();
            String tag = viewInject.action();

            // The try sits inside the loop, so a failure on one field is logged and the remaining
            // fields are still bound.
            try {
                Method setValueMethod = clazz.getMethod("findViewById", int.class);
                setValueMethod.setAccessible(true);
                View view = null;
                // Exactly one of id and idString should be set: a non-zero id is used directly, a
                // zero id with a name is resolved by name, and any other combination leaves view
                // null, which is then written into the field.
                if (viewId != 0 && TextUtils.isEmpty(idString)) {
                    view = (View) setValueMethod.invoke(activity, viewId);
                } else if (viewId == 0 && !TextUtils.isEmpty(idString)) {
                    String pname = activity.getPackageName();
                    // Resolves the name through the R$id class named after the package, so
                    // idString title reads packageName.R$id.title; the get argument is ignored
                    // because that field is static.
                    Class<?> rid = Class.forName(pname + ".R$id");
                    Field rvalue = rid.getField(idString);
                    Integer rvalue1 = (Integer) rvalue.get(clazz);

                    view = (View) setValueMethod.invoke(activity, rvalue1.intValue());
                }

                // setAccessible lets set write private fields.
                field.setAccessible(true);
                field.set(activity, view);

                // The key names the translation entry, and the action names the setter that
                // updateBoundViews applies.
                BoundView e = new BoundView();
                e.setView(view).setKey(value).setAction(tag);
                if (!LanguageManager.getInstance().getBoundViews().contains(e)) {
                    LanguageManager.getInstance().getBoundViews().add(e);
                }
            } catch (NoSuchMethodException e) {
                Logger.error(e);
            } catch (InvocationTargetException e) {
                Logger.error(e);
            } catch (IllegalAccessException e) {
                Logger.error(e);
            } catch (NoSuchFieldException e) {
                Logger.error(e);
            } catch (ClassNotFoundException e) {
                Logger.error(e);
            }
        }
    }
}
