/*
 * Full-screen loading dialog that fills three image slots in turn with hint bitmaps for about ten
 * seconds, then dismisses itself and notifies a callback. The one-argument constructor finds the
 * views, sets fonts and schedules a runnable on a Handler. Each run reposts itself 600 ms later
 * and draws bitmaps from the hosting SettingsActivityTemplate when the context is one. Once its
 * time budget is spent, it calls onFinish. onFinish waits 1400 ms more, stops the runnable,
 * dismisses the dialog if it is showing, and calls the callback registered with setFinishCallback.
 */
package com.cylatra.application;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.template.R;

public class LoaderDialog extends Dialog {

    private ImageView mDotOne;
    private ImageView mDotTwo;
    private ImageView mDotThree;
    private TextView appNameLoader;
    private TextView loadingText;
    private TextView loadingText2;

    private Context mContext;
    private Handler mAnimator;

    /**
     * Its counters persist between ticks because the same Runnable instance is reposted each time.
     */
    private Runnable mRunnableAnimator = new Runnable() {

        private final static int COUNT = 600;
        private final static int MAX = 10000;

        private int mCount = 1;
        private int mActor = 0;
        private int currentTime = 0;


        @Override
        public void run() {

            // After n ticks currentTime is 600n. Tick 16 reaches 9600 and reposts. Tick 17 reaches
            // 10200, which exceeds MAX, so onFinish is called, and that tick still updates a slot
            // below.
            currentTime += COUNT;

            if (currentTime <= MAX) {
                // Removing before posting keeps at most one pending copy of the runnable in the
                // queue.
                mAnimator.removeCallbacks(mRunnableAnimator);
                mAnimator.postDelayed(mRunnableAnimator, COUNT);
            } else {
                onFinish();
            }

            SettingsActivityTemplate activity = null;
            if (mContext instanceof SettingsActivityTemplate) {
                activity = (SettingsActivityTemplate) mContext;
            }

            // mCount cycles 1, 2, 3, 1. Step 1 shows slot one and hides the other two to restart
            // the row. Steps 2 and 3 reveal one more slot each.
            switch (mCount) {
                case 1:
                    mCount++;

                    if (activity != null) {
                        // mActor moves forward once per filled slot, but only when a hosting
                        // activity exists to supply bitmaps.
                        mDotOne.setImageBitmap(activity.getActorHint(mActor++));
                    }
                    mDotOne.setVisibility(View.VISIBLE);
                    mDotTwo.setVisibility(View.GONE);
                    mDotThree.setVisibility(View.GONE);
                    break;
                case 2:
                    mCount++;

                    if (activity != null) {
                        mDotTwo.setImageBitmap(activity.getActorHint(mActor++));
                    }
                    mDotTwo.setVisibility(View.VISIBLE);
                    mDotThree.setVisibility(View.GONE);
                    break;
                case 3:
                    mCount = 1;

                    if (activity != null) {
                        mDotThree.setImageBitmap(activity.getActorHint(mActor++));
                    }
                    mDotThree.setVisibility(View.VISIBLE);
                    break;
            }

            // mActor wraps to 0 when it equals the adapter's item count. With 4 items the hints
            // run 0, 1, 2, 3, 0, 1, and so on, regardless of which slot they land in.
            if ((activity != null) && (activity.getActorsAdapter() != null) &&
                    (mActor == activity.getActorsAdapter().getItemCount())) {
                mActor = 0;
            }

        }
    };

    public LoaderDialog(Context context) {
        super(context, R.style.BaseAppTheme);

        mContext = context;

        setContentView(R.layout.dialog_loader);

        appNameLoader = (TextView) findViewById(R.id.app_title);
        loadingText = (TextView) findViewById(R.id.text_load);
        loadingText2 = (TextView) findViewById(R.id.text_load2);

        mDotOne = (ImageView) findViewById(R.id.dot_first);
        mDotTwo = (ImageView) findViewById(R.id.dot_second);
        mDotThree = (ImageView) findViewById(R.id.dot_third);

        appNameLoader.setTypeface(Util.getAppTypeface(mContext));
        loadingText.setTypeface(Util.getAppTypeface(mContext));
        loadingText2.setTypeface(Util.getAppTypeface(mContext));

        // Start animation
        mAnimator = new Handler();
        // The first tick comes after 600 ms, the same interval as COUNT.
        mAnimator.postDelayed(mRunnableAnimator, 600);

    }

    /**
     * This constructor and the next skip view lookup and Handler setup, so mAnimator and the views
     * stay null on dialogs built this way.
     */
    public LoaderDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected LoaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back presses never dismiss the dialog; they only mark it
        // non-cancelable.
        setCancelable(false);
    }

    private OnFinishCallback mFinishCallback;

    public interface OnFinishCallback {

        void onFinishCallback();
    }

    public void setFinishCallback(OnFinishCallback clb) {
        this.mFinishCallback = clb;
    }

    public void onFinish() {
        // The new Handler binds to the calling thread's looper, and dismissal plus the callback
        // run 1400 ms after onFinish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears any queued tick, so the animation also stops when onFinish is called from
                // outside the runnable.
                mAnimator.removeCallbacks(mRunnableAnimator);

                if (isShowing()) {
                    try {
                        // dismiss can throw IllegalArgumentException when the window is no longer
                        // attached. It is caught so the callback below still runs.
                        dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // The callback fires whether or not the dialog was still showing.
                if (mFinishCallback != null) {
                    mFinishCallback.onFinishCallback();
                }
            }
        }, 1400);
    }
}
