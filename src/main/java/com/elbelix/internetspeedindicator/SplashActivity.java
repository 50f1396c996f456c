/*
 * Shows a splash screen with two animated arcs, then opens MainActivity after a fixed delay and
 * closes itself.
 */
package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

public class SplashActivity extends AppCompatActivity {
    public DecoView decoView;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        decoView = findViewById(R.id.dynamicArcView);

        SeriesItem.Builder series1Builder = new SeriesItem.Builder(Color.parseColor("#FFFFB248"));
        // The range is 0 to 100 starting at 0, so the events below animate the arc up from empty.
        series1Builder.setRange(0, 100, 0);
        series1Builder.setInitialVisibility(true);
        SeriesItem seriesItem1 = series1Builder.build();
        final int series1Index = decoView.addSeries(seriesItem1);

        SeriesItem.Builder series2Builder = new SeriesItem.Builder(Color.parseColor("#FFFF247E"));
        series2Builder.setRange(0, 100, 0);
        series2Builder.setInitialVisibility(false);
        SeriesItem seriesItem2 = series2Builder.build();
        final int series2Index = decoView.addSeries(seriesItem2);

        decoView.executeReset();

        // The first arc fills to 100 over 1000 ms, starting 100 ms after the events are queued.
        DecoEvent.Builder event1Builder = new DecoEvent.Builder(100f);
        event1Builder.setIndex(series1Index);
        event1Builder.setDuration(1000);
        event1Builder.setDelay(100);
        decoView.addEvent(event1Builder.build());

        // The second series starts hidden and is driven to 30 after a 1000 ms delay, as the first
        // arc's fill (100 + 1000 ms) nears its end.
        DecoEvent.Builder event2Builder = new DecoEvent.Builder(30f);
        event2Builder.setIndex(series2Index);
        event2Builder.setDelay(1000);
        decoView.addEvent(event2Builder.build());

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
        // A null token removes every pending callback on this handler, including the delayed start
        // of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
