/*
 * Shows a list of apps to cross-promote, either built from four parallel resource string arrays or
 * supplied by the caller. After the list is set, searchCurrentApp marks each entry as installed or
 * not, moves not-installed entries to the front, and drops the entry for this app's own package.
 * Binding loads preview and icon images in one of two ways. When online, they come from remote
 * file names through the Fresco views. When offline, they come from drawable names. Each row and
 * its button share a StoreListener, which opens the app if it is installed and otherwise opens the
 * store page for its link.
 */
package com.cylatra.application.featured;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.net.AppDescription;
import com.cylatra.template.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter {
    /**
     * Appended to every package string in the list built from resources, so those links carry a
     * referrer query rather than being bare package names.
     */
    private static final String CAMPAIGN = "&referrer=utm_source%3Dfeatured_apps_local";

    private Activity mContext;
    private List<AppDescription> mApps;
    private final String mAppName;

    /**
     * The constructors overwrite this start value. True means icon and preview are remote file
     * names; false means they are drawable resource names.
     */
    private boolean isOnline = true;


    public FeaturedAdapter(Activity context) {
        mContext = context;
        mAppName = mContext.getPackageName();
        String[] appNames = mContext.getResources().getStringArray(R.array.featured_names);
        String[] appPackages = mContext.getResources().getStringArray(R.array.featured_packages);
        String[] icons = mContext.getResources().getStringArray(R.array.featured_icons);
        String[] images = mContext.getResources().getStringArray(R.array.featured_images);
        mApps = new ArrayList<>();
        for (int i = 0; i < appNames.length; i++) {
            // This check does not depend on i. If any of the four arrays differs in length, no
            // entry is added and the list stays empty. For example, three names, packages and
            // icons with only two images gives zero rows.
            if (icons.length == appPackages.length && appNames.length == images.length && icons.length == appNames.length)
                mApps.add(new AppDescription(appNames[i], appPackages[i] + CAMPAIGN, icons[i], images[i]));
        }
        // Runs for both constructors, including when the two-argument one is about to replace this
        // list.
        searchCurrentApp();
        isOnline = false;
    }


    /**
     * Calls this(context) first, so the resource list is built, sorted and then thrown away. The
     * supplied list is then sorted and may have an entry removed in place, which changes the
     * caller's list object.
     */
    public FeaturedAdapter(Activity context, List<AppDescription> apps) {
        this(context);
        mApps = apps;
        searchCurrentApp();
        isOnline = true;
    }


    private void searchCurrentApp() {
        if (mApps != null) {
            for (AppDescription app : mApps) {
                if (Util.isLinkInstalled(app.link, mContext)) {
                    app.isInstalled = true;
                } else app.isInstalled = false;
            }

            // Puts not-installed entries before installed ones. Collections.sort is stable, so
            // entries within each group keep their order. For example, [A installed, B not, C not]
            // becomes [B, C, A].
            Collections.sort(mApps, new Comparator<AppDescription>() {
                @Override
                public int compare(AppDescription o1, AppDescription o2) {
                    int result = 0;
                    if (o1.isInstalled != o2.isInstalled) {
                        if (o1.isInstalled) {
                            result = 1;
                        } else if (o2.isInstalled) {
                            result = -1;
                        }
                    }
                    return result;
                }
            });

            // Compares package names case-insensitively after trimming, and removes only the first
            // match, so the list never offers the running app itself.
            int appPos = -1;
            for (int i = 0; i < mApps.size(); i++) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_featured, parent, false);
        return new MoreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MoreHolder) {
            MoreHolder holder = (MoreHolder) viewHolder;
            // Reads the holder's current adapter position instead of the bound position argument.
            final int actualPosition = holder.getAdapterPosition();
            if (isOnline) {
                Log.d("TAG", "retrofit: http://promo.example/featured/"+mApps.get(actualPosition).icon);
                // Both URLs join a fixed host with the entry's file name. The preview is
                // center-cropped and the icon uses the default scaling of Util.loadImage.
                Uri uriPreview = Uri.parse("http://promo.example/featured/"+mApps.get(actualPosition).preview);
                Uri uriIcon = Uri.parse("http://promo.example/featured/"+mApps.get(actualPosition).icon);
                Util.loadImage(uriPreview, holder.imageFeaturedFresco, ScalingUtils.ScaleType.CENTER_CROP);
                Util.loadImage(uriIcon, holder.iconFresco);
            } else {
                // getIdentifier returns 0 when no drawable has that name, and the row then sets
                // resource 0 on the view.
                int featuredId = mContext.getResources().getIdentifier(mApps.get(actualPosition).preview, "drawable", mContext.getPackageName());
                holder.imageFeatured.setImageResource(featuredId);
                int iconId = mContext.getResources().getIdentifier(mApps.get(actualPosition).icon, "drawable", mContext.getPackageName());
                holder.icon.setImageResource(iconId);
            }
            holder.buttonInstall.setTypeface(Util.getAppTypeface(mContext));
            StoreListener listener = new StoreListener(mApps.get(actualPosition).link);
            holder.itemView.setOnClickListener(listener);
            holder.buttonInstall.setOnClickListener(listener);
            // Checks installation again at bind time instead of using the cached isInstalled flag,
            // so the label matches the device's state when the row is shown.
            if (Util.isLinkInstalled(mApps.get(actualPosition).link, mContext)) {
                holder.buttonInstall.setText("Open");
            } else {
                holder.buttonInstall.setText("Install");
            }
        }
    }

    @Override
    public int getItemCount() {
        return (mApps == null) ? 0 : mApps.size();
    }

    /**
     * Holds one row's link. On click it launches the installed app or opens the store, and logs
     * either outcome to analytics.
     */
    private class StoreListener implements View.OnClickListener {
        private String mLink;

        public StoreListener(String link) {
            mLink = link;
        }

        @Override
        public void onClick(View v) {
            if (Util.isLinkInstalled(mLink, mContext)) {
                AnalyticsExceptionApplication.track("Cross Featured", "Click", "Start " + mLink);
                if (mLink != null) {
                    String packageName = Util.getPackageNameFromLink(mLink);
                    // If the package cannot be extracted or has no launch intent, the click is
                    // still tracked as "Start" but nothing opens.
                    if (packageName != null && mContext.getPackageManager() != null
                            && mContext.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
                        mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(packageName));
                    }
                }
            } else {
                AnalyticsExceptionApplication.track("Cross Featured", "Click", "Open " + mLink);
                Util.openMarketApp(mContext, mLink);
            }
        }
    }
}
