/*
 * Overlays icons for the AI objects held by a MapInfoHolder. onDraw applies the MapDrawModel
 * canvas transform. For each object of type 3, 5 or 6 it maps the object's position through
 * toScreenX and toScreenY and draws a bitmap whose bottom edge is centered on that point, with
 * both sides divided by zoom. Objects of other types are skipped.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.viewmodel.MapInfoHolder;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapAIObject;

public class AiObjectView extends View {

    /**
     * Read afresh on every draw, so invalidating the view is enough to show a changed object list.
     */
    MapInfoHolder aiModel;
    Paint paint;
    Bitmap bitmapType3;
    Bitmap bitmapType6;
    Bitmap bitmapType5;

    MapDrawModel drawModel;

    public AiObjectView(Context context, MapInfoHolder aiModel, MapDrawModel DrawModel) {
        super(context);
        this.aiModel = aiModel;
        this.drawModel = DrawModel;
        paint = new Paint();
        // All three fields decode the same drawable, so types 3, 5 and 6 draw the same icon.
        bitmapType3 = BitmapFactory.decodeResource(getResources(), R.drawable.ai_all);
        bitmapType6 = BitmapFactory.decodeResource(getResources(), R.drawable.ai_all);
        bitmapType5 = BitmapFactory.decodeResource(getResources(), R.drawable.ai_all);
    }

    private void drawAiObjects(Canvas canvas) {
        if (aiModel.getMapInfo() != null && aiModel.getMapInfo().points.size() != 0) {
            for (MapAIObject aiObject : aiModel.getMapInfo().points) {
                Bitmap bitmap = getBitmapForType(aiObject.getType());
                if (bitmap != null) {
                    float x = drawModel.toScreenX(aiObject.getX());
                    float y = drawModel.toScreenY(aiObject.getY());
                    // The width is halved in integer arithmetic before the zoom divide, and the
                    // top sits one full scaled height above y. Example: a 40x60 bitmap at zoom 2
                    // spans x-10 to x+10 and y-30 to y.
                    float left = x - bitmap.getWidth() / 2 / drawModel.zoom;
                    float top = y - bitmap.getHeight() / 2 / drawModel.zoom * 2;
                    float right = x + bitmap.getWidth() / 2 / drawModel.zoom;
                    float bottom = y;
                    RectF dst = new RectF(left, top, right, bottom);
                    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                    canvas.save();
                    canvas.drawBitmap(bitmap, src, dst, paint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Any type other than 3, 5 or 6 yields null, which drawAiObjects skips.
     */
    private Bitmap getBitmapForType(int type) {
        if (type == 3) {
            return bitmapType3;
        } else if (type == 5) {
            return bitmapType5;
        } else if (type == 6) {
            return bitmapType6;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawModel != null && aiModel != null) {
            drawModel.applyTransform(canvas);
            drawAiObjects(canvas);
        }
    }

    /**
     * This constructor leaves both models null, so onDraw draws nothing.
     */
    public AiObjectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
