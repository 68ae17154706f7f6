package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zallerix.toitokvideoplayer.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the live-call list server. The base URL is a setting: preference
 * "LiveCallBaseUrl" in the app's "my" preferences, else the string livecall_base_url.
 * Callbacks run on the main thread.
 */
public class ApiClient {
    public static final String BASE_URL_KEY = "LiveCallBaseUrl";
    public static ApiService apiService;
    private static String baseUrl;

    public ApiClient(Context context) {
        String url = context.getSharedPreferences("my", Context.MODE_PRIVATE)
                .getString(BASE_URL_KEY, context.getString(R.string.livecall_base_url));
        if (apiService == null || !url.equals(baseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
    }
}
