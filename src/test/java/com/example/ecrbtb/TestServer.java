package com.example.ecrbtb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ecrbtb.config.Constants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The stand-in server on a free port; each test writes the settings it needs. */
public class TestServer {

    static Path settings;
    static String url;

    /** Settings lines after the defaults override them. */
    static void use(String... lines) throws Exception {
        boolean started = settings != null;
        if (!started) {
            settings = Files.createTempFile("server", ".properties");
        }
        Files.writeString(settings, "port=0\npassword=123456\npCount=0\nversionName=2.0\nversionCode=\nreleaseNote=\n"
                + "downloadURL=http://localhost/app.apk\nforced=false\n" + String.join("\n", lines));
        if (!started) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/StubServer.java", settings.toString()).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            url = "http://localhost:" + new Scanner(server.getInputStream()).nextLine().replaceAll("\\D", "") + "/";
        }
        reachable(true);
    }

    /** Points the app at the server, or at a closed port. */
    static void reachable(boolean up) {
        Constants.BASE_URL = up ? url : "http://localhost:1/";
        System.setProperty("pgyer.url", Constants.BASE_URL);
    }

    /** Runs the main looper until done, as answers come from other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
