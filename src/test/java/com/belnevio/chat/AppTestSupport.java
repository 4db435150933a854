package com.belnevio.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import butterknife.internal.DebouncingOnClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    /** No request of the app is still out (its answers are then queued on the main looper). */
    public static boolean noCallRunning() {
        return OkHttpUtils.getInstance().client.dispatcher().runningCallsCount() == 0;
    }

    /** Sets what the server stand-in answers for a path (e.g. "version/info.json") until the reset. */
    public static void answer(String name, String body) throws Exception {
        server("/__test/static?name=" + name + "&body=" + URLEncoder.encode(body, "UTF-8"));
    }

    /** Runs the main looper's clock on by the given seconds. */
    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The screen that the app started next must be of the given class. */
    public static void assertStarted(Class<? extends Activity> type) {
        assertEquals(type.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Installs an app, such as a pay app, on the device. */
    public static void installPayApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** ButterKnife takes the next tap once the main looper has run; an earlier test may end before that. */
    public static void takeTaps() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }
}
