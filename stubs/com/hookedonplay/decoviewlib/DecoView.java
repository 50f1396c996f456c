// Stand-in for the DecoView arc chart (not served here): a plain view that draws no chart.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

public class DecoView extends View {
    private int series;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int addSeries(SeriesItem item) {
        return series++;
    }

    public void executeReset() {
    }

    /**
     * Ignored; no event runs, so nothing animates.
     */
    public void addEvent(DecoEvent event) {
    }
}
