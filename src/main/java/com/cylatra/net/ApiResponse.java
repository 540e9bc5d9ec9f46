package com.cylatra.net;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The promo server's app list, relative to the base URL (…/promo/ or …/featured/).
 */
public interface ApiResponse {
    @GET("apps.json")
    Call<List<AppDescription>> getAppDescriptionsList();
}
