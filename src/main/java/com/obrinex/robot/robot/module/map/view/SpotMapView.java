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
import com.obrinex.robot.robot.module.map.bean.TouchPosition;
import com.obrinex.robot.robot.module.map.presenter.MapPresenter;
import com.obrinex.robot.robot.module.map.viewmodel.MapViewModel;
import com.obrinex.robot.robot.module.map.viewmodel.SpotViewModel;

import gesture.MotionHandler;

/**
 * Draws the map through mapViewModel plus a spot marker, and moves the spot to where a touch ends.
 */
public class SpotMapView extends View implements MotionHandler {
    MapViewModel mapViewModel;
    SpotViewModel spotViewModel;
    Bitmap spotBitmap;
    float touchX, touchY;
    private MapPresenter.SpotGestureListener gestureListener;
    private Paint paint;

    public SpotMapView(Context context, SpotViewModel spotViewModel, MapViewModel mapViewModel) {
        super(context);
        this.spotViewModel = spotViewModel;
        this.mapViewModel = mapViewModel;

        spotBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.spot_point);
        paint = new Paint();
    }

    private void drawSpot(Canvas canvas) {
        if (spotViewModel.getSpot() != null) {
            float spotX = spotViewModel.getSpot().getX();
            float spotY = spotViewModel.getSpot().getY();

            // Half sizes are in map units: bitmap pixels divided by mapViewModel.scale.
            float spotWidthHalf = (float) (spotBitmap.getWidth() / 2) / mapViewModel.scale;
            float spotHeightHalf = (float) spotBitmap.getHeight() / 2 / mapViewModel.scale;

            Rect src = new Rect(0, 0, spotBitmap.getWidth(), spotBitmap.getHeight());
            // Puts the marker's bottom-centre on the spot.
            RectF des = new RectF(spotX - spotWidthHalf, spotY - spotHeightHalf * 2, spotX + spotWidthHalf, spotY);
            canvas.drawBitmap(spotBitmap, src, des, paint);
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        // Returns false; only the end of a touch sets the spot.
        return false;
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Without visibleRect the previous touch point is reused, which is 0, 0 at first.
        if (mapViewModel.visibleRect != null) {
            // Screen to map units: scale 2, left 100 and touch x 300 give 250.
            touchX = event.getX() / mapViewModel.scale + mapViewModel.visibleRect.left;
            touchY = event.getY() / mapViewModel.scale + mapViewModel.visibleRect.top;
        }
        spotViewModel.setSpot(new TouchPosition(touchX, touchY));
        if (gestureListener != null) {
            gestureListener.onSpotChanged();
        }
        postInvalidate();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a mapViewModel.
        if (mapViewModel == null) return;
        mapViewModel.drawMap(canvas);
        drawSpot(canvas);
    }

    public void setGestureListener(MapPresenter.SpotGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
