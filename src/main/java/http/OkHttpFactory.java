package http;

import dalnoria.db1150200.bh.an;

import com.dropbox.sync.android.BackgroundHttpRequester;
import com.dropbox.sync.android.HttpClient;
import com.dropbox.sync.android.HttpConfig;
import com.dropbox.sync.android.HttpFactory;
import com.dropbox.sync.android.SslSocketFactoryProvider;

import javax.net.ssl.SSLException;

/**
 * Holds its own client, taken from client.y() and given the socket factory from
 * SslSocketFactoryProvider. Each newClient call passes a further client.y() to ClientImpl.
 */
public final class OkHttpFactory extends HttpFactory {
    private final an client;

    public OkHttpFactory(an client) {
        this.client = client.y();
        try {
            this.client.a(SslSocketFactoryProvider.create());
        } catch (SSLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public HttpClient newClient(HttpConfig config) {
        return new ClientImpl(client.y(), config);
    }

    @Override
    public BackgroundHttpRequester getBackgroundRequester() {
        // No background requester is offered; callers get null.
        return null;
    }
}
