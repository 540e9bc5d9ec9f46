/*
 * Shows a screen with a vertical list of featured apps. It reports the screen to analytics, gives
 * the recycler a fixed size and a vertical, non-reversed linear layout manager, and then passes
 * the activity and the recycler to Util.createCrossPromoFeatureAdapter.
 */
package com.cylatra.application.featured;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.template.R;

public class FeaturedActivity extends AppCompatActivity {
    private RecyclerView mRecyclerFeatured;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured);
        AnalyticsExceptionApplication.trackScreen("Featured");
        mRecyclerFeatured = (RecyclerView) findViewById(R.id.recycler_featured);
        // Fixed size lets the recycler skip re-measuring itself when its items change. This holds
        // only while the layout does not size the list from its content.
        mRecyclerFeatured.setHasFixedSize(true);
        mRecyclerFeatured.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Util.createCrossPromoFeatureAdapter(this, mRecyclerFeatured);
    }

}
