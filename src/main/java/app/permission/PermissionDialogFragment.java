package app.permission;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import b.b.b.b.a.c;
import b.b.b.b.a.e;
import b.b.b.b.a.k;
import b.b.b.b.a.l;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.elbelix.internetspeedindicator.R;
import com.elbelix.internetspeedindicator.SettingsActivity;

/**
 * The Allow button is the only control wired up. interstitialAd is created in onCreate, so
 * onClick depends on onCreate having run first.
 */
public class PermissionDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public k interstitialAd;

    // Sets up the permission layout inside the dialog
    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = View.inflate(getContext(), R.layout.dialog_permission, null);
        // The parent exists only after setContentView, so its background is cleared after this
        // call.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((Button) view.findViewById(R.id.btnAllow)).setOnClickListener(this);
    }

    // Prepares and starts loading the interstitial ad
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new k(getActivity());
        interstitialAd.d(getString(R.string.admob_interstitial_id));
        interstitialAd.b(new e.a_2().a());
    }

    @Override
    public void onClick(View v) {

        // Settings opens here only when a() is false; otherwise it opens from the b() callback
        // below.
        if (interstitialAd.a()) interstitialAd.f();
        else {
            Log.d("TAG","The interstitial wasn't loaded yet.");
            interstitialAd.b(new e.a_2().a());
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            dismiss();
        }
        // A new callback is set after the branch on every click.
        interstitialAd.c(new c() {
            // Reload the ad and continue to the settings once the ad is done
            @Override
            public void b() {
                PermissionDialogFragment.this.interstitialAd.b(new e.a_2().a());
                PermissionDialogFragment.this.startActivity(new Intent(PermissionDialogFragment.this.getActivity(), SettingsActivity.class));
                PermissionDialogFragment.this.dismiss();
            }

            // The other callbacks are empty, so only b() goes on to the settings.
            @Override
            public void d(l adError) {
            }

            @Override
            public void g() {
            }

            @Override
            public void m() {
            }

            @Override
            public void h() {
            }

            @Override
            public void f() {
            }
        });
    }
}
