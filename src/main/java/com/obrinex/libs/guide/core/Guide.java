/*
 * Runs a step-by-step on-screen guide over a translucent full-screen overlay that is attached to
 * the parent layout as soon as the object is built. Scenes are queued with addScene, which links
 * each earlier scene to the next one as its parent. start shows the first scene, and advance then
 * moves from a scene to its parent, or calls the finish listener when the scene is root. Each
 * scene is shown 500 ms after being requested: the overlay is cleared, the scene's GuideView views
 * are stacked on it and animated, and the scene is started. destroy cancels pending displays and
 * detaches the overlay.
 */
package com.obrinex.libs.guide.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.obrinex.libs.guide.base.Scene;
import com.obrinex.libs.guide.guide.scene.view.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航容器类
 * <p>
 * 包含并界定引导所在界限范围的容器类, 根据传入的父容器(ViewGroup), 将其内容作为引导的选择区域,
 * 场景view将按照调用顺序依次添加到事前铺好的全屏遮罩层之上;
 */
public class Guide {//用来联系Scene,GuideView

    static final String TAG = "a";
    protected OnFinishListener listener; //导航到终点的回调监听
    protected Scene currentScene; //当前场景
    protected Handler handler; //延迟执行的Handler, 默认场景之间停留0.5秒
    protected List<Scene> scenes; //总场景链表
    protected FrameLayout parentLayout; //父容器
    protected boolean running; //当前状态是否在导航中
    protected FrameLayout overlayLayout; //覆盖的遮罩层


    //全参构造方法, 实例化后将遮罩层加载完成
    private Guide(Activity activity, FrameLayout parentLayout, OnFinishListener mListener) {
        if(parentLayout == null || activity == null) {
            throw new IllegalArgumentException( "=== Guide parameters " +
                    "parentLayout context not null ===" );
        }

        this.listener = mListener;

        //注册父布局
        this.parentLayout = parentLayout;

        //初始化部分变量
        scenes = new ArrayList<>();
        handler = new Handler();

        //生成遮罩层(mask)
        overlayLayout = new FrameLayout( activity );
        // A clickable overlay consumes taps, so views beneath it do not receive them while the
        // guide is shown.
        overlayLayout.setClickable( true );
        //设置遮罩层全屏, 并设置提前设置好的背景色, 最后添加至父容器
        FrameLayout.LayoutParams mShadowLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT );
        // The default "#cc000000" is ARGB: alpha 0xcc, which is 204 of 255 or about 80% opaque
        // black.
        overlayLayout.setBackgroundColor(Color.parseColor( getDefaultOverlayColor() ));

