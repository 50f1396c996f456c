package app;

import android.content.Intent;

import b.b.b.b.a.c;
import b.b.b.b.a.e;

import com.elbelix.internetspeedindicator.MainActivity;
import com.elbelix.internetspeedindicator.UsageHistoryActivity;

// Once the main screen's interstitial is closed, loads the next one and opens the usage history
public class MainAdListener extends c {

    public final MainActivity mainActivity;

    public MainAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void b() {
        mainActivity.interstitialAd.b(new e.a_2().a());
        mainActivity.startActivity(new Intent(mainActivity, UsageHistoryActivity.class));
    }
}
