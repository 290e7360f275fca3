/*
 * Walks the app from SplashActivity. It waits for each screen to start another and builds that
 * activity from the started intent. Each screen reached is idled, its visible texts are printed
 * depth first, and its decor view is drawn into a PNG named by its order and class. At most six
 * screens are shown. The walk ends early when a screen starts nothing within the wait.
 */
package ebook.bangla.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kotlin.sequences.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher screen under Robolectric against the server stand-in, follows every
 * screen it opens, prints each screen's title and visible texts and writes a PNG of it to
 * target/screens. Run with: mvn -B -ntp test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // count numbers the screens from 1 and caps the walk at six, so screens that keep opening
        // others cannot loop without end.
        for (int count = 1; screen != null && count <= 6; count++) {
            show(screen, count);
            screen = next(screen);
        }
    }

    /** The screen that this one opens within twenty seconds, or null. */
    private static Activity next(Activity screen) throws Exception {
        // The limit is wall-clock time. Each pass moves the main looper 100 ms ahead, then sleeps
        // 50 ms, so work on other threads can post to the looper.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                // The intent names its target by class name, so the class is loaded by reflection
                // and built with that intent as its launch intent.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity screen, int count) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("== Screen " + count + ": " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        printTexts(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Width and height are at least 1 because Bitmap.createBitmap rejects a zero size, which a
        // view that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, count + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
