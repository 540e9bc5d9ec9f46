/*
 * Builds an abstract live-wallpaper settings screen: top-level card names come from the
 * options_array string resource, each name selects a nested string array of option names, and each
 * option name is matched to an option adapter that a subclass supplies through the abstract
 * getters. The cards feed a pager with a horizontal indicator list that selects pages or shows and
 * hides them. Locked adapters share one video-ad callback that refreshes every option list after a
 * successful ad. onCreate runs analytics, layout, buttons, pager and subclass listeners in that
 * order, then picks the start page from a run counter, loads the main ad and schedules a one-time
 * reminder alarm. The "default" preferences file holds the shared flags first_run, number_run,
 * notification_customize and class_name, and the inner abstract adapter definitions draw their
 * item previews from the outer activity's preview getters.
 */
package com.cylatra.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cylatra.Actable;
import com.cylatra.Surfaceable;
import com.cylatra.application.ads.AdActivity;
import com.cylatra.application.ads.AdsHelperNative;
import com.cylatra.application.ads.AdsHelperVideo;
import com.cylatra.application.ads.ContentUnlockedDialog;
import com.cylatra.application.ads.NoContentDialog;
import com.cylatra.application.ads.NoVideoDialog;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.selector.CardsPagerAdapter;
import com.cylatra.application.selector.cards.BaseAdapterDefinition;
import com.cylatra.application.selector.cards.ItemEditHolder;
import com.cylatra.application.selector.cards.ItemHolder;
import com.cylatra.application.selector.cards.more.MoreAdapter;
import com.cylatra.application.selector.indicator.IndicatorAdapter;
import com.cylatra.application.selector.options.Card;
import com.cylatra.application.selector.options.OptionCard;
import com.cylatra.application.selector.options.OptionDefinition;
import com.cylatra.application.selector.options.OptionMore;
import com.cylatra.application.selector.options.OptionRate;
import com.cylatra.application.selector.options.VideoLocker;
import com.cylatra.lib.CenterLayoutManager;
import com.cylatra.lib.WrapContentHeightViewPager;
import com.cylatra.template.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses provide every option adapter and preview bitmap through the abstract methods below,
 * while this class owns the pager, the indicator, the buttons and all the wiring done in onCreate.
 */
public abstract class SettingsActivityTemplate extends AdActivity {

    // *********************************************************************************************
    // * Class Vars
    // *********************************************************************************************

    protected CardsPagerAdapter mPagerAdapter;
    /**
     * Protected so subclasses can reach it; it is assigned in initButtons and its click runs
     * onApplyClickListener.
     */
    protected FloatingActionButton mButtonApply;

    /**
     * Assigned in initPager; the close listener, the indicator taps and the page-change listener
     * all change its visibility or current page.
     */
    private WrapContentHeightViewPager mPager;
    private Button mButtonFeatured;
    private RecyclerView mIndicator;
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Stays null when the surface lookup fails, and onResume and onPause skip it in that case.
     */
    private Surfaceable mSurface;

    // *********************************************************************************************
    // * Abstract methods
    // *********************************************************************************************

