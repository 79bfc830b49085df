/*
 * Draws a row of frequency labels on black, one per entry of hertz, each centred in an equal-width
 * column. setHertz stores the list without invalidating, so new values show on the next redraw.
 */
package app.stations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class FrequencyLabelView extends View {
    public final Paint paint;
    /**
     * Stays null until setHertz. Entries are read as Number, so any other type throws
     * ClassCastException in onDraw.
     */
    public ArrayList hertz;

    public FrequencyLabelView(Context context) {
        super(context, null, 0, 0);
        Paint textPaint = new Paint();
        this.paint = textPaint;
        this.setBackgroundColor(Color.BLACK);
        textPaint.setColor(Color.WHITE);
        // Alpha 150 of 255 leaves the white text partly see-through.
        textPaint.setAlpha(150);
        textPaint.setTextSize(15.0F * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.invalidate();
    }

    public final ArrayList<Integer> getHertz() {
        return this.hertz;
    }

    public final void setHertz(ArrayList<Integer> list) {
        this.hertz = list;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.hertz != null && !this.hertz.isEmpty()) {
            int width = this.getWidth();
            ArrayList list = this.hertz;
            // For example, a width of 600 with 5 bands gives a step of 120 and labels at 60, 180,
            // ..., 540. An empty list draws nothing.
            int step = width / (list != null ? list.size() : 3);
            int start = step / 2;
            ArrayList values = this.hertz;
            Iterator iterator = values.iterator();

            // One centred label per band, in kHz above 1000 Hz.
            for (int x = start; iterator.hasNext(); x += step) {
                Object value = iterator.next();
                int frequency = ((Number) value).intValue();
                // 1500 Hz shows 1.5kHz, 14000 shows 14kHz, and exactly 1000 shows 1000Hz.
                String label = frequency > 1000 ? String.format("%skHz", Arrays.copyOf(new Object[]{frequency % 1000 == 0 ? (Object) (frequency / 1000) : frequency / 1000f}, 1)) : String.format(
                  "%sHz", Arrays.copyOf(new Object[]{frequency}, 1));
                // drawText places the baseline at half the height, so the glyphs sit just above
                // the vertical centre.
                canvas.drawText(label, (float)x, this.getHeight() / 2, this.paint);
            }

        }
    }
}
