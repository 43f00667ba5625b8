/*
 * Singleton that holds an in-memory log and shows it in a floating SmartLogView added to an
 * activity's decor view. Every entry point is gated by an enabled flag that starts false. Log
 * calls build Message objects and append them to a MessageStore. The attached view is the store's
 * listener, so new lines stream into it, while attachView and refreshLog push the whole stored
 * text. attachView and detachView are meant to be paired per activity, and both clear the stored
 * messages first.
 */
package com.obrinex.libs.smartlog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obrinex.libs.smartlog.message.Message;
import com.obrinex.libs.smartlog.message.MessageListener;
import com.obrinex.libs.smartlog.message.MessageStore;
import com.obrinex.libs.smartlog.view.SmartLogView;

import java.util.List;

public class SmartLogCore {

    // 单例模式
    private static volatile SmartLogCore instance;

    private MessageStore messageStore = new MessageStore();
    /**
     * Class of the activity whose decor view hosts logView; it is null when no view is attached.
     */
    private Class<? extends Activity> activityClass;
    private SmartLogView logView;

    private boolean enabled;

    private SmartLogCore(){
    }

    public static SmartLogCore getInstance(){
        if(instance == null){
            synchronized (SmartLogCore.class){
                if(instance == null){
                    instance = new SmartLogCore();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the log, then waits one second on the activity's main looper. It adds a new view only
     * if the activity is still alive and its class differs from the last attached one, so a second
     * activity of the same class gets no view of its own.
     */
    public void attachView(Activity activity){
        if(!enabled){
            return;
        }
        clearMessages();
        if (activity != null){
            // 延时1秒后添加到DecorView
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isDestroyed()){
                        if(activityClass == null || !activityClass.equals(activity.getClass())){
                            activityClass = activity.getClass();
                            // The decor view is cast to FrameLayout so FrameLayout.LayoutParams
                            // apply; the panel wraps its width and fills the height.
                            ViewGroup decorView = (FrameLayout)activity.getWindow().getDecorView();
                            logView = new SmartLogView(activity);

                            // 设置数据监听器
                            setListener(logView);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            decorView.addView(logView, layoutParams);

                            // 刷新View上的日志
                            logView.setLog(getLogText());
                        }
                    }
                }
            }, 1000);
        }
    }

    public void clearMessages(){
        messageStore.clear();
    }

    public String getLogText(){
        return messageStore.getLogText();
    }

    public List<Message> getMessages(){
        return messageStore.getMessages();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Replaces the view's text with the whole stored log, for example after messages were added
     * while no view was attached.
     */
    public void refreshLog(){
        if(!enabled){
            return;
        }
        if(logView != null){
            logView.setLog(getLogText());
        }
    }

    /**
     * 添加日志，日志字体默认颜色为白色
     * @param logContent 日志内容
     */
    public void log(String logContent){
        logColored(logContent, Color.WHITE);
    }

    /**
     * 添加有颜色日志
     * @param logContent 日志内容
     * @param color 日志字体颜色
     */
    public void logColored(String logContent, int color){
        // When disabled, messages are dropped rather than buffered.
        if(!enabled){
            return;
        }
        Message message = new Message(logContent);
        message.setColor(color);
        messageStore.append(message);
    }

    /**
     * 添加有分类日志，日志字体默认颜色为白色
     * @param logTag 日志分类
     * @param logContent 日志内容
     */
    public void logDetail(String logTag, String logContent){
        logDetailColored(logTag, logContent, Color.WHITE);
    }

    /**
     * 添加有颜色日志（有分类）
     * @param logTag 日志分类
     * @param logContent 日志内容
     * @param color 日志颜色
     */
    public void logDetailColored(String logTag, String logContent, int color){
        if(!enabled){
            return;
        }
        Message message = new Message(logTag, logContent);
        message.setColor(color);
        messageStore.append(message);
    }

    /**
     * Clears the log whenever logging is enabled, but removes the view only when the activity's
     * class matches the attached one. Removal errors are ignored, and the state is reset so a
     * later attach adds a fresh view.
     */
    public void detachView(Activity activity){
        if(!enabled){
            return;
        }
        clearMessages();
        if(activity != null){
            if(!activity.getClass().equals(activityClass)){
                return;
            }
            if(logView != null){
                ViewGroup decorView = (FrameLayout)activity.getWindow().getDecorView();
                try {
                    decorView.removeView(logView);
                } catch (Exception e){
                }
                activityClass = null;
                logView = null;
            }
        }
    }

    /**
     * The store keeps a single listener, so each new view replaces the previous one.
     */
    protected void setListener(MessageListener listener){
        messageStore.setListener(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