    public abstract BaseAdapterDefinition getActorsAdapter();
    public abstract BaseAdapterDefinition getSizeAdapter();
    public abstract BaseAdapterDefinition getNumberAdapter();
    public abstract BaseAdapterDefinition getSpeedAdapter();
    public abstract BaseAdapterDefinition getParallaxAdapter();
    public abstract BaseAdapterDefinition getMagicTouchAdapter();
    public abstract BaseAdapterDefinition getBackgroundsAdapter();
    /**
     * The magic-touch adapter calls this with -1 for its second item and with position minus two
     * for later items.
     */
    public abstract Bitmap getMagicTouchPreview(int pos);
    /**
     * Receives the background adapter position unchanged, so it must accept every index below the
     * length of the backgrounds array.
     */
    public abstract Bitmap getBackgroundPreview(int pos);
    /**
     * Called from onCreate after initButtons and initPager, so the pager, pager adapter and apply
     * button already exist when it runs.
     */
    public abstract void registerListeners();
    /**
     * getActorHint() calls this with 0; the result is the actor card icon and the base picture for
     * most drawn option previews.
     */
    public abstract Bitmap getActorHint(int pos);
    public abstract BaseAdapterDefinition getSettingsAdapter();
    public abstract BaseAdapterDefinition getClockStyleAdapter();
    /**
     * Receives a clock style index already shifted down by one, because position 0 of the style
     * list is the picture without a clock.
     */
    public abstract Bitmap getClockPreview(int i);
    public abstract BaseAdapterDefinition getClockPositionAdapter();
    public abstract BaseAdapterDefinition getClockSizeAdapter();
    public abstract BaseAdapterDefinition getYournameTextAdapter();
    public abstract String getCurrentYourNameText();
    public abstract BaseAdapterDefinition getYournameColorAdapter();
    /**
     * Used as an index into the yourname_color array, so it must be below that array's length.
     */
    public abstract int getYournameCurrentColor();
    public abstract BaseAdapterDefinition getYournamePatternAdapter();
    /**
     * Passed to getYournamePatternPreview by the colour list, so every colour item previews this
     * pattern.
     */
    public abstract int getYournameCurrentPattern();
    public abstract Bitmap getYournamePatternPreview(int pos);
    public abstract BaseAdapterDefinition getYournameSizeAdapter();
    public abstract BaseAdapterDefinition getYournameTypefaceAdapter();
    public abstract BaseAdapterDefinition getYournamePositionAdapter();
    /**
     * onCreate calls this with a null image and the list from NoContentDialog.getPreview(), so
     * implementations must accept a null ImageView.
     */
    public abstract void getContentPreview(ImageView image, ArrayList<String> text);
    /**
     * Runs on an apply-button tap, before the apply analytics event is tracked.
     */
    protected abstract void onApplyClickListener();

    // *********************************************************************************************
    // * LP methods
    // *********************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The work below has a fixed order: analytics first, then the layout, then the view
        // lookups that need it, then the features that rely on the pager.
        super.onCreate(savedInstanceState);

        // The start_from_wallpaper extra only changes the analytics label of the open event.
        if (getIntent().getBooleanExtra("start_from_wallpaper", false)) {
            AnalyticsExceptionApplication.track("App opened", "open_wallpaper", "settings");
        } else {
            AnalyticsExceptionApplication.track("App opened", "open", "settings");
        }

        // A missing first_run key defaults to true, so the first launch counts as first; the flag
        // is written false at once, so open_first is tracked only on that launch.
        if (getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("first_run", true)) {
            getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                    .putBoolean("first_run", false).apply();
            AnalyticsExceptionApplication.track("App opened", "open_first", "settings");
        }

        AnalyticsExceptionApplication.trackScreen("Settings");

        // Must run before any findViewById below, including those in initButtons and initPager.
        setContentView(R.layout.activity_settings);

        // NoSuchFieldError is thrown if the loaded R class has no surfaceview id; mSurface then
        // stays null and the resume and pause hooks skip it.
        try {
            mSurface = (Surfaceable) findViewById(R.id.surfaceview);
        } catch (NoSuchFieldError e) {
            // Do nothing
        }

        // initPager assigns mPager, which the start-page choice below needs, and registerListeners
        // runs last so it can reach the adapters built by initPager.
        initButtons();
        initPager();
        registerListeners();

        // Every other run opens on the clock card
        int number = getSharedPreferences("default", Context.MODE_PRIVATE).getInt("number_run", 0);
        // Example: on the first run number is 0, which is even, so the default page shows and 1 is
        // stored; on the next run number is 1, which is odd, so the clock card opens.
        if (number % 2 != 0) {
            List<String> list = Arrays.asList(getResources().getStringArray(R.array.options_array));
            int clockPosition = list.indexOf(getResources().getString(R.string.options_clock));
            // indexOf returns -1 when the clock entry is not in options_array, and in that case
            // the pager keeps its default page.
            if (clockPosition >= 0) {
                mPager.setCurrentItem(clockPosition);
            }
        }
        // The counter is stored after the parity check, so the value read on this run decides this
        // run and the stored value decides the next one.
        getSharedPreferences("default", Context.MODE_PRIVATE).edit().putInt("number_run", number +1)
                .apply();

        // onAdFinished runs only once the main native ad reports that it has finished loading.
        AdsHelperNative.showMainAd(this, new AdsHelperNative.OnAdLoaded() {
            @Override
            public void onAdFinishedLoading() {
                onAdFinished();
            }
        });

        // Runs on each creation, but setupNotification returns early once its flag is set.
        setupNotification();

