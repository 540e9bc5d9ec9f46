/*
 * A Robolectric test builds a SettingsActivity subclass and lays out every option adapter inside
 * an OptionCard. For each adapter it checks that each item is drawn with a bitmap and that only
 * position SELECTED is marked selected. It also checks that the lock icon shows from LOCKED_FROM
 * on, and that tapping a locked item opens a NoContentDialog. A second test checks that a card's
 * option list highlights the current option and that tapping another option makes it current and
 * reports its position to the listener.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylatra.application.ads.NoContentDialog;
import com.cylatra.application.selector.cards.BaseAdapterDefinition;
import com.cylatra.application.selector.cards.ItemHolder;
import com.cylatra.application.selector.options.Card;
import com.cylatra.application.selector.options.OptionCard;
import com.cylatra.application.selector.options.OptionDefinition;
import com.cylatra.application.selector.options.VideoLocker;
import com.cylatra.template.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The template's option cards, as a build with actor, clock and name cards uses them. */
public class TemplateCardsTest extends AppTestBase {

    /** The caller's part: a build whose previews are all the actor hint. */
    public static class TemplateCards extends SettingsActivity {
        /**
         * Built once and kept, so the activity and the test's list get the same clock style
         * adapter, with its selection fixed at SELECTED.
         */
        private BaseAdapterDefinition mClockStyle;

        @Override
        public BaseAdapterDefinition getClockStyleAdapter() {
            if (mClockStyle == null) {
                mClockStyle = new ClockStyleAdapterDefinition() {
                    public int getSelected() { return SELECTED; }
                };
            }
            return mClockStyle;
        }

        @Override
        public Bitmap getBackgroundPreview(int position) {
            return getActorHint(position);
        }

        @Override
        public Bitmap getMagicTouchPreview(int position) {
            return getActorHint(position);
        }

        @Override
        public Bitmap getClockPreview(int position) {
            return getActorHint(position);
        }

        @Override
        public Bitmap getYournamePatternPreview(int position) {
            return getActorHint(position);
        }
    }

    /**
     * With SELECTED 1 and LOCKED_FROM 2, a three-item adapter is expected to show items 0 and 1
     * unlocked with item 1 selected, and item 2 locked.
     */
    private static final int SELECTED = 1;
    private static final int LOCKED_FROM = 2;

    /**
     * Inflates the option's layout and measures and lays it out at a fixed 4000 by 800 pixels. The
     * RecyclerView then binds child views, which it does only after a layout pass, so the test can
     * compare child and item counts.
     */
    private static RecyclerView laidOut(ViewGroup container, OptionDefinition option, int id) {
        View layout = option.createLayoutOptions(container, android.view.LayoutInflater.from(container.getContext()));
        layout.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 4000, 800);
        return layout.findViewById(id);
    }

    @Test
    public void optionAdaptersDrawEachItemAndMarkTheSelectedAndLockedOnes() {
        final TemplateCards a = Robolectric.buildActivity(TemplateCards.class).setup().get();
        idle(1500);
        final Bitmap hint = a.getActorHint();
        // Each adapter is an anonymous subclass whose getSelected returns SELECTED. The actor
        // adapter also needs a multi bitmap and three actors, all returning the hint, so it has
        // items to draw.
        List<BaseAdapterDefinition> adapters = Arrays.<BaseAdapterDefinition>asList(
                a.new ActorAdapterDefinition() {
                    public int getSelected() { return SELECTED; }
                    public boolean hasMulti() { return true; }
                    public Bitmap getBitmapMulti() { return hint; }
                    public Actable[] getActors() { return new Actable[] {() -> hint, () -> hint, () -> hint}; }
                },
                a.new NumberAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new SizeAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new SpeedAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new BackgroundAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new ParallaxAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new MagicTouchAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new SettingsAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.getClockStyleAdapter(),
                a.new ClockSizeAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new ClockPositionAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new YournamePatternAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new YournameColorAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new YournameTypefaceAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new YournameSizeAdapterDefinition() { public int getSelected() { return SELECTED; } },
                a.new YournamePositionAdapterDefinition() { public int getSelected() { return SELECTED; } });

        FrameLayout container = new FrameLayout(a);
        for (BaseAdapterDefinition adapter : adapters) {
            // The anonymous subclass has an empty simple name, so the superclass gives the
            // readable adapter name used in every assertion message.
            String name = adapter.getClass().getSuperclass().getSimpleName();
            Card card = new Card();
            // setLocker returns the adapter, so the locked adapter goes straight into the card
            // being laid out.
            RecyclerView items = laidOut(container, new OptionCard(card).setTitle(name)
                    .setAdapter(adapter.setLocker(new VideoLocker(a, null, LOCKED_FROM))), R.id.recylcer_option);
            // Equal counts mean every item got a view at the fixed layout size.
            assertEquals(name, adapter.getItemCount(), items.getChildCount());
            for (int i = 0; i < items.getChildCount(); i++) {
                ItemHolder holder = (ItemHolder) items.findViewHolderForAdapterPosition(i);
                String item = name + " item " + i;
                // The drawable must be a BitmapDrawable; any other kind fails the cast and the
                // test.
                assertNotNull(item, ((BitmapDrawable) holder.image.getDrawable()).getBitmap());
                assertEquals(item, i == SELECTED, holder.image.isSelected());
                assertEquals(item, i >= LOCKED_FROM ? View.VISIBLE : View.INVISIBLE, holder.locker.getVisibility());
            }
            // Only an adapter with at least three items has a position 2 to tap.
            if (adapter.getItemCount() > LOCKED_FROM) {
                items.findViewHolderForAdapterPosition(LOCKED_FROM).itemView.findViewById(R.id.image).performClick();
                assertTrue(name, ShadowDialog.getLatestDialog() instanceof NoContentDialog);
                // Closes the offer before the next adapter's list is tested.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
    }

    @Test
    public void aTapInTheOptionListMakesThatOptionCurrent() {
        TemplateCards a = Robolectric.buildActivity(TemplateCards.class).setup().get();
        Card card = new Card();
        List<OptionDefinition> options = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            options.add(new OptionCard(card).setIconResource(R.drawable.ic_size));
        }
        card.setOptions(options);
        // A one-element array so the lambda can write the reported position; -1 shows that no call
        // happened.
        final int[] changed = {-1};
        card.setCurrentOptionListener(option -> changed[0] = option);

        RecyclerView list = laidOut(new FrameLayout(a), card.getCurrentOption(), R.id.recycler_suboptions);
        assertEquals(3, list.getChildCount());
        // The card starts with its first option current, so child 0 is the one highlighted.
        assertTrue(list.getChildAt(0).isSelected());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, changed[0]);
        assertSame(options.get(2), card.getCurrentOption());
    }
}
