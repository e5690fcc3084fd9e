/*
 * Runs the app once for a person to look at. It starts AppServer, opens MainActivity and gives it
 * about four seconds of real and looper time to load, then prints the visible text of the view
 * tree and renders the decor view to a PNG. NATIVE graphics mode lets drawing produce real pixels,
 * and the qualifiers fix the screen at 360×640 dp at xhdpi, which is 720×1280 px. The server is
 * stopped in finally, so a failed draw or write does not leave it running.
 */
package com.tellevel.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevel.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the server replacement, then MainActivity in Robolectric (the
 * host). Prints what the screen shows and writes target/main-screen.png. Left out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each round sleeps 100 ms for the server threads, then advances the looper clock by
            // 100 ms so that posted delays fire; 40 rounds give about four seconds of each.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== MainActivity shows:");
            print(root, "");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap)); // starts the pictures' fade-in
            // Half a second of looper time lets the fade started by the first draw finish before
            // the second draw overwrites the bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the FileOutputStream throws if
            // the target folder does not exist.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first, indenting two spaces per level. An invisible or gone view is
     * skipped along with all its children. Only TextViews with text are printed, and that includes
     * buttons and edit fields.
     */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
