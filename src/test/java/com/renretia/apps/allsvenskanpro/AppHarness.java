package com.renretia.apps.allsvenskanpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.DataService;

/** Test helper: starts the app on the data-service stand-in and waits for its downloads. */
public final class AppHarness {

    private AppHarness() {
    }

    /** The stand-in on a copy of the sample data (tests may change the copy), used as the JVM's proxy. */
    public static DataService startService(Path data) throws Exception {
        DataService service = new DataService(data.toFile()).start();
        service.useAsProxy();
        return service;
    }

    public static Path copyOfSampleData() throws Exception {
        Path target = Files.createTempDirectory("data");
        // Relative to the working directory, so tests must run where a data folder exists.
        Path source = new File("data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists a directory before its contents, so each parent is created before
            // files are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = target.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        return target;
    }

    /** Marks the app as installed from the Play store; only a test's own setup calls this. */
    public static void installFromPlayStore() {
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
    }

    public static Main startMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume; settle then waits for the first downloads.
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        settle();
        return main;
    }

    /** How many requests to the stand-in so far contain part. */
    public static long requestCount(DataService service, String part) {
        return service.requests().stream().filter(r -> r.contains(part)).count();
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Runs tasks the download threads posted to the main looper before testing the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // One last check, so a condition met during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /** Lets the downloads started so far finish: no download thread runs and the main looper stays idle a while. */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        // Ends after 500 ms without work, or after 20 s even if downloads still run.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || downloading()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The app downloads on plain threads, which the JVM names Thread-N. */
    private static boolean downloading() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Any unnamed live thread counts, including ones not started by the app.
            if (t.isAlive() && t.getName().matches("Thread-\\d+")) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T showTab(Main main, int index) {
        main.getTabHost().setCurrentTab(index);
        settle();
        // Unchecked: T must match the tab's activity, or the caller gets a ClassCastException.
        return (T) main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
    }

    /** The texts a person sees under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree; empty texts are skipped and buttons
        // count as text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
