/*
 * Builds the rating option's page for a card. It inflates the layout, gives the title and button
 * the app typeface, and wires the button to log an analytics event and open the store page of the
 * running app's own package. It has no list, so refreshing does nothing, and the descriptor is the
 * name passed to the constructor.
 */
package com.cylatra.application.selector.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.template.R;

/**
 * Option asking for a rating: its button opens this app's store page.
 */
public class OptionRate implements OptionDefinition {
    private String mDescriptor;

    public OptionRate(final String descriptor) {
        this.mDescriptor = descriptor;
    }

    public ViewGroup createLayoutOptions(ViewGroup container, LayoutInflater inflater) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.option_rate_layout, container, false);
        // The click listener runs after this method returns, so the Context is taken from the
        // container and held final for the anonymous class.
        final Context context = container.getContext();
        TextView tvTitle = (TextView) layout.findViewById(R.id.text_option);
        tvTitle.setTypeface(Util.getAppTypeface(context));
        Button buttonRate = (Button) layout.findViewById(R.id.button_rate);
        buttonRate.setTypeface(Util.getAppTypeface(context));
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsExceptionApplication.track("Controls", "rate", "from pager");
                Util.openMarketApp(context, context.getPackageName());
            }
        });
        return layout;
    }

    /**
     * No list is shown, so there is nothing to refresh.
     */
    public void updateRecycler() {

    }

    @Override
    public String getDescriptor() {
        return mDescriptor;
    }
}
