/*
 * Pins down small rules directly, without driving a screen. These are the ranges a VideoLocker
 * covers and how a watched video clears them, the round trip of stored class names, and how a
 * package name is cut from a link. Also covered are how a card falls back to its first option, how
 * a bitmap is fitted and centred in a box, and that the pager adapter builds no page outside its
 * cards.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.Util;
import com.cylatra.application.UtilGraphics;
import com.cylatra.application.ads.AdsHelperVideo;
import com.cylatra.application.selector.CardsPagerAdapter;
import com.cylatra.application.selector.options.Card;
import com.cylatra.application.selector.options.OptionDefinition;
import com.cylatra.application.selector.options.OptionRate;
import com.cylatra.application.selector.options.VideoLocker;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void videoLockerRanges() {
        // The activity is only built, not taken through its lifecycle; the lockers are given it as
        // their context.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).get();
        VideoLocker all = new VideoLocker(a, null);
        assertTrue(all.contains(0));
        assertTrue(all.contains(1000));
        VideoLocker from = new VideoLocker(a, null, 2);
        assertFalse(from.contains(1));
        assertTrue(from.contains(2));
        VideoLocker range = new VideoLocker(a, null, 2, 4);
        assertTrue(range.contains(4));
        assertFalse(range.contains(5));
        // When the upper bound is below the lower one, the test expects the upper bound to be
        // ignored, so the locker covers 5 upward; a negative lower bound still covers 0.
        VideoLocker toBelowFrom = new VideoLocker(a, null, 5, 3);
        assertFalse(toBelowFrom.contains(4));
        assertTrue(toBelowFrom.contains(50));
        assertTrue(new VideoLocker(a, null, -3, 1).contains(0));

        // After a watched video is confirmed, even a locker covering every index must report
        // nothing as locked.
        AdsHelperVideo.confirmViewWatched(a);
        assertFalse(all.contains(0));
        assertFalse(range.contains(3));
    }

    @Test
    public void storedClassNamesRoundTripAndBadInputGivesNull() {
        assertEquals(SettingsActivity.class,
                CustomizeNotificationService.fromString(CustomizeNotificationService.toString(SettingsActivity.class)));
        assertNull(CustomizeNotificationService.fromString("not an object"));
        assertNull(CustomizeNotificationService.fromString(null));
    }

    @Test
    public void packageNameFromLinkIsLowercasedAndCutAtTheFirstAmpersand() {
        assertEquals("com.foo.app", Util.getPackageNameFromLink("Com.Foo.App&ref=x&b=c"));
        assertEquals("com.foo.app", Util.getPackageNameFromLink("Com.Foo.App"));
    }

    @Test
    public void cardOptionsFallBackToTheFirst() {
        Card card = new Card();
        assertNull(card.getOption(0));
        assertNull(card.getCurrentOption());

        OptionDefinition first = new OptionRate("first");
        OptionDefinition second = new OptionRate("second");
        card.setOptions(Arrays.asList(first, second));
        assertSame(second, card.getOption(1));
        // Indexes past either end return the first option. An index of 7 stored by onOptionChange
        // is reset to 0 once the current option is read.
        assertSame(first, card.getOption(2));
        assertSame(first, card.getOption(-1));
        card.onOptionChange(7);
        assertEquals(7, card.getCurrentOptionIndex());
        assertSame(first, card.getCurrentOption());
        assertEquals(0, card.getCurrentOptionIndex());
    }

    @Test
    public void drawingRectFitsAndCentres() {
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A 100x50 bitmap in a 192x192 box scales by 192/100 = 1.92 to 192x96, leaving (192 - 96)
        // / 2 = 48 above it, hence 0,48 to 192,144. A zero width keeps the bitmap at its own size.
        assertEquals(new RectF(0, 48, 192, 144), UtilGraphics.getDrawingRect(source, 192, 192));
        assertEquals(new RectF(0, 0, 100, 50), UtilGraphics.getDrawingRect(source, 0, 192));
    }

    @Test
    public void pagerAdapterBuildsNoPageOutOfRange() {
        Card card = new Card();
        card.setOptions(Collections.<OptionDefinition>singletonList(new OptionRate("rate")));
        FrameLayout container = new FrameLayout(app);
        CardsPagerAdapter adapter = new CardsPagerAdapter(app, new ArrayList<>(Collections.singletonList(card)));
        // Positions outside the single card give null and add nothing to the container; a null
        // card list counts as empty.
        assertNull(adapter.instantiateItem(container, 1));
        assertNull(adapter.instantiateItem(container, -1));
        assertEquals(0, container.getChildCount());
        assertSame(card.getView(app), adapter.instantiateItem(container, 0));
        assertEquals(1, container.getChildCount());

        CardsPagerAdapter empty = new CardsPagerAdapter(app, null);
        assertEquals(0, empty.getCount());
        assertNull(empty.instantiateItem(container, 0));
    }
}
