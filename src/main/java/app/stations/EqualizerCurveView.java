/*
 * Draws a curve through an equalizer's band thumbs, with each band given an equal-width column and
 * its point at that column's centre. A point's height comes from the thumb's horizontal centre.
 * buildTopCurve makes an open polyline for the stroke paint. buildFillCurve closes the same
 * outline down to the bottom edge and gives the paint a gradient. Both methods reset the single
 * shared path and invalidate, so onDraw paints whichever build ran last.
 */
package app.stations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.evleria.fragmenti.EqualizerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class EqualizerCurveView extends View {
    public final Paint paint;
    public final Path path;
    public final int mode;
    public final EqualizerView equalizer;

    public EqualizerCurveView(EqualizerView equalizer, Context context, int mode) {
        super(context, null, 0, 0);
        this.mode = mode;
        this.equalizer = equalizer;
        // Mode 1 uses a plain anti-aliased paint, any other mode a green stroke.
        switch (mode) {
            case 1:
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.path = new Path();
                break;
            default:
                Paint strokePaint = new Paint();
                this.paint = strokePaint;
                this.path = new Path();
                strokePaint.setColor(Color.argb(255, 124, 179, 66));
                strokePaint.setStrokeWidth(5.0F * context.getResources().getDisplayMetrics().density);
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
        }
    }

    public void buildTopCurve(ArrayList bandList) {
        Path linePath = this.path;
        linePath.reset();
        Iterator iterator = bandList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int position = index + 1;
            Rect bounds = ((BandSeekBar) iterator.next()).getThumb().getBounds();
            int halfWidth = bounds.width() / 2;
            Context context = this.getContext();
            float divisor = 2;
            // Offset is half the thumb width minus twice gridMargin in pixels: a thumb 40 wide,
            // gridMargin 4 and density 2 give 20 - 16 = 4. barPadding 1 then leaves 2.
            float offset = halfWidth - (int)(equalizer.gridMargin * divisor * context.getResources().getDisplayMetrics().density);
            offset = offset - equalizer.barPadding * context.getResources().getDisplayMetrics().density;
            float bandWidth = (float) this.getWidth() / (float)bandList.size();
            float centerX = (float)bounds.centerX();
            if (index == 0) {
                // The first point starts the path, and later points join it. With width 500 and 5
                // bands, x is 50, 150, ..., 450. With height 300, centerX 120 and offset 2, y is
                // 182, so a thumb further right plots higher.
                linePath.moveTo(bandWidth / divisor * 1, (float)this.getHeight() - centerX + offset);
            } else {
                linePath.lineTo(position * bandWidth - bandWidth / divisor, (float)this.getHeight() - centerX + offset);
            }
            index = position;
        }

        this.invalidate();
    }

    public void buildFillCurve(ArrayList bandList) {
        Path fillPath = this.path;
        fillPath.reset();
        float bandWidth = (float) this.getWidth() / (float)bandList.size();
        float divisor = 2;
        float halfBand = bandWidth / divisor;
        float bottom = (float)this.getHeight();
        // The outline starts on the bottom edge under the first column's centre, so the fill
        // reaches down to the bottom.
        fillPath.moveTo(halfBand, bottom);
        Iterator iterator = bandList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int position = index + 1;
            Rect bounds = ((BandSeekBar) iterator.next()).getThumb().getBounds();
            int halfWidth = bounds.width() / 2;
            Context context = this.getContext();
            // Unlike buildTopCurve, the offset here is cut to whole pixels at each subtraction.
            int offset = halfWidth - (int)(equalizer.gridMargin * divisor * context.getResources().getDisplayMetrics().density);
            offset = offset - (int)(equalizer.barPadding * context.getResources().getDisplayMetrics().density);
            float width = (float) this.getWidth() / (float)bandList.size();
            float centerX = (float)bounds.centerX();
            if (index == 0) {
                fillPath.lineTo(width / divisor * 1, (float)this.getHeight() - centerX + (float)offset);
            } else {
                fillPath.lineTo(position * width - width / divisor, (float)this.getHeight() - centerX + (float)offset);
            }
            index = position;
        }

        // Dropping back to the bottom under the last column before close() encloses the area
        // beneath the curve.
        fillPath.lineTo((float)this.getWidth() - halfBand, bottom);
        fillPath.close();
        // The gradient runs from opaque green at the top to colour 0, fully transparent, at the
        // bottom edge.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float)this.getHeight(),
                                                   Color.argb(255, 124, 179, 66), 0, Shader.TileMode.MIRROR);
        this.paint.setShader(gradient);
        this.invalidate();
    }

    @Override
    public final void onDraw(@androidx.annotation.NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Before either build method runs, the path is empty and nothing is drawn.
        canvas.drawPath(this.path, this.paint);
    }
}
