/*
 * Subclass of CustomMapView that restyles areas and replaces the size label. After the base
 * resources load, it swaps in its own line colour and delete icon and adds a dedicated label
 * paint. Its drawOverlay prints the area's width and height in the unit AreaUtils reports. The
 * label is left-aligned at the area's smallest x, on the line of the bottom-centre point
 * MapGeometry gives.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.map.MapGeometry;
import com.obrinex.robot.robot.module.map.bean.FloatPoint;
import com.obrinex.robot.robot.module.map.bean.PathInfo;
import com.obrinex.robot.robot.module.map.viewmodel.MapDrawModel;
import com.obrinex.robot.robot.module.map.viewmodel.MapModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CustomMapViewV3 extends CustomMapView {
    private Paint labelPaint;
    public CustomMapViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapViewV3(Context context, MapModel model, MapDrawModel renderer) {
        super(context, model, renderer);
    }

    /**
     * One decimal with HALF_DOWN, so a tie rounds down: 0.25 gives 0.2.
     */
    private String formatLength(float length) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        return decimalFormat.format(length);
    }

    @Override
    protected void drawOverlay(Canvas canvas, PathInfo currentArea) {
        // Width and height use diagonal corners 0 and 2; each is divided by
        // drawModel.pixelsPerUnit and 1000, then passed through AreaUtils.convertLength before
        // formatting.
        float nodeShowSize = nodeBitmap.getHeight() / drawModel.zoom;
        FloatPoint pointBottom = MapGeometry.getBottomCenter(currentArea.segments, nodeShowSize);

        // 计算两个点的距离
        float pointLength = Math.abs(currentArea.segments.get(2).getX() - currentArea.segments.get(0).getX());
        float pointWidth = Math.abs(currentArea.segments.get(2).getY() - currentArea.segments.get(0).getY());
        float U = drawModel.pixelsPerUnit;
        // These reapply the label style on each call, with stroke width 5 instead of the 8 set in
        // initResources.
        labelPaint.setColor(Color.parseColor("#000000"));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(36);
        labelPaint.setStrokeWidth(5);
        labelPaint.setStyle(Paint.Style.FILL);

        String unit = AreaUtils.getUnitSuffix();
        String label = formatLength(AreaUtils.convertLength((pointLength / U) / 1000)) + unit + " x "
                + formatLength(AreaUtils.convertLength(pointWidth / U / 1000)) + unit;

        labelPaint.measureText(label);
        // The label starts at the leftmost corner instead of being centred.
        float minX = currentArea.segments.get(0).getX();
        for (int i = 0; i < currentArea.segments.size(); i++) {
            minX = Math.min(minX, currentArea.segments.get(i).getX());
        }
        canvas.drawText(label, minX, pointBottom.getY(), labelPaint);

    }

    @Override
    protected void initResources() {
        super.initResources();
        lineColor = getContext().getResources().getColor(R.color.color_253746);
        deleteBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.custom_area_delete2);
        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#000000"));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(36);
        labelPaint.setStrokeWidth(8);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
    }
}
