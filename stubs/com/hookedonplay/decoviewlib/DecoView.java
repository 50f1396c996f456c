// Stand-in for the DecoView arc chart (not served here): a plain view that draws no chart.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.a.b.m;

public class DecoView extends View {
    private int series;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int b(m item) {
        return series++;
    }

    public void c() {
    }

    public void a(b.c.a.c.a event) {
    }
}
