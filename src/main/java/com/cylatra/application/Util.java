/*
 * Static helpers used across screens. They cache the app font, resize selectable image items, open
 * store pages with a fallback dialog, fill a RecyclerView with cross-promotion lists fetched over
 * HTTP, check installed packages, and load images with Fresco. Both promo methods check
 * connectivity first. When offline, on request failure or on a null response body, they set an
 * adapter built without a list. Only a non-null body yields an adapter built from the fetched
 * AppDescription list. Store launches catch ActivityNotFoundException and show NoMarketDialog
 * instead.
 */
package com.cylatra.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cylatra.application.featured.FeaturedAdapter;
import com.cylatra.application.selector.cards.more.MoreAdapter;
import com.cylatra.application.selector.cards.more.NoMarketDialog;
import com.cylatra.net.ApiResponse;
import com.cylatra.net.AppDescription;
import com.cylatra.template.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Util {

    /**
     * Loaded once per process on first request and reused after that; access is not synchronized.
     */
    private static Typeface sTypeface;

    public final static String MARKET_ACCOUNT = "https://play.google.com/store/apps/developer?id=Sample+Studio+Apps";

    public static Typeface getAppTypeface(Context context) {
        if (sTypeface == null) {
            // The asset path of the font comes from the app_font string resource, so changing the
            // font only needs a resource change.
            sTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.app_font));
        }
        return sTypeface;
    }

    /**
     * makeItemNormal and makeItemSelected mirror each other. Each sizes the view as a square and
     * applies one margin on all sides, differing only in the dimension resources and the selected
     * state.
     */
    public static void makeItemNormal(ImageView iv) {
        iv.setSelected(false);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates it, so 47.9 px becomes
        // 47.
        params.width = (int) iv.getContext().getResources().getDimension(R.dimen.item_normal);
        params.height = (int) iv.getContext().getResources().getDimension(R.dimen.item_normal);

        // The cast requires the view's parent to be a RelativeLayout; any other parent's params
        // throw ClassCastException.
        RelativeLayout.LayoutParams prv = (RelativeLayout.LayoutParams) params;
        int margin = (int) iv.getContext().getResources().getDimension(R.dimen.item_margin_normal);
        prv.setMargins(margin, margin, margin, margin);
        // Start and end margins exist only from API 17. They are set to the same value so relative
        // margins agree with the left and right ones.
        if (Build.VERSION.SDK_INT >= 17) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }

        // The params object was changed in place, so requestLayout is what makes the new size and
        // margins take effect.
        iv.requestLayout();
    }

    public static void makeItemSelected(ImageView iv) {
        iv.setSelected(true);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = (int) iv.getContext().getResources().getDimension(R.dimen.item_selected);
        params.height = (int) iv.getContext().getResources().getDimension(R.dimen.item_selected);

        RelativeLayout.LayoutParams prv = (RelativeLayout.LayoutParams) params;
        int margin = (int) iv.getContext().getResources().getDimension(R.dimen.item_margin_selected);
        prv.setMargins(margin, margin, margin, margin);
        if (Build.VERSION.SDK_INT >= 17) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }

        iv.requestLayout();
    }

    public static void openMarketApp(Context context, String app) {
        // app is appended unchanged to the details query, so it is expected to be a bare package
        // id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app));
        // NEW_TASK lets callers pass a non-activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new NoMarketDialog(context).show();
        }
    }

    public static void openMarketAccount(Context context) {
        openMarketAccount(context, MARKET_ACCOUNT);
    }

    public static void openMarketAccount(Context context, String account) {
        // account must be a full URI string, because it is parsed directly into the view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(account));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new NoMarketDialog(context).show();
        }
    }

    public static void createCrossPromoAdapter (final Context context, final RecyclerView recycler, final MoreAdapter.OnMoreOptionClicked listener) {
        // Defaults the row layout to item_more.
        createCrossPromoAdapter(context, recycler, R.layout.item_more, listener);
    }

    public static void createCrossPromoAdapter (final Context context, final RecyclerView recycler, final int itemId, final MoreAdapter.OnMoreOptionClicked listener) {
        //check internet
        boolean flagInternetConnection = hasInternet(context);
        if(!flagInternetConnection) {
            // Offline, the adapter is created without a fetched list; what it then shows is
            // decided inside MoreAdapter.
            recycler.setAdapter(new MoreAdapter(context, itemId)
                    .setOnMoreOptionClicked(listener)
            );
        } else {
            // A new Retrofit client is built on every call. Gson turns the JSON body into a List
            // of AppDescription.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://studio.example/promo/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ApiResponse apiService = retrofit.create(ApiResponse.class);
            Call<List<AppDescription>> call = apiService.getAppDescriptionsList();
            // enqueue runs the request off the calling thread, and Retrofit delivers these
            // callbacks on the Android main thread, where setting an adapter is allowed.
            call.enqueue(new Callback<List<AppDescription>>() {
                @Override
                public void onResponse(Call<List<AppDescription>> call, Response<List<AppDescription>> response) {
                    response.code();
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors also end in
                    // the list-less adapter.
                    if (response != null && response.body() != null) {
                        List<AppDescription> apps = response.body();
                        if (apps == null) {
                            recycler.setAdapter(new MoreAdapter(context, itemId)
                                    .setOnMoreOptionClicked(listener)
                            );
                        } else {
                            // A fetched list is used even when it is empty.
                            recycler.setAdapter(new MoreAdapter(context, apps, itemId)
                                    .setOnMoreOptionClicked(listener)
                            );
                        }
                    } else {
                        recycler.setAdapter(new MoreAdapter(context, itemId)
                                .setOnMoreOptionClicked(listener)
                        );
                    }
                }

                @Override
                public void onFailure(Call<List<AppDescription>> call, Throwable t) {
                    // Network and JSON conversion errors land here and fall back the same way as
                    // the offline case.
                    recycler.setAdapter(new MoreAdapter(context, itemId)
                            .setOnMoreOptionClicked(listener)
                    );
                }
            });
        }
    }

    /**
     * Same flow as createCrossPromoAdapter, but under the featured base path, with FeaturedAdapter
     * and no click listener.
     */
    public static void createCrossPromoFeatureAdapter (final Activity activity, final RecyclerView recycler) {
        //check internet
        boolean flagInternetConnection = hasInternet(activity);
        if(!flagInternetConnection) {
            recycler.setAdapter(new FeaturedAdapter(activity));
        } else {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://studio.example/featured/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ApiResponse apiService = retrofit.create(ApiResponse.class);
            Call<List<AppDescription>> call = apiService.getAppDescriptionsList();
            call.enqueue(new Callback<List<AppDescription>>() {
                @Override
                public void onResponse(Call<List<AppDescription>> call, Response<List<AppDescription>> response) {
                    response.code();
                    if (response != null && response.body() != null) {
                        List<AppDescription> apps = response.body();
                        if (apps == null) {
                            recycler.setAdapter(new FeaturedAdapter(activity));
                        } else {
                            // The fetched list goes to FeaturedAdapter together with the activity.
                            recycler.setAdapter(new FeaturedAdapter(activity, apps));
                        }
                    } else {
                        recycler.setAdapter(new FeaturedAdapter(activity));
                    }
                }

                @Override
                public void onFailure(Call<List<AppDescription>> call, Throwable t) {
                    recycler.setAdapter(new FeaturedAdapter(activity));
                }
            });
        }
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Lowercases the text and keeps what comes before the first '&'. For example,
     * "Com.Foo.App&hl=en" becomes "com.foo.app". Any other prefix is left as it is, and a null
     * link throws NullPointerException.
     */
    public static String getPackageNameFromLink(String link) {
        String packageName = link.toLowerCase();
        if (packageName.contains("&")) {
            packageName = packageName.split("&")[0];
        }
        return packageName;
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            // Flags of 0 ask for minimal package info. Only NameNotFoundException is treated as
            // not installed.
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isLinkInstalled(String link, Context context) {
        // "com.foo.app&ref=x" is checked as the package "com.foo.app".
        return isPackageInstalled(getPackageNameFromLink(link), context);
    }

    public static void loadImage(Uri fileUri, final SimpleDraweeView simpleDraweeView) {
        // Defaults to FIT_CENTER scaling.
        loadImage(fileUri, simpleDraweeView, ScalingUtils.ScaleType.FIT_CENTER);
    }

    /**
     * Load image from the given uri with progressive rendering
     *
     * @param fileUri the image to load
     * @param simpleDraweeView ImageView to apply loaded drawable
     */
    public static void loadImage(Uri fileUri, final SimpleDraweeView simpleDraweeView, ScalingUtils.ScaleType type) {
        // A new hierarchy is built on every call and replaces any scale type or placeholder the
        // view had before.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(simpleDraweeView.getContext().getResources());
        GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(type).build();

        ImageRequest requestBuilder = ImageRequestBuilder.newBuilderWithSource(fileUri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ControllerListener<ImageInfo> contollerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageinfo, Animatable animatable) {
                // Re-measures the view once the final image is set, so wrap-content or
                // aspect-based sizes pick up the image's real dimensions.
                simpleDraweeView.requestLayout();
            }
        };

        PipelineDraweeControllerBuilder builder1 = Fresco.newDraweeControllerBuilder()
                .setControllerListener(contollerListener);
        DraweeController contoller = builder1.setImageRequest(requestBuilder).build();

        // The view takes the new hierarchy first and then the controller, which carries the
        // request and listener built above.
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setController(contoller);
    }
}
