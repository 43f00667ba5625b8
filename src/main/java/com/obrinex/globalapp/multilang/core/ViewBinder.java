/*
 * Fills activity fields with views through reflection and registers them for language refresh.
 * bind runs the text step. Each field marked with BindText receives the view found by its id or by
 * the name of an R.id field, and a binding of that view, key and action joins MultiLangManager's
 * list, so later language changes rewrite its text. A listener step turns method annotations
 * meta-annotated with ListenerBinding into dynamic proxies, whose calls MethodDispatchHandler
 * routes back to the annotated method.
 */
package com.obrinex.globalapp.multilang.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obrinex.globalapp.multilang.annotation.BindText;
import com.obrinex.globalapp.multilang.annotation.ContentView;
import com.obrinex.globalapp.multilang.annotation.ListenerBinding;
import com.obrinex.globalapp.multilang.annotation.MethodDispatchHandler;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ViewBinder {
    private static final String TAG = "b";

    /**
     * Call this after the layout is set; a view looked up earlier is null, and null is then stored
     * in the field.
     */
    public static void bind(Activity activity) {
        bindTextViews(activity);
    }

    // 绑定数据
    // step1: 遍历activity的所有属性(文本控件的引用变量-在属性上面加注解)
    // step2: 获取各属性上面的注解(注解中配置了id-view id | key-语言key | action-操作 )
    // step3: 使用控件id获取控件-controll
    // step4: 获取控件引用变量
    // step5: 赋值
    private static void bindTextViews(final Activity activity) {
        // getDeclaredFields sees only fields of the activity's own class, not inherited ones.
        Class<? extends Activity> mActivityClazz = activity.getClass();
        // 获取这个class文件所有的字段属性
        Field[] declaredFields = mActivityClazz.getDeclaredFields();
        // 遍历所有的属性，查找打了注解的属性
        for (Field field : declaredFields) {
            // 获取属性上的指定注解
            final BindText bindText = field.getAnnotation(BindText.class);
            if (bindText == null) {
                continue;
            }
            final int viewId = bindText.id();
            final String idString = bindText.idString();
            final String key = bindText.key();
            final String action = bindText.action();
            try {
                Method findViewByIdMethod = mActivityClazz.getMethod("findViewById", int.class);
                //保证findViewById这个方法反射可以使用访问控制修饰符访问到
                findViewByIdMethod.setAccessible(true);
                View resView = null;
                // Exactly one of id and idString must be set. With both or neither, resView stays
                // null and null is written to the field.
                if (viewId != 0 && TextUtils.isEmpty(idString)){
                    resView = (View) findViewByIdMethod.invoke(activity, viewId);
                }else if (viewId==0 && !TextUtils.isEmpty(idString)){
                    // For example, idString tv_hello reads R.id.tv_hello from the app package. An
                    // unknown name throws NoSuchFieldException, which is logged below, and the
                    // field is skipped.
                    Class<?> rDClass = Class.forName(activity.getPackageName() + ".R$id"); //通过反射 获得R类的内部类
                    Field field1 = rDClass.getField(idString); //反射获取这个内部类中的成员变量
                    // R.id fields are static, so the object passed to getInt is ignored.
                    int resId = field1.getInt(mActivityClazz); //获得该成员变量的值,即控件id
                    resView = (View) findViewByIdMethod.invoke(activity, resId);
                }
                // 赋值
                field.setAccessible(true);
                field.set(activity, resView);

                // 加入控件自动更新数据列表
                LangTextBinding<View> textBinding = new LangTextBinding<>();
                textBinding.setView(resView).setKey(key).setAction(action);
                // LangTextBinding keeps Object's equals, so this check skips only the very same
                // instance, and the new binding is always added.
                if (!MultiLangManager.getInstance().getTextBindings().contains(textBinding)){
                    // 加入绑定列表中
                    MultiLangManager.getInstance().getTextBindings().add(textBinding);
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NoSuchFieldException | ClassNotFoundException e) {
                // Reflection failures are logged and the loop goes on. An IllegalArgumentException
                // from field.set, such as from a field whose type cannot hold the view, is not
                // caught.
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs ContentView on the activity class; without it the annotation is null, and reading id
     * throws NullPointerException.
     */
    private static void bindContentView(Activity activity) {
        Class<? extends Activity> mActivityClazz = activity.getClass();
        //得到类上的注解
        ContentView annotation = mActivityClazz.getAnnotation(ContentView.class);
        int viewId = annotation.id();

        try {
            //得到Activity中带有布局id的单个参数的setContentView方法对象
            Method setContentView = mActivityClazz.getMethod("setContentView", int.class);
            //设置setContentyView方法可访问
            setContentView.setAccessible(true);
            //执行该方法
            setContentView.invoke(activity, viewId);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private static void bindClickListeners(Activity activity) {
        Class<? extends Activity> activityClass = activity.getClass();
        // getMethods returns public methods, inherited ones included, so only public methods are
        // wired.
        Method[] declaredMethods = activityClass.getMethods();

        for (Method method : declaredMethods) {
            // 获取所有的注解 : 获取@OnClick2注解
            Annotation[] annotations = method.getAnnotations();

            // 遍历所有的注解
            for (Annotation annotation : annotations) {

                // 获取单个注解的class对象
                Class<? extends Annotation> annotationType = annotation.annotationType();

                // 再去获取ListenerBinding注解的反射对象
                ListenerBinding listenerBinding = annotationType.getAnnotation(ListenerBinding.class);
                // Only annotations that themselves carry ListenerBinding, such as OnClick2, are
                // handled.
                if (null != listenerBinding) {

                    // 最后获取setOnClickListener方法名，获取Listener类型，获取回调方法名
                    String setEventFunName = listenerBinding.listenerSetter();
                    Class<?> listener = listenerBinding.listenerType();
                    String call = listenerBinding.callBackMethod();

                    // 加载代理处理类
                    Map<String, Method> methodsByName = new HashMap<>();
                    // Maps the callback name, for example onClick, to the annotated method; the
                    // handler routes calls by this name.
                    methodsByName.put(call, method);

                    try {
                        // 获取注解的value函数值
                        Method valueMethod = annotationType.getDeclaredMethod("value");
                        // The annotation must declare an int[] value() element; otherwise
                        // NoSuchMethodException is logged and this annotation is skipped.
                        int[] invoke = (int[]) valueMethod.invoke(annotation);
                        for (int viewId : invoke) {
                            Method findViewById = activityClass.getMethod("findViewById", int.class);
                            View view = (View) findViewById.invoke(activity, viewId);
                            // Ids with no view in the current layout are skipped.
                            if (view == null) {
                                continue;
                            }

                            // 给view的去获取setOnClickListener函数
                            Class<?> clazz = view.getClass();

                            // 获取点击事件的setOnXxxListener 函数对象
                            Method eventFunction = clazz.getMethod(setEventFunName, listener);

                            // 加入代理类
                            MethodDispatchHandler dispatchHandler = new MethodDispatchHandler(activity, methodsByName);
                            // A new handler and proxy are built per view, all sharing one
                            // name-to-method map, and the proxy implements only the listener
                            // interface.
                            Object proxy = Proxy.newProxyInstance(listener.getClassLoader(), new Class[]{listener}, dispatchHandler);

                            // A click then calls onClick on the proxy, and the handler invokes the
                            // annotated method on the activity with the clicked View.
                            eventFunction.invoke(view, proxy);

                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
