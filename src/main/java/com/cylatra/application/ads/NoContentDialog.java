/*
 * Yes/no dialog with a preview image, opened from either the pager or a notification as given by
 * DialogSource. init binds the views, sets the app typeface and tracks each choice in analytics
 * under a label built from the source and the first entry of the shared sPreview list. setup hands
 * the image view and sPreview to the owning activity to fill, and setYesListener attaches the
 * action run on yes; both return the dialog for chaining.
 */
package com.cylatra.application.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.SettingsActivityTemplate;
import com.cylatra.application.Util;
import com.cylatra.lib.TornadoDialog;
import com.cylatra.template.R;

import java.util.ArrayList;

public class NoContentDialog extends TornadoDialog {

    public static enum DialogSource {
        PAGER,
        NOTIFICATION
    }

    private DialogSource mSource;
    /**
     * Shared by every instance; getPreview and setup expose it, and the tracked labels read only
     * its first entry.
     */
    private static ArrayList<String> sPreview = new ArrayList<>();

    private TextView mTextTitle;
    private TextView mTextInfo;
    private Button mButtonOk;
    private Button mButtonNo;
    private ImageView mImagePreview;
    private SettingsActivityTemplate mActivity;
    private View.OnClickListener mYesListener;

    public NoContentDialog(SettingsActivityTemplate context, DialogSource source) {
        super(context);
        mActivity = context;
        mSource = source;
    }

    /**
     * Returns the live static list, not a copy, so changes made by callers show up in later
     * tracked labels.
     */
    public static ArrayList<String> getPreview() {
        return sPreview;
    }

    static {
        // clear has no effect on the new list; the single "unknown" entry means get(0) has a value
        // even before setup runs.
        sPreview.clear();
        sPreview.add("unknown");
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_video_no_content);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextInfo = (TextView) findViewById(R.id.text_info);
        mImagePreview = (ImageView) findViewById(R.id.image_preview);
        mButtonOk = (Button) findViewById(R.id.button_yes);
        mButtonNo = (Button) findViewById(R.id.button_no);
        mTextTitle.setTypeface(Util.getAppTypeface(getContext()));
        mTextInfo.setTypeface(Util.getAppTypeface(getContext()));
        mButtonOk.setTypeface(Util.getAppTypeface(getContext()));
        mButtonNo.setTypeface(Util.getAppTypeface(getContext()));
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: source NOTIFICATION with first entry "Unknown" tracks "yes notification
                // unknown"; an empty list also falls back to "unknown".
                AnalyticsExceptionApplication.track(
                        "Video Ad",
                        "dialog",
                        "yes " +
                                mSource.toString().toLowerCase() +
                                " " + (sPreview != null && sPreview.size() >= 1
                                ? sPreview.get(0).toLowerCase()
                                : "unknown"));
                // The order is tracking first, then the caller's action, then dismiss; with no
                // listener set, yes only tracks and closes.
                if (mYesListener != null) {
                    mYesListener.onClick(v);
                }
                dismiss();
            }
        });
        mButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsExceptionApplication.track(
                        "Video Ad",
                        "dialog",
                        "no " + mSource.toString().toLowerCase() +
                                " " + (sPreview != null && sPreview.size() >= 1
                                ? sPreview.get(0).toLowerCase()
                                : "unknown"));
                // No only tracks and closes; no caller action is run.
                dismiss();
            }
        });
    }

    public NoContentDialog setup() {
        // mImagePreview is assigned only in init, so this must run after init, or the activity
        // receives null.
        mActivity.getContentPreview(mImagePreview, sPreview);
        return this;
    }

    public NoContentDialog setYesListener(View.OnClickListener clickListener) {
        mYesListener = clickListener;
        return this;
    }
}
