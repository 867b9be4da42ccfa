/*
 * Checks that FixedRequestProvider, installed as an OkHttp event listener factory, returns the one
 * listener it was built with for every call, whether reached through the client or called
 * directly.
 */
package app.provider;

import static org.junit.Assert.assertSame;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

public class FixedRequestProviderTest {
    @Test
    public void sameListenerForEveryCall() {
        EventListener listener = new EventListener() {};
        FixedRequestProvider provider = new FixedRequestProvider(listener);
        OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(provider).build();
        // No request is executed here, since newCall only builds a Call.
        Request request = new Request.Builder().url("http://127.0.0.1:9/").build();
        assertSame(listener, client.eventListenerFactory().create(client.newCall(request)));
        assertSame(listener, provider.create(client.newCall(request)));
    }
}
