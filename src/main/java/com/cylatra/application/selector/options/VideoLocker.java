/*
 * Decides whether a list position falls inside a range locked behind a video ad, and offers a
 * dialog whose yes button starts that ad. The lock lifts for every position once wasVideoWatched
 * reports true.
 */
package com.cylatra.application.selector.options;

import android.view.View;

import com.cylatra.application.SettingsActivityTemplate;
import com.cylatra.application.ads.AdsHelperVideo;
import com.cylatra.application.ads.NoContentDialog;

public class VideoLocker {
    private SettingsActivityTemplate mContext;
    private AdsHelperVideo.VideoAdCallback mCallback;
    private int mFrom;
    // -1 means the locked range has no upper bound
    private int mTo;

    public VideoLocker(SettingsActivityTemplate context, AdsHelperVideo.VideoAdCallback callback) {
        this(context, callback, 0);
    }

    public VideoLocker(SettingsActivityTemplate context, AdsHelperVideo.VideoAdCallback callback, int from) {
        this(context, callback, from, -1);
    }

    public VideoLocker(SettingsActivityTemplate context, AdsHelperVideo.VideoAdCallback callback, int from, int to) {
        mContext = context;
        mCallback = callback;

        // A negative start is clamped to 0.
        mFrom = from < 0 ? 0 : from;
        // An end below the start becomes -1, so from 5 and to 3 locks everything from 5 upward.
        mTo = to != -1 && to < mFrom ? -1 : to;
    }

    public boolean contains(int position) {
        // Both ends are inclusive, so from 2 to 4 locks positions 2, 3 and 4.
        return !AdsHelperVideo.wasVideoWatched(mContext) && position >= mFrom && (mTo == -1 || position <= mTo);
    }

    public void handleNoContent(NoContentDialog.DialogSource source) {
        // Any exception while building or showing the dialog is swallowed, so the dialog does not
        // appear and no ad starts.
        try { new NoContentDialog(mContext, source).setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsHelperVideo.displayAd(mContext, mCallback);
            }
        }).setup().show(); } catch (Exception e) {}
    }

}
