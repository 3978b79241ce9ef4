// Host part for Robolectric runs, not a test: the start command. Runs the app on the data-service
// stand-in and shows the five tabs; surefire's default patterns skip it, `-Dtest=StartApp` runs it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretia.apps.allsvenskanpro.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private static final String[] TABS = {"standings", "live", "schedule", "topscorers", "team"};

    private DataService service;

    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("data", "data")).getAbsoluteFile();
        File screens = new File(System.getProperty("build.dir", "target"), "screens").getAbsoluteFile();
        screens.mkdirs();
        System.out.println("Data service stand-in on " + folder);
        service = new DataService(folder).start();
        ActivityController<Main> controller = null;
        try {
            service.useAsProxy();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            controller = Robolectric.buildActivity(Main.class, launch).setup();
            Main main = controller.get();
            settle(30000);
            System.out.println("Start-up done, " + service.requests().size() + " requests");
            for (int i = 0; i < TABS.length; i++) {
                main.getTabHost().setCurrentTab(i);
                settle(20000);
                View decor = main.getWindow().getDecorView();
                DisplayMetrics dm = main.getResources().getDisplayMetrics();
                decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
                System.out.println("=== Tab " + i + ": " + TABS[i] + " ===");
                printTexts(decor);
                // Robolectric's window never draws, so the rows' grow animations start on the first draw
                // here; the second shows the screen a second later, when they are over.
                Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
                long t = SystemClock.uptimeMillis();
                Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", t);
                decor.draw(new Canvas(bitmap));
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", t + 1000);
                bitmap.eraseColor(0);
                decor.draw(new Canvas(bitmap));
                File png = new File(screens, "tab" + i + "-" + TABS[i] + ".png");
                try (OutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            System.out.println("Screenshots in " + screens);
        } finally {
            service.stop();
            if (controller != null) controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until no new request has come in for a while (downloads done), bounded. */
    private void settle(long maxMillis) throws InterruptedException {
        long now = System.currentTimeMillis(), end = now + maxMillis, quietSince = now;
        int seen = -1;
        while (now < end && now - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            int n = service.requests().size();
            now = System.currentTimeMillis();
            if (n != seen) {
                seen = n;
                quietSince = now;
            }
        }
    }

    /** Prints shown TextViews (buttons, check boxes too) in view order; texts whose vertical spans
     *  overlap share a line, joined by " | ", consecutive repeats dropped. */
    private static void printTexts(View decor) {
        List<View> views = new ArrayList<>();
        collect(decor, views);
        StringBuilder line = new StringBuilder();
        int top = 0, bottom = -1;
        String last = null;
        int[] xy = new int[2];
        for (View v : views) {
            String t = ((TextView) v).getText().toString().trim().replaceAll("\\s+", " ");
            v.getLocationInWindow(xy);
            if (xy[1] >= bottom || xy[1] + v.getHeight() <= top) {
                if (line.length() > 0) System.out.println(line);
                line.setLength(0);
                last = null;
                top = xy[1];
                bottom = xy[1] + v.getHeight();
            } else {
                top = Math.min(top, xy[1]);
                bottom = Math.max(bottom, xy[1] + v.getHeight());
            }
            if (t.equals(last)) continue;
            line.append(last == null ? "  " : " | ").append(last = t);
        }
        if (line.length() > 0) System.out.println(line);
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().length() > 0) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
