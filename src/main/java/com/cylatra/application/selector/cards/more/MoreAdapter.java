/*
 * Builds a horizontal cross-promotion strip: a fixed leading tile that opens the featured screen,
 * followed by one tile per promoted app. The app list comes either from the resource arrays
 * (offline, drawable icons) or from a caller-supplied list (online, icons fetched by URL). Each
 * construction marks which apps are installed, moves installed ones to the end and drops this
 * app's own entry. Tapping an app tile launches it if installed or opens its store page otherwise,
 * logging an analytics event whose category depends on the item layout.
 */
package com.cylatra.application.selector.cards.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.net.AppDescription;
import com.cylatra.template.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreHolder> {
    /**
     * Appended to every package name taken from the resource arrays, so links built from them
     * carry this referrer query. A supplied online list is used as given.
     */
    private static final String CAMPAIGN = "&referrer=utm_source%3Dtop_apps_local";

    private int mItemId = R.layout.item_more;
    private final String mAppName;
    private Context mContext;
    private List<AppDescription> mApps;
    private OnMoreOptionClicked mOnMoreOptionClicked;
    /**
     * Chooses the icon source in onBindViewHolder: when true, icon is a path loaded remotely into
     * imageFresco; when false, it is the name of a drawable in this package.
     */
    private boolean isOnline = true;

    public MoreAdapter(final Context context) {
        this.mContext = context;
        mAppName = mContext.getPackageName();
        final String[] appPackages = mContext.getResources().getStringArray(R.array.promo_packages);
        final String[] icons = mContext.getResources().getStringArray(R.array.promo_icons);
        mApps = new ArrayList<>();
        // The two arrays are paired by index, so their lengths must match; otherwise the list
        // stays empty and only the leading tile is shown.
        if(icons.length == appPackages.length){
            for (int i = 0; i < icons.length; i++){
                mApps.add(new AppDescription(appPackages[i] + CAMPAIGN, appPackages[i] + CAMPAIGN, icons[i], icons[i]));
            }
        }
        searchCurrentApp();
        isOnline = false;
    }

    public MoreAdapter(final Context context, final List<AppDescription> apps) {
        // this(context) first builds and scans the local list, which is then replaced by apps. The
        // supplied list is sorted and may lose an entry in place, so the caller's list is changed
        // too. If apps is null, the scan is skipped and only the leading tile is shown.
        this(context);
        this.mApps = apps;
        searchCurrentApp();
        isOnline = true;
    }

    public MoreAdapter(final Context context, final int layout){
        this(context);
        // Set after the chained constructor. It picks the inflated row and also the analytics
        // category in StoreListener.
        this.mItemId = layout;
    }

    public MoreAdapter(final Context context, final List<AppDescription> apps, int layout) {
        this(context, apps);
        this.mItemId = layout;
    }

    public MoreAdapter setOnMoreOptionClicked(final OnMoreOptionClicked mOnMoreOptionClicked) {
        this.mOnMoreOptionClicked = mOnMoreOptionClicked;
        return this;
    }

    /**
     * Runs only from the constructors, so isInstalled flags reflect the state at construction
     * time. Steps: flag each app, sort installed apps last, then remove this app's own entry.
     */
    private void searchCurrentApp() {
        if (mApps != null) {
            for (final AppDescription app : mApps) {
                if (Util.isLinkInstalled(app.link, mContext)) {
                    app.isInstalled = true;
                } else {
                    app.isInstalled = false;
                }
            }

            // Installed apps are moved to the end of the list
            Collections.sort(mApps, new Comparator<AppDescription>() {
                @Override
                public int compare(final AppDescription o1, final AppDescription o2) {
                    int i = 0;
                    // Returns 1 when only o1 is installed, -1 when only o2 is, and 0 otherwise.
                    // Collections.sort is stable, so [A installed, B, C installed, D] becomes [B,
                    // D, A, C].
                    if (o1.isInstalled != o2.isInstalled) {
                        if (o1.isInstalled) {
                            i = 1;
                        } else if (o2.isInstalled) {
                            i = -1;
                        }
                    }
                    return i;
                }
            });

            int appPos = -1;
            final int appPackageCount = mApps.size();

            // Compares the package name from each lowercased, trimmed link with this app's
            // package, ignoring case. Only the first match is removed, and removal happens after
            // sorting so the remaining order is kept.
            for (int i = 0; i < appPackageCount; i++) {
                if (Util.getPackageNameFromLink(mApps.get(i).link.toLowerCase().trim()).equalsIgnoreCase(mAppName.toLowerCase().trim())) {
                    appPos = i;
                    break;
                }
            }

            if (appPos != -1) {
                mApps.remove(appPos);
            }
        }
    }

    @Override
    public MoreHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.mItemId, parent, false);
        return new MoreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MoreHolder holder, final int position) {
        // Adapter position 0 is always the featured tile, so every app sits one position later
        // than its list index.
        if(holder.getAdapterPosition() == 0){
            holder.imageDownload.setVisibility(View.GONE);
            holder.imageFresco.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_more);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnMoreOptionClicked != null){
                        // A registered listener replaces the default action of starting
                        // FeaturedActivity.
                        mOnMoreOptionClicked.onFeaturedClicked();
                    }else{
                        MoreAdapter.this.mContext.startActivity(new Intent(MoreAdapter.this.mContext, FeaturedActivity.class));
                    }
                }
            });
        }else{
            // For example, adapter position 3 shows mApps index 2.
            int actualPosition = holder.getAdapterPosition() - 1;

            holder.imageDownload.setVisibility(View.VISIBLE);

            if(isOnline){
                holder.imageFresco.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                Log.d("TAG", "retrofit: http://promo-host.example/promo/" + mApps.get(actualPosition).icon);
                final Uri uri = Uri.parse("http://promo-host.example/promo/" + mApps.get(actualPosition).icon);
                holder.imageFresco.setImageURI(uri);
            }else{
                holder.imageFresco.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // Resolves the drawable by name within this package.
                int iconId = mContext.getResources().getIdentifier(mApps.get(actualPosition).icon, "drawable", mContext.getPackageName());
                holder.image.setImageResource(iconId);
            }

            // One listener is shared by the icon and badge views, so tapping either does the same
            // thing.
            final StoreListener listener = new StoreListener(mApps.get(actualPosition).link);

            holder.imageFresco.setOnClickListener(listener);
            holder.image.setOnClickListener(listener);
            holder.imageDownload.setOnClickListener(listener);

            // Uses the flag computed at construction, so an app installed later keeps the download
            // badge until a new adapter is built.
            if (mApps.get(actualPosition).isInstalled) {
                holder.imageDownload.setImageResource(R.drawable.ic_done);
            } else {
                holder.imageDownload.setImageResource(R.drawable.ic_download);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the leading featured tile; a null list still shows that tile.
        return mApps == null ? 1 : mApps.size() + 1;
    }

    class MoreHolder extends RecyclerView.ViewHolder {
        public String link;
        public ImageView image;
        public ImageView imageFresco;
        public ImageView imageDownload;

        public MoreHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            image.setBackground(null);
            imageFresco = (ImageView) itemView.findViewById(R.id.image_fresco);
            imageDownload = (ImageView) itemView.findViewById(R.id.image_download);
            imageFresco.setBackground(null);
        }
    }

    /**
     * Checks installation again at click time, so a tap follows the current state even when the
     * badge is stale.
     */
    private class StoreListener implements View.OnClickListener {
        private String mLink;

        public StoreListener(final String link) {
            this.mLink = link;
        }

        @Override
        public void onClick(View v) {
            if (Util.isLinkInstalled(mLink, mContext)) {
                // The default item_more layout logs under the pager category; any other layout
                // logs under the main category.
                if(mItemId == R.layout.item_more){
                    AnalyticsExceptionApplication.track("Cross Promo Pager", "Click", "Start " + mLink);
                }else{
                    AnalyticsExceptionApplication.track("Cross Promo Main", "Click", "Start " + mLink);
                }
                mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(Util.getPackageNameFromLink(mLink)));
            } else {
                if(mItemId == R.layout.item_more){
                    AnalyticsExceptionApplication.track("Cross Promo Pager", "Click", "Open " + mLink);
                }else{
                    AnalyticsExceptionApplication.track("Cross Promo Main", "Click", "Open " + mLink);
                }
                Util.openMarketApp(mContext, mLink);
            }
        }
    }

    public interface OnMoreOptionClicked {
        void onFeaturedClicked();
    }
}