        // Passes a null image, so only the text list is filled here.
        getContentPreview(null, NoContentDialog.getPreview());
    }

    @Override
    protected void onResume() {
        // Tells the surface that its surface exists again each time the activity resumes; this
        // pairs with the surfaceDestroyed call in onPause.
        super.onResume();
        if (mSurface != null) {
            mSurface.surfaceCreated(mSurface.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSurface != null) {
            mSurface.surfaceDestroyed(mSurface.getHolder());
        }
    }

    /**
     * Schedules one wake-up alarm a day from now that starts CustomizeNotificationService. It does
     * nothing once a video has been watched or once notification_customize is true, and that flag
     * is set after the alarm is scheduled, so the alarm is scheduled on at most one run.
     */
    private void setupNotification() {
        if (AdsHelperVideo.wasVideoWatched(this) ||
                getSharedPreferences("default", Context.MODE_PRIVATE).getBoolean("notification_customize", false)) {
            return;
        }

        Intent notificationIntent = new Intent(this, CustomizeNotificationService.class);
        // Stores the string form of the concrete subclass under class_name in the same preferences
        // file that the rest of this activity uses.
        String className = CustomizeNotificationService.toString(getClass());
        getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("class_name", className).apply();

        // Request code 0 with FLAG_UPDATE_CURRENT yields a PendingIntent that matches any earlier
        // one for the same service intent, so the cancel below removes a previously scheduled
        // alarm.
        PendingIntent contentIntent = PendingIntent.getService(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(contentIntent);
        // RTC_WAKEUP fires at wall-clock time now plus INTERVAL_DAY (86,400,000 ms) and wakes the
        // device if it sleeps.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                AlarmManager.INTERVAL_DAY, contentIntent);

        getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_customize", true).apply();
    }

    // *********************************************************************************************
    // * Private methods
    // *********************************************************************************************

    protected void initButtons() {
        // Both buttons are looked up from activity_settings, so this method needs setContentView
        // to have run.
        mButtonApply = (FloatingActionButton) findViewById(R.id.button_apply);
        mButtonFeatured = (Button) findViewById(R.id.button_featured);

        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClickListener();
                AnalyticsExceptionApplication.track("Controls", "apply", "apply");
            }
        });

        mButtonFeatured.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeatured();
                AnalyticsExceptionApplication.track("Controls", "featured", "from button");
            }
        });

        // The featured button uses the app typeface from Util instead of the layout default.
        mButtonFeatured.setTypeface(Util.getAppTypeface(getApplicationContext()));

        // The cross-promotion list scrolls horizontally; its adapter is built by Util, and its
        // featured entry opens FeaturedActivity the same way the button does.
        RecyclerView recyclerCross = (RecyclerView) findViewById(R.id.recycler_crosspromo);
        recyclerCross.setHasFixedSize(true);
        recyclerCross.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Util.createCrossPromoAdapter(this, recyclerCross, R.layout.item_more_smaller, new MoreAdapter.OnMoreOptionClicked() {
            @Override
            public void onFeaturedClicked() {
                showFeatured();
                AnalyticsExceptionApplication.track("Controls", "featured", "from main cross promo");
            }
        });
    }

    /**
     * Returns the app_title string resource; subclasses can override it.
     */
    protected String getAppTitle() {
        return getResources().getString(R.string.app_title);
    }

    /**
     * Turns the two-level string-array resources into Card objects with their option definitions,
     * then builds the pager, the indicator and the listeners that link them.
     */
    protected void initPager() {
        List<String> mainArray = Arrays.asList(getResources().getStringArray(R.array.options_array));
        // Declared final so the video callback can walk it later; by the time an ad succeeds, the
        // loop below has filled it with every card.
        final List<Card> cards = new ArrayList<Card>(mainArray.size());

        // One callback is shared by every VideoLocker created below, so each unlock refreshes
        // every card, not just the card that was tapped.
        AdsHelperVideo.VideoAdCallback callback = new AdsHelperVideo.VideoAdCallback() {
            @Override
            public void onSuccess() {
                // After a successful ad, waits 1000 ms and then calls updateRecycler on every
                // option of every card, so items that were locked redraw as unlocked.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (Card card : cards) {
                            for (OptionDefinition od : card.getOptions()) {
                                od.updateRecycler();
                            }
                        }
                    }
                }, 1000);
                AnalyticsExceptionApplication.track("Video Ad", "display", "success");
            }

            @Override
            public void onFinishAd() {
                // Any exception from building or showing the dialog is dropped, so the ad flow
                // continues even if the dialog cannot be shown.
                try {
                    new ContentUnlockedDialog(SettingsActivityTemplate.this).show();
                } catch (Exception e) {
                    // Ignore errors
                }
            }

            @Override
            public void onError() {
                // Shows the no-video dialog, dropping any exception, and then tracks the error
                // event whether or not the dialog appeared.
                try {
                    new NoVideoDialog(SettingsActivityTemplate.this).show();
                } catch (Exception e) {
                    // Ignore errors
                }
                AnalyticsExceptionApplication.track("Video Ad", "display", "error");
            }
        };

        // When the activity is opened with started_for_video_ad, a locker starts the no-content
        // flow at once with the NOTIFICATION source, before the cards below are built.
        if (getIntent().getBooleanExtra("started_for_video_ad", false)) {
            new VideoLocker(this, callback).handleNoContent(NoContentDialog.DialogSource.NOTIFICATION);
            AnalyticsExceptionApplication.track("App opened", "open_notification_watch_video_content", "settings");
        }

        // Builds one Card per entry of options_array, in resource order, so the card index equals
        // the pager page index.
        for (String mainString : mainArray) {
            Card c = new Card();
            cards.add(c);
            c.setDescriptor(mainString);

            // Icons are chosen by comparing the entry with fixed string resources; an entry that
            // matches none of them gets no icon set here.
            if (mainString.equals(getResources().getString(R.string.options_actor))) {
                c.setIconBitmap(getActorHint());
            } else if (mainString.equals(getResources().getString(R.string.options_background))) {
                c.setIconResource(R.drawable.ic_background);
            } else if (mainString.equals(getResources().getString(R.string.options_parallax))) {
                c.setIconResource(R.drawable.ic_parallax);
            } else if (mainString.equals(getResources().getString(R.string.options_magic_touch))) {
                c.setIconResource(R.drawable.ic_magic_touch);
            } else if (mainString.equals(getResources().getString(R.string.options_clock))) {
                c.setIconResource(R.drawable.ic_clock);
            } else if (mainString.equals(getResources().getString(R.string.options_yourname))) {
                c.setIconResource(R.drawable.ic_font);
            } else if (mainString.equals(getResources().getString(R.string.options_more))) {
                c.setIconResource(R.drawable.ic_more);
            } else if (mainString.equals(getResources().getString(R.string.options_rate))) {
                c.setIconResource(R.drawable.ic_star_on);
            }

            // getIdentifier returns 0 when no array resource has that name, and getStringArray(0)
            // throws Resources.NotFoundException, so every options_array entry must name an
            // existing array resource.
            List<String> list = Arrays.asList(getResources().getStringArray(
                    getResources().getIdentifier(mainString, "array", getPackageName())));
            List<OptionDefinition> defs = new ArrayList<OptionDefinition>(list.size());
            c.setOptions(defs);

            // Each option string is compared against the known option resources; only the first
            // match builds a definition.
            for (String optionString : list) {
                OptionDefinition od = null;

                if (optionString.equals(getResources().getString(R.string.option_actor_state))) {
                    // The actor option is the only OptionCard built without a VideoLocker.
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step1))
                            .setIconBitmap(getActorHint()).setAdapter(getActorsAdapter()).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_actor_number))) {
                    // Each locked option gets a new VideoLocker, but all of them share the same
                    // callback.
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step5))
                            .setIconResource(R.drawable.ic_number)
                            .setAdapter(getNumberAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_actor_size))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step6))
                            .setIconResource(R.drawable.ic_size)
                            .setAdapter(getSizeAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_actor_speed))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step7))
                            .setIconResource(R.drawable.ic_speed)
                            .setAdapter(getSpeedAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_background))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step2))
                            .setIconResource(R.drawable.ic_background)
                            .setAdapter(getBackgroundsAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_parallax))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step8))
                            .setIconResource(R.drawable.ic_parallax)
                            .setAdapter(getParallaxAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_magic_touch))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step9))
                            .setIconResource(R.drawable.ic_magic_touch)
                            .setAdapter(getMagicTouchAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_settings))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_settings))
                            .setIconResource(R.drawable.ic_settings)
                            .setAdapter(getSettingsAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_clock_style))) {
                    // Clock style is the only option whose locker is built with a third argument,
                    // 2.
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_clock))
                            .setIconResource(R.drawable.ic_clock)
                            .setAdapter(getClockStyleAdapter().setLocker(new VideoLocker(this, callback, 2))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_clock_size))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_clock_size))
                            .setIconResource(R.drawable.ic_size)
                            .setAdapter(getClockSizeAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_clock_position))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_clock_position))
                            .setIconResource(R.drawable.ic_location)
                            .setAdapter(getClockPositionAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_text))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_text))
                            .setIconResource(R.drawable.ic_text)
                            .setAdapter(getYournameTextAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_pattern))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_pattern))
                            .setIconResource(R.drawable.ic_pattern)
                            .setAdapter(getYournamePatternAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_color))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_color))
                            .setIconResource(R.drawable.ic_colors)
                            .setAdapter(getYournameColorAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_typeface))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_typeface))
                            .setIconResource(R.drawable.ic_font)
                            .setAdapter(getYournameTypefaceAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_size))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_size))
                            .setIconResource(R.drawable.ic_size)
                            .setAdapter(getYournameSizeAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_yourname_position))) {
                    od = new OptionCard(c).setTitle(getResources().getString(R.string.step_yourname_position))
                            .setIconResource(R.drawable.ic_location)
                            .setAdapter(getYournamePositionAdapter().setLocker(new VideoLocker(this, callback))).setDescriptor(optionString);
                } else if (optionString.equals(getResources().getString(R.string.option_more))) {
                    // The more option wraps a cross-promotion list whose featured entry opens
                    // FeaturedActivity and tracks the pager as its source.
                    od = new OptionMore(optionString, new MoreAdapter.OnMoreOptionClicked() {
                        @Override
                        public void onFeaturedClicked() {
                            showFeatured();
                            AnalyticsExceptionApplication.track("Controls", "featured", "from pager cross promo");
                        }
                    });
                } else if (optionString.equals(getResources().getString(R.string.option_rate))) {
                    // Rate is built from its descriptor string alone, with no adapter or locker.
                    od = new OptionRate(optionString);
                }

                // Definitions are added in the order of the card's option array, so position i in
                // defs matches entry i of that array; the screen-name lookup in onChange relies on
                // this.
                defs.add(od);
            }
        }

        mPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
        // Setting the offscreen limit to the card count keeps every page alive in the ViewPager,
        // so no card view is destroyed and rebuilt when the user swipes.
        mPager.setOffscreenPageLimit(getResources().getStringArray(R.array.options_array).length);

        mPagerAdapter = new CardsPagerAdapter(SettingsActivityTemplate.this, cards);
        // This listener hides the pager when a card is closed; onChange below also calls it from
        // each card's close image.
        mPagerAdapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsExceptionApplication.track("Recycler Option", "misc", "close card");
                if (mPager != null) {
                    mPager.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPager.setAdapter(mPagerAdapter);

        mIndicator = (RecyclerView) findViewById(R.id.recycler_indicator);
        mIndicator.setHasFixedSize(true);
        mIndicator.setLayoutManager(new CenterLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));

        // The indicator adapter receives the pager so it can read and follow the current page.
        mIndicatorAdapter = new IndicatorAdapter(getApplicationContext(), mPager);
        mIndicator.setAdapter(mIndicatorAdapter);
        mIndicatorAdapter.registerOnItemClickListener(new IndicatorAdapter.IndicatorAdapterListener() {
            @Override
            public void onClick(int position) {
                // Tapping the tab of the current page toggles the pager between visible and
                // invisible; tapping any other tab makes the pager visible and scrolls smoothly to
                // that page.
                if (mPager.getCurrentItem() == position) {
                    if (mPager.getVisibility() == View.VISIBLE) {
                        mPager.setVisibility(View.INVISIBLE);
                    } else {
                        mPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPager.setVisibility(View.VISIBLE);
                    mPager.setCurrentItem(position, true);
                }
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page can have its own height, so the wrap-content pager is measured again
                // for the new page.
                mPager.reMeasureCurrentPage(position);
                // The indicator redraws every tab so the highlight moves, then scrolls the new tab
                // into view.
                mIndicator.getAdapter().notifyDataSetChanged();
                mIndicator.getLayoutManager().smoothScrollToPosition(mIndicator, null, position);

                String[] cards = getResources().getStringArray(R.array.options_array);
                // Guards the lookup when the pager has more pages than options_array has entries.
                if (cards.length > position) {
                    AnalyticsExceptionApplication.trackScreen(cards[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each card gets an empty click listener.
        for (final Card c : cards) {
            c.registerListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // On each option change, the card's container is emptied and refilled with the layout
            // of the new current option, and its close image is wired again because the old view
            // was discarded.
            c.setCurrentOptionListener(new Card.CurrentOptionChangeListener() {
                @Override
                public void onChange(int currentOptionPosition) {
                    // The screen name is built from the pager's current page rather than from card
                    // c, so it names the option of whichever card is showing.
                    final int currentItem = mPager.getCurrentItem();
                    ViewGroup vg = c.getView(SettingsActivityTemplate.this);
                    vg.removeAllViews();
                    vg.addView(c.getCurrentOption().createLayoutOptions(vg, getLayoutInflater()));
                    ImageView imageClose = (ImageView) vg.findViewById(R.id.button_close);
                    if (imageClose != null) {
                        imageClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mPagerAdapter.getListener() != null) {
                                    mPagerAdapter.getListener().onClick(view);
                                }
                            }
                        });
                    }
                    // Any failure in the resource lookups, including a missing array, is ignored,
                    // so analytics never interrupts the option change.
                    try {
                        String[] cards = getResources().getStringArray(R.array.options_array);
                        String[] opts = getResources().getStringArray(getResources()
                                .getIdentifier(cards[currentItem], "array", getPackageName()));
                        if (opts.length > currentOptionPosition) {
                            // Example: if the showing card's option array is [a, b] and
                            // currentOptionPosition is 1, the tracked screen is "b_option"; a
                            // position of 2 or more tracks nothing.
                            String screenName = opts[currentOptionPosition] + "_option";
                            AnalyticsExceptionApplication.trackScreen(screenName);
                        }
                    } catch (Exception e) {
                        // Do nothing
                    }
                }
            });
        }
    }

    private void showFeatured() {
        Intent intent = new Intent(this, FeaturedActivity.class);
        startActivity(intent);
    }

    /**
     * Shortcut for the hint at position 0, which is used as the icon of the actor card and its
     * first option.
     */
    public Bitmap getActorHint() {
        return getActorHint(0);
    }

    // *********************************************************************************************
    // * Adapters
    // *********************************************************************************************

    public abstract class YournamePositionAdapterDefinition extends BaseAdapterDefinition {

        /**
         * Nine positions, each drawn by drawYournamePositionOptions from the actor hint and the
         * current selection.
         */
        @Override
        public int getItemCount() {
            return 9;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawYournamePositionOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        /**
         * Same pattern as the other adapters here: the base update runs first, then the image is
         * marked selected only when its adapter position equals getSelected().
         */
        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    /**
     * Four size choices, each drawn from the actor hint with the current selection passed in.
     */
    public abstract class YournameSizeAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawYournameSizeOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    /**
     * Three typeface choices, each drawn by drawYournameFontOptions from the actor hint.
     */
    public abstract class YournameTypefaceAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawYournameFontOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    /**
     * One item per entry of yourname_color; Color.parseColor throws IllegalArgumentException for
     * any entry it cannot parse, so each entry must be a colour string it accepts.
     */
    public abstract class YournameColorAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return getResources().getStringArray(R.array.yourname_color).length;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            // Each colour item shows the currently chosen pattern tinted with that item's colour,
            // the reverse of the pattern list below.
            holder.image.setImageBitmap(UtilGraphics.drawYournamePatternOptions(getApplicationContext(),
                    holder, getYournamePatternPreview(getYournameCurrentPattern()),
                    Color.parseColor(getResources().getStringArray(R.array.yourname_color)[holder.getAdapterPosition()])));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    /**
     * One item per entry of the yourname array; each item shows that pattern in the current
     * colour.
     */
    public abstract class YournamePatternAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return getResources().getStringArray(R.array.yourname).length;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawYournamePatternOptions(getApplicationContext(),
                    holder, getYournamePatternPreview(holder.getAdapterPosition()),
                    Color.parseColor(getResources().getStringArray(R.array.yourname_color)[getYournameCurrentColor()])));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    /**
     * A single editable text item whose selection is always 0; it keeps its own locker and
     * recycler references and binds its own edit-text holder.
     */
    public abstract class YournameTextAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getSelected() {
            return 0;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * Set by setLocker; while it is null, onBindViewHolder leaves the edit field's enabled
         * state as the layout defines it, and onClick never reports a lock.
         */
        private VideoLocker mLocker;
        private RecyclerView mRecycler;

        @Override
        public BaseAdapterDefinition setLocker(VideoLocker locker) {
            this.mLocker = locker;
            return this;
        }

        /**
         * Stores the recycler and scrolls to the selected item when a layout manager is already
         * attached; onBindViewHolder reads this recycler's context to tint a locked item, so this
         * must run before a locked item binds.
         */
        @Override
        public void registerRecycler(RecyclerView recycler) {
            this.mRecycler = recycler;
            if (mRecycler.getLayoutManager() != null) {
                mRecycler.getLayoutManager().smoothScrollToPosition(mRecycler, null, getSelected());
            }
        }

        /**
         * Receives the full current text on every change to the edit field.
         */
        public abstract void updateText(CharSequence text);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor_edittext,
                    parent, false);
            return new ItemEditHolder(v);
        }

        protected void addListener(final ItemEditHolder holder) {
            // The watcher is stored in the holder so that the next bind of the same holder can
            // remove it before attaching a new one.
            holder.edit.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateText(s);
                    // Focus is requested again after each change so the field keeps the keyboard
                    // while the text updates.
                    holder.edit.requestFocus();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            holder.locker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the lock icon goes through this adapter's onClick, which starts the
                    // locker's no-content flow.
                    YournameTextAdapterDefinition.this.onClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ItemEditHolder) {
                final ItemEditHolder iHolder = (ItemEditHolder) holder;
                // The watcher of an earlier bind is removed and the text is set before
                // addListener(), so no watcher reports the stored name through updateText.
                iHolder.edit.removeTextChangedListener(iHolder.watcher);
                // Loads the stored name from the subclass.
                iHolder.edit.setText(getCurrentYourNameText());
                iHolder.edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Hides the soft keyboard when the edit field loses focus.
                        if (view == iHolder.edit && !hasFocus) {
                            InputMethodManager imm = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                });

                // The edit text, hint and highlight all use colorPrimary.
                int editColor = getResources().getColor(R.color.colorPrimary);
                iHolder.edit.setTextColor(editColor);
                iHolder.edit.setHintTextColor(editColor);
                iHolder.edit.setHighlightColor(editColor);

                // Adds the new watcher after setText, so filling in the stored name is not
                // reported as an edit.
                addListener(iHolder);

                if (mLocker != null) {
                    if (mLocker.contains(position)) {
                        iHolder.locker.setVisibility(View.VISIBLE);
                        iHolder.locker.setColorFilter(mRecycler.getContext().getResources()
                                .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        // A locked item is disabled, cannot take focus, and uses TYPE_NULL so no
                        // keyboard opens; the tinted lock icon is shown over it.
                        iHolder.edit.setEnabled(false);
                        iHolder.edit.setFocusable(false);
                        iHolder.edit.setInputType(InputType.TYPE_NULL);
                    } else {
                        iHolder.locker.setVisibility(View.INVISIBLE);
                        iHolder.edit.setEnabled(true);
                        // An unlocked item is enabled again, regains touch focus and accepts plain
                        // text input, undoing any earlier locked bind of the same holder.
                        iHolder.edit.setFocusableInTouchMode(true);
                        iHolder.edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
            }
        }

        /**
         * Tracks the tap as position/count and as the one-based position, then returns true only
         * when the locker covers the position and its no-content flow was started. Example: a tap
         * at position 0 with one item tracks "1/1" and "1".
         */
        @Override
        public boolean onClick(int position) {
            AnalyticsExceptionApplication.track("Recycler Option", this.getClass().getSimpleName(),
                    (position + 1) + "/" + getItemCount());
            AnalyticsExceptionApplication.track("Recycler Option General", this.getClass().getSimpleName(),
                    "" + (position + 1));
            boolean locked = false;
            if (mLocker != null && mLocker.contains(position)) {
                mLocker.handleNoContent(NoContentDialog.DialogSource.PAGER);
                locked = true;
            }
            return locked;
        }
    }

    public abstract class SettingsAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            // Position 0 is drawn from the actor hint; position 1 shows the static settings icon.
            if(holder.getAdapterPosition() == 0) {
                holder.image.setImageBitmap(UtilGraphics.drawSettingsOptions(getApplicationContext(),
                        holder, getActorHint(), getSelected()));
            }else {
                holder.image.setImageResource(R.drawable.ic_settings);
            }
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class ClockSizeAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            // Clock style position 0 is the item without a clock, so the selected style index is
            // shifted down by one and clamped at 0. Example: a selection of 0 gives -1, which
            // becomes 0; a selection of 3 gives preview 2.
            int clockPos = getClockStyleAdapter().getSelected() - 1;
            if(clockPos < 0) {
                clockPos = 0;
            }
            Bitmap clock = getClockPreview(clockPos);
            holder.image.setImageBitmap(UtilGraphics.drawClockSizeOptions(getApplicationContext(),
                    holder, clock, getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class ClockPositionAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            return 9;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            // Same shift as the size list: the selected style minus one, never below 0, chooses
            // the clock picture that the nine positions are drawn over.
            int clockPos = getClockStyleAdapter().getSelected() - 1;
            if(clockPos < 0) {
                clockPos = 0;
            }
            Bitmap clock = getClockPreview(clockPos);
            holder.image.setImageBitmap(UtilGraphics.drawClockPositionOptions(getApplicationContext(),
                    holder, clock, getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class ClockStyleAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // One more item than the clocks array: position 0 is drawn from the actor hint, and
            // any later position p shows getClockPreview(p - 1).
            return getResources().getStringArray(R.array.clocks).length + 1;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            if(holder.getAdapterPosition() == 0) {
                holder.image.setImageBitmap(UtilGraphics.drawClockStyleOptions(getApplicationContext(),
                        holder, getActorHint(), getSelected()));
            }else {
                Bitmap clock = getClockPreview(holder.getAdapterPosition() - 1);
                holder.image.setImageBitmap(clock);
            }
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class MagicTouchAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // Two fixed items come before the magic_states previews. Example: with 3 states there
            // are 5 items; position 0 is drawn, position 1 shows preview -1, and position 4 shows
            // preview 2.
            return getResources().getInteger(R.integer.magic_states) + 2;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            if(holder.getAdapterPosition() == 0) {
                holder.image.setImageBitmap(UtilGraphics.drawMagicTouchOptions(getApplicationContext(),
                        holder, getActorHint(), getSelected()));
            } else if(holder.getAdapterPosition() == 1) {
                holder.image.setImageBitmap(getMagicTouchPreview(-1));
            } else {
                holder.image.setImageBitmap(getMagicTouchPreview(holder.getAdapterPosition() - 2));
            }
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class ParallaxAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // Three parallax choices, each drawn by drawParallaxOptions from the actor hint.
            return 3;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawParallaxOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class SpeedAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // Four speed choices, each drawn from the actor hint with the current selection.
            return 4;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawActorSpeedOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class SizeAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // Three actor sizes, each drawn by drawActorSizeOptions.
            return 3;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawActorSizeOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class NumberAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // Four actor-count choices, each drawn by drawActorNumberOptions.
            return 4;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(UtilGraphics.drawActorNumberOptions(getApplicationContext(),
                    holder, getActorHint(), getSelected()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class BackgroundAdapterDefinition extends BaseAdapterDefinition {

        @Override
        public int getItemCount() {
            // One item per entry of the backgrounds array; each item shows getBackgroundPreview at
            // its own position.
            return getResources().getStringArray(R.array.backgrounds).length;
        }

        @Override
        protected void updateResourse(ItemHolder holder) {
            holder.image.setImageBitmap(getBackgroundPreview(holder.getAdapterPosition()));
        }

        @Override
        protected void updateSelected(ItemHolder holder) {
            super.updateSelected(holder);
            holder.image.setSelected(holder.getAdapterPosition() == getSelected());
        }
    }

    public abstract class ActorAdapterDefinition extends BaseAdapterDefinition {

        /**
         * This initializer runs during the base-class part of construction, before the subclass's
         * own field initializers, so getActors() must not depend on fields that the subclass
         * initializes.
         */
        protected Actable[] mActors = getActors();

        public abstract boolean hasMulti();
        public abstract Bitmap getBitmapMulti();
        public abstract Actable[] getActors();

        @Override
        public int getItemCount() {
            return mActors.length;
        }

        @Override
        public Bitmap getImage(int position) {
            // When hasMulti() is true, position 0 shows the multi bitmap instead of actor 0's
            // state bitmap; the count stays mActors.length in both cases.
            return (hasMulti() && position == 0) ? getBitmapMulti() : mActors[position].getBitmapState();
        }

        /**
         * Returns 1 when slot 0 is used by the multi bitmap and 0 otherwise, so callers can offset
         * actor positions by this value.
         */
        public int getMultiFactor() {
            return hasMulti() ? 1 : 0;
        }
    }
}
