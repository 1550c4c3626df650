// Stand-in for de.nitri.gauge.Gauge, an analog gauge view that is not served here: a dial from 0
// to MAX km/h over three quarters of a circle, with a needle at the current value.
package de.nitri.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Gauge extends View {

    /**
     * Fixed here; the library reads maximum and other dial settings from XML attributes, which
     * this constructor ignores.
     */
    static final float MAX = 200;
    private final Paint dial = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        dial.setColor(Color.DKGRAY);
        needle.setColor(Color.RED);
        needle.setStrokeWidth(8);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * Puts the needle at the value at once; there is no animation.
     */
    public void moveToValue(float value) {
        setValue(value);
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, dial);
        double angle = Math.toRadians(135 + 270 * Math.min(Math.max(value, 0), MAX) / MAX);
        canvas.drawLine(cx, cy, cx + (float) (r * 0.9 * Math.cos(angle)), cy + (float) (r * 0.9 * Math.sin(angle)), needle);
    }
}
