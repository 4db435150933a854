package com.belnevio.chat;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Response;

import static org.junit.Assert.fail;

/**
 * Shared by the tests: they run against the server stand-in that build/test.sh starts, reached
 * through the JVM proxy setting like the app's own requests.
 */
public final class AppTestSupport {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private AppTestSupport() {
    }

    /** Runs the main looper (where the app's network answers arrive) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Calls the server stand-in, e.g. "/__test/reset" or "/cgi/api.ashx/UserInfo?userId=1". */
    public static String server(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url("http://api.chatapp.example" + pathAndQuery).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** ButterKnife takes the next tap once the main looper has run; an earlier test may end before that. */
    public static void takeTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
