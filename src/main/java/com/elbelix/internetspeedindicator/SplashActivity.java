package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import b.c.a.b.m;

import com.hookedonplay.decoviewlib.DecoView;

public class SplashActivity extends AppCompatActivity {
    public DecoView decoView;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        decoView = findViewById(R.id.dynamicArcView);

        // Both arc series take ARGB colour strings. Each is added to decoView, and the returned
        // index is used to target its effect below.
        m.b mSeries1 = new m.b(Color.parseColor("#FFFFB248"));
        mSeries1.b(0, 100, 0);
        mSeries1.h = true;
        m seriesItem1 = mSeries1.a();
        final int series1Index = decoView.b(seriesItem1);

        m.b mSeries2 = new m.b(Color.parseColor("#FFFF247E"));
        mSeries2.b(0, 100, 0);
        mSeries2.h = false;
        m seriesItem2 = mSeries2.a();
        final int series2Index = decoView.b(seriesItem2);

        decoView.c();

        b.c.a.c.a.b effect1 = new b.c.a.c.a.b(100f);
        effect1.f = series1Index;
        effect1.e = 1000;
        effect1.c = 100;
        decoView.a(effect1.a());

        b.c.a.c.a.b effect2 = new b.c.a.c.a.b(30f);
        effect2.f = series2Index;
        effect2.c = 1000;
        decoView.a(effect2.a());

        // After 2100 ms the splash opens MainActivity and finishes itself, so Back from the main
        // screen does not return to the splash. Closing the splash first, as Back does, cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainActivityIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainActivityIntent);
                finish();
            }
        }, 2100);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
