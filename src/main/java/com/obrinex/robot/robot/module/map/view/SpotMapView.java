/*
 * Overlay view that draws a marker bitmap at the point held by SpotViewModel and sets that point
 * from touches. onDraw applies MapDrawModel's transform first, and drawSpot works in those
 * coordinates. On touch up, the screen point is converted into map units with the model's zoom and
 * bounds, stored in the view model, reported to the gesture listener and redrawn.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.SpotViewModel;

import com.obrinex.robot.robot.module.map.listener.AreaTouchListener;

public class SpotMapView extends View implements AreaTouchListener {
    MapDrawModel mapViewModel;
    SpotViewModel spotViewModel;
    Bitmap spotBitmap;
    float touchX, touchY;
    private MapPresenter.SpotGestureListener gestureListener;
    private Paint paint;

    public SpotMapView(Context context, SpotViewModel spotViewModel, MapDrawModel mapViewModel) {
        super(context);
        this.spotViewModel = spotViewModel;
        this.mapViewModel = mapViewModel;

        spotBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.spot_point);
        paint = new Paint();
    }

    private void drawSpot(Canvas canvas) {
        if (spotViewModel.getScreenPos() != null) {
            float spotX = spotViewModel.getScreenPos().getX();
            float spotY = spotViewModel.getScreenPos().getY();

            // Half sizes are in map units: bitmap pixels divided by mapViewModel.zoom.
            float spotWidthHalf = (float) (spotBitmap.getWidth() / 2) / mapViewModel.zoom;
            float spotHeightHalf = (float) spotBitmap.getHeight() / 2 / mapViewModel.zoom;

            Rect src = new Rect(0, 0, spotBitmap.getWidth(), spotBitmap.getHeight());
            // The point is the marker's bottom center: a 40x60 bitmap at zoom 2 spans x-10..x+10
            // and y-30..y.
            RectF des = new RectF(spotX - spotWidthHalf, spotY - spotHeightHalf * 2, spotX + spotWidthHalf, spotY);
            canvas.drawBitmap(spotBitmap, src, des, paint);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        // Only the end of a touch sets the spot.
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        if (mapViewModel.bounds != null) {
            // Screen to map units: 200 px at zoom 2 with bounds.left 50 gives 150. Without bounds,
            // the previous touch values are stored again.
            touchX = event.getX() / mapViewModel.zoom + mapViewModel.bounds.left;
            touchY = event.getY() / mapViewModel.zoom + mapViewModel.bounds.top;
        }
        spotViewModel.setScreenPos(new FloatPoint(touchX, touchY));
        if (gestureListener != null) {
            gestureListener.onSpotGesture();
        }
        // postInvalidate requests the redraw through the UI thread, whichever thread delivers the
        // touch.
        postInvalidate();
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mapViewModel == null) return;
        mapViewModel.applyTransform(canvas);
        drawSpot(canvas);
    }

    public void setGestureListener(MapPresenter.SpotGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