        parentLayout.addView(overlayLayout, mShadowLayoutParams );
    }

    public Guide(Activity activity, OnFinishListener mListener) {
        // The activity's decor view is used as the parent so the overlay covers the whole window.
        // The cast requires that view to be a FrameLayout.
        this(activity, (FrameLayout)activity.getWindow().getDecorView(), mListener);
    }

    //监听导航到终点时的回调接口
    public interface OnFinishListener {

        void onFinish();
    }

    /**
     * start()方法
     * <p>
     * 开始根据场景队列中的第一个场景运行
     */
    public void start() {

        // With no scenes queued, start does nothing and running stays false.
        if(scenes.size() == 0) {

            return;
        }

        showScene(scenes.get(0));
    }

    /**
     * showScene()方法
     * <p>
     * -> 从 start() 或 advance() 进入
     *
     * @param scene
     *
     * -> 根据传入的Scene对象, 延迟0.5秒后显示引导场景
     */
    public void showScene(final Scene scene) {

        // running turns true at once, although the scene only appears after the 500 ms delay
        // below.
        if(!running) {
            running = true;
        }

        // The no-argument Handler posts to the looper of the thread that built this Guide, so
        // scene display runs on that thread.
        handler.postDelayed( new Runnable() {

            @Override
            public void run() {

                // A null or empty scene is skipped after the delay. The previous scene's views
                // stay on screen and running remains true.
                if(scene == null || scene.getViews().size() == 0) {

                    return;
                }

                //清空原有场景
                clearCurrentScene();

                //更新当前场景
                currentScene = scene;

                String message = "=== scene " + currentScene.getOrder() + " ===";

                //循环执行场景内的GuideView逻辑
                for(GuideView guideView: scene.getViews()) {
                    guideView.updateClickListener();
                    //将widget对象按次序叠加在遮罩层上
                    addGuideView(guideView);
                    //执行widget自定义的动画效果
                    guideView.startAnimation();
                }

                //开始执行当前场景
                scene.start();
            }
        }, 500);


    }

    /**
     * advance()方法
     * <p>
     *
     * @param  scene
     *
     * -> 根据上个场景, 显示下一个场景
     */
    public void advance(Scene scene) {

        // addScene makes each scene the parent of the one added before it, so following getParent
        // walks forward through the list in insertion order.
        if(scene.isRoot()) {

            //到达根场景, 引导结束流程, 回调onFinish()方法
            running = false;

            if(listener != null) {

                listener.onFinish();
            }
        } else {

            //非根场景, 继续执行showScene()
            showScene(scene.getParent());
        }
    }

    /**
     * addScene()方法
     * <p>
     * -> 根据传入的Scene对象并添加, 将新的Scene对象作为上一个Scene的父Scene
     *
     * @param  scene
     */
    public void addScene(Scene scene) {

        // Example: with two scenes queued, sceneOrder is 2. A new scene with a negative order gets
        // order 2, and scenes[1] gets it as its parent.
        int sceneOrder = scenes.size();

        if(scene.getOrder() < 0) {

            scene.setOrder( sceneOrder );
        }

        if(scenes.size() > 0) {

            scenes.get( sceneOrder - 1 ).setParent( scene );
        }

        scenes.add( scene );
    }

    /**
     * addGuideView()方法
     * <p>
     *
     * @param  guideView
     *
     * -> 添加子widget
     */
    protected void addGuideView(GuideView guideView) {

        if(guideView == null) {

            return;
        }

        // Views are added in the order the scene lists them, so later ones are drawn on top of
        // earlier ones.
        overlayLayout.addView(guideView.getView(), guideView.getLayoutParams());
    }

    /**
     * removeGuideView()方法
     * <p>
     *
     * @param  guideView
     *
     * -> 删除子widget
     */
    public void removeGuideView(GuideView guideView) {

        if(guideView == null) {

            return;
        }

        guideView.clearAnimation();
        overlayLayout.removeView(guideView.getView());
    }

    /**
     * clearCurrentScene()方法
     * <p>
     * 清空所有子widget
     */
    public void clearCurrentScene() {

        // Animations are cleared before the views are removed. Without a current scene, the
        // overlay is still emptied.
        if(currentScene != null) {

            //清空全部GuideView的动画或者其他附加内容
            for(GuideView guideView: currentScene.getViews()) {

                guideView.clearAnimation();
            }
        }

        //清空widget添加列表
        overlayLayout.removeAllViews();
    }

    /**
     * destroy()方法
     * <p>
     * 清除当前场景并从父容器移除遮罩层
     */
    public void destroy() {

        // Dropping pending posts stops a delayed showScene from re-adding views to an overlay that
        // is being detached.
        handler.removeCallbacksAndMessages(null);
        running = false;
        clearCurrentScene();
        parentLayout.removeView( overlayLayout );
        // Emptying the list means a later start on this instance shows nothing, and the overlay is
        // no longer attached anyway.
        scenes.clear();
    }

    /**
     * isRunning()方法
     * <p>
     *
     * 返回当前运行状态
     */
    public boolean isRunning() {

        return running;
    }

    /**
     * getDefaultOverlayColor()方法
     * <p>
     *
     * 返回遮罩层默认色
     */
    protected String getDefaultOverlayColor() {

        return "#cc000000";
    }

    /**
     * setOverlayColor()方法
     * <p>
     *
     * 设置遮罩层颜色,仅在实例化后可使用
     */
    public void setOverlayColor(String color) {

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown string.
        overlayLayout.setBackgroundColor(Color.parseColor(color));
    }
}
