package com.example.ecrbtb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.example.ecrbtb.config.Constants;

import java.nio.file.*;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Runs the stand-in server on a free port; each test writes the settings it needs. */
public class TestHelper {

    static Path settings;
    static String url;

    /** Settings lines given here override the defaults. */
    static void serve(String... lines) throws Exception {
        if (settings == null) {
            settings = Files.createTempFile("server", ".properties");
            Files.writeString(settings, "port=0");
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StubServer.java", settings.toString()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            url = "http://localhost:" + new Scanner(server.getInputStream()).nextLine().replaceAll("\\D", "") + "/";
        }
        Files.writeString(settings, "password=123456\npCount=0\nversionName=2.0\nversionCode=\nreleaseNote=\n"
                + "downloadURL=http://localhost/app.apk\nforced=false\n" + String.join("\n", lines));
        reachable(true);
    }

    /** Points the app at the server, or at a closed port. */
    static void reachable(boolean up) {
        System.setProperty("pgyer.url", Constants.BASE_URL = up ? url : "http://localhost:1/");
    }

    /** Runs the main looper until done, as answers come from other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean isDone = false;
        for (int i = 0; i < 500 && !(isDone = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(isDone);
    }

    /** Runs the main looper past the screens' 500 ms delays. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return opened(activity);
    }

    static String opened(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
