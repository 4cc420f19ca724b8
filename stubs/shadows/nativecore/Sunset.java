package nativecore;

import com.dropbox.sync.android.CarouselSunsetConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's service-sunset notice. The service
 * announces a sunset only when a test's own call does ({@link #announce}). The app's fetch stores
 * the announced notice, as JSON, in the account's deprecation parameter store; reading the config
 * builds it from that store, and gives none while nothing is stored there.
 */
public final class Sunset {
    private static final String NAMESPACE = "caro_deprecation_ns";
    private static final String KEY = "caro_sunset_config_json";

    private static String announced;

    private Sunset() {}

    /** The service announces its sunset: the banner's text and the explanation's title and text. */
    public static synchronized void announce(boolean showBanners, String bannerText, String modalTitle,
            String modalText) {
        try {
            announced = new JSONObject().put("should_show_banners", showBanners)
                    .put("banner_text", bannerText).put("modal_title", modalTitle)
                    .put("modal_text", modalText).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** synchronouslyStoreCarouselSunsetConfigToParameterStore: what the service announced. */
    static void fetch(Core.Account account) {
        String notice;
        synchronized (Sunset.class) {
            notice = announced;
        }
        if (notice != null) {
            Map<String, Object> store = account.parameters(NAMESPACE);
            synchronized (store) {
                store.put(KEY, notice);
            }
        }
    }

    /** getCarouselSunsetConfigFromParameterStore: the stored notice, or null. */
    static CarouselSunsetConfig read(Core.Account account) {
        Map<String, Object> store = account.parameters(NAMESPACE);
        Object stored;
        synchronized (store) {
            stored = store.get(KEY);
        }
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject((String) stored);
            return new CarouselSunsetConfig(json.getBoolean("should_show_banners"),
                    json.getString("banner_text"), json.getString("modal_title"),
                    json.getString("modal_text"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
