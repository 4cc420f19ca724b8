package http;

import com.squareup.okhttp.OkHttpClient;

import com.dropbox.sync.android.BackgroundHttpRequester;
import com.dropbox.sync.android.HttpClient;
import com.dropbox.sync.android.HttpConfig;
import com.dropbox.sync.android.HttpFactory;
import com.dropbox.sync.android.SslSocketFactoryProvider;

import javax.net.ssl.SSLException;

/**
 * Holds its own client, taken from client.clone() and given the socket factory from
 * SslSocketFactoryProvider. Each newClient call passes a further client.clone() to ClientImpl.
 */
public final class OkHttpFactory extends HttpFactory {
    private final OkHttpClient client;

    public OkHttpFactory(OkHttpClient client) {
        this.client = client.clone();
        try {
            this.client.setSslSocketFactory(SslSocketFactoryProvider.create());
        } catch (SSLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public HttpClient newClient(HttpConfig config) {
        return new ClientImpl(client.clone(), config);
    }

    @Override
    public BackgroundHttpRequester getBackgroundRequester() {
        // No background requester is offered; callers get null.
        return null;
    }
}
