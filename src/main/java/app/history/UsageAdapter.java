package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.usage.UsageRecord;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.google.android.ads.nativetemplates.TemplateView;
import com.elbelix.internetspeedindicator.R;

import java.util.List;

/**
 * One list mixes UnifiedNativeAd native ads with UsageRecord rows, and the adapter keeps the list
 * reference it was given.
 */
public class UsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public List<Object> items;

    public Context context;

    public UsageAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Native ads are shown with view type 1, usage records with 0
    @Override
    public int getItemViewType(int position) {
        // Anything but a UnifiedNativeAd counts as a record, cast to UsageRecord on bind, so any
        // other type throws ClassCastException.
        if (this.items.get(position) instanceof UnifiedNativeAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType != 1) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent
            // only supplies layout params.
            return new UsageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_usage_history, viewGroup, false));
        }
        return new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        if (getItemViewType(i) != 1) {
            UsageRecord item = (UsageRecord) this.items.get(i);
            UsageViewHolder nativeAdViewHolder = (UsageViewHolder) holder;
            nativeAdViewHolder.date.setText(((UsageRecord) this.items.get(i)).date);
            nativeAdViewHolder.mobile.setText(((UsageRecord) this.items.get(i)).mobile);
            nativeAdViewHolder.wifi.setText(((UsageRecord) this.items.get(i)).wifi);
            nativeAdViewHolder.total.setText(((UsageRecord) this.items.get(i)).total);
            // Disabled so the bar only displays the mobile share and cannot be dragged.
            nativeAdViewHolder.usageBar.setEnabled(false);
            // Both paths set visibility, so a recycled holder never keeps the bar state of its
            // previous row.
            if (item.mobileUsage + item.wifiUsage > 0.0d) {
                // Both values are truncated to int: mobile 300.7 and wifi 200.5 give max 501 and
                // progress 300.
                nativeAdViewHolder.usageBar.setMax((int) (item.mobileUsage + item.wifiUsage));
                nativeAdViewHolder.usageBar.setProgress((int) item.mobileUsage);
                // 0 is VISIBLE; the return skips the hide below.
                nativeAdViewHolder.usageBar.setVisibility(0);
                return;
            }
            // 4 is INVISIBLE, so a day with no usage hides the bar but keeps its space in the row.
            nativeAdViewHolder.usageBar.setVisibility(4);
        }
        else {
            NativeAdViewHolder nativeAdViewHolder2 = (NativeAdViewHolder) holder;
            // Build a native ad loader and put the loaded ad into the template
            Context adContext = this.context;
            String adUnitId = adContext.getString(R.string.admob_native_id);
            // A new loader is built on every bind, so scrolling an ad row back into view requests
            // another ad.
            // The callback fills the holder captured at this bind, whichever row that holder shows
            // when the load finishes.
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAdViewHolder2.template.setNativeAd(unifiedNativeAd);
                }
            };
            AdLoader adLoader = new AdLoader.Builder(adContext, adUnitId).forUnifiedNativeAd(loadedListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    public class UsageViewHolder extends RecyclerView.ViewHolder {

        public TextView date;
        public SeekBar usageBar;
        public TextView mobile;
        public TextView wifi;
        public TextView total;

        public UsageViewHolder(View itemView) {
            super(itemView);
            this.date = (TextView) itemView.findViewById(R.id.txtDate);
            this.usageBar = (SeekBar) itemView.findViewById(R.id.seekBarUsage);
            this.mobile = (TextView) itemView.findViewById(R.id.txtMobile);
            this.wifi = (TextView) itemView.findViewById(R.id.txtWifi);
            this.total = (TextView) itemView.findViewById(R.id.txtTotal);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public TemplateView template;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            this.template = (TemplateView) itemView.findViewById(R.id.my_template);
        }
    }
}
