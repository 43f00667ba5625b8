/*
 * Fills the text views of a host Fragment with strings from LanguageManager and keeps a callback
 * registered for later language changes. getOrCreate adds one headless child fragment tagged
 * "Localizer" per host. startLocalize collects the views named by @BindText on the host's declared
 * fields and applies the current translations. It then runs the caller's callback once and
 * registers it so that it runs again on each successful change. The registration is removed before
 * the next startLocalize replaces it, and when this fragment is destroyed.
 */
package com.obrinex.account.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrinex.globalapp.multilang.setvalue.BoundView;
import com.obrinex.globalapp.multilang.setvalue.CallbackEntry;
import com.obrinex.globalapp.multilang.setvalue.LanguageChangeListener;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;

import logging.ErrorLogger;
import com.obrinex.globalapp.multilang.annotation.BindText;
import app.log.LogManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Localizer extends Fragment {
    public interface LocalizeCallback{
        void onLocalized();
    }

    /**
     * Rebuilt on every startLocalize, so views from an earlier call are not kept.
     */
    private List<BoundView<View>> views = new ArrayList<>();
    private String targetClassName; // 需要删除的key
    private CallbackEntry callbackEntry;

    /**
     * @param target 这里可以传Fragment、Activity、Dialog等实例对象
     */
    private void startLocalize(Object target, View view,LocalizeCallback callback) {
        views.clear();
        collectAnnotatedViews(target, view);
        LanguageManager.getInstance().updateBoundViews();
        applyTexts();
        // The callback runs synchronously here for the current language and again from onSuccess
        // after later changes. onFailure does nothing.
        if (callback != null) {
            callback.onLocalized();
        }
        // Callbacks are keyed by the host's simple class name; unregister removes only the entry
        // registered here, even when two hosts share that name.
        unregister();
        targetClassName = target.getClass().getSimpleName();
        callbackEntry = LanguageManager.getInstance().registerCallback(target.getClass().getSimpleName(), new LanguageChangeListener() {
            @Override
            public void onFailure() {}

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onLocalized();
                }
            }
        });
    }

    /**
     * 这里要求字段加上@LocalizedText注解
     * @param fragment 要进行多语的Fragment
     * @param view 需要初始化的view
     */
    public static void localize(Fragment fragment, View view) {
        localizeWithCallback(fragment, view, null);
    }

    /**
     * @param fragment 要进行多语的Fragment
     * @param view     需要初始化的view
     * @param callback 多语初始化回调
     */
    public static void localizeWithCallback(Fragment fragment, View view, LocalizeCallback callback) {
        Localizer localizer = getOrCreate(fragment);
        localizer.startLocalize(fragment, view, callback);
    }

    /**
     * @param fragment 要绑定的Fragment
     * @return Localizer
     */
    public static Localizer getOrCreate(Fragment fragment) {

        // The child fragment manager ties this fragment's lifetime to the host Fragment, so
        // onDestroy unregisters when the host goes away.
        FragmentManager fm = fragment.getChildFragmentManager();
        // 使用 childFragmentManager
        Localizer f = (Localizer) fm.findFragmentByTag("Localizer");
        if (f == null) {
            f = new Localizer();
            // The add commits asynchronously, which is fine because startLocalize only uses the
            // target and view it is given, not this fragment's own state.
            fm.beginTransaction().add(f, "Localizer").commitAllowingStateLoss();
        }
        return f;
    }

    private void unregister() {
        if (targetClassName == null) {
            return;
        }
        Iterator<CallbackEntry> iterator = LanguageManager.getInstance().getCallbacks().iterator();
        while (iterator.hasNext()) {
            CallbackEntry next = iterator.next();
            if (next == callbackEntry) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Looks up each view's key in the map at apply time. An EditText whose action is "setHint"
     * gets the string as its hint, and any other EditText gets it as text. Every other bound view
     * is cast to TextView, so a binding on a non-text view throws ClassCastException. A null map
     * changes nothing.
     */
    private void applyTexts() {
        for (BoundView<View> boundView : views) {
            Map<String, String> transMap = LanguageManager.getInstance().getTranslations();
            if (transMap != null) {
                View view = boundView.getView();
                if (view instanceof EditText) {
                    String targetText = transMap.get(boundView.getKey());
                    if (boundView.getAction().equals("setHint")) {
                        ((EditText) view).setHint(targetText);
                    } else {
                        ((EditText) view).setText(targetText);
                    }
                } else {
                    ((TextView)view).setText(transMap.get(boundView.getKey()));
                }
            }
        }
    }

    /**
     * Only fields declared directly on the target's class are scanned, not inherited ones. A
     * nonzero id with an empty idString uses findViewById directly. A zero id with an idString
     * resolves the id by reflection. Both set, or neither set, binds nothing. Views not found
     * under the given root are skipped.
     */
    public void collectAnnotatedViews(@NonNull Object target, @NonNull View view) {
        Context context = view.getContext();
        //获取所有的变量，包括私有、受保护、公有
        Class<?> cls = target.getClass();
        Field[] fields = cls.getDeclaredFields();
        //遍历所有的变量
        for (Field field : fields) {
            //获取指定类型的注解，如果没有，返回null
            BindText annotation = field.getAnnotation(BindText.class);
            if (annotation != null) {
                int id = annotation.id();
                String viewIdName = annotation.idString();
                String key = annotation.key();
                String action = annotation.action();
                try {
                    View bindView = null;
                    if (id != 0 && TextUtils.isEmpty(viewIdName)) {
                        bindView = view.findViewById(id);
                    } else if (id == 0 && !TextUtils.isEmpty(viewIdName)) {
                        // 通过反射从 R$id 中按名称查找 id
                        Class<?> clsId = Class.forName(context.getPackageName() + ".R$id");
                        // For idString "tv_title" in package com.example.app, this reads the
                        // static field tv_title of com.example.app.R$id. A missing class or field
                        // is logged and the binding is skipped.
                        id = (Integer) clsId.getField(viewIdName).get(null);
                        bindView = view.findViewById(id);
                    }
                    if (bindView != null) {
                        BoundView<View> boundView = new BoundView<>();
                        boundView.setView(bindView).setKey(key).setAction(action);
                        LogManager.debug("Localizer", "fieldName:" + field.getName() + ",key:" + key);
                        views.add(boundView);
                    }
                } catch (IllegalAccessException e) {
                    ErrorLogger.log(e);
                } catch (NoSuchFieldException e) {
                    ErrorLogger.log(e);
                } catch (ClassNotFoundException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }
}
