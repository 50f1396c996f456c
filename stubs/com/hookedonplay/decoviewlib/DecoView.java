// Stand-in for the DecoView arc chart library (not served here): a plain renderer that draws each
// series as an arc in its colour up to its current position; an event sets its series' position
// after its delay.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import b.c.a.b.m;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<m> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
    }

    public int b(m item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void c() {
        for (m item : series) {
            item.position = item.initial;
        }
        invalidate();
    }

    public void a(b.c.a.c.a event) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            series.get(event.seriesIndex).position = event.endPosition;
            invalidate();
        }, event.delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (m item : series) {
            paint.setColor(item.colour);
            canvas.drawArc(bounds, -90, 360 * (item.position - item.min) / (item.max - item.min), false, paint);
        }
    }
}
