package com.evritec.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evritec.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: runs the stub server, starts IndexActivity (or the activity named by
 * -Dlaunch.activity, and on IndexActivity the tab -Dlaunch.tab), idles the main looper until the data has arrived, prints the texts on screen
 * and saves target/screen.png. Run it with mvn test -Dtest=AppLauncher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppLauncher extends AppTestBase {
    @Test
    public void launch() throws Exception {
        // The default is IndexActivity. Any other name must be the full class name of an Activity,
        // or the cast fails.
        String name = System.getProperty("launch.activity", "com.evritec.shoppingguide.page.index.aindex.IndexActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // setup runs create, start and resume and makes the activity visible, so its views are
        // laid out and have a size to draw.
        final Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        if (activity instanceof IndexActivity) {
            ((IndexActivity) activity).selectTab(Integer.getInteger("launch.tab", 0));
        }
        // Idles the looper for three seconds whatever arrives, because the condition only turns
        // true when the time is up.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view. 360x640dp at hdpi gives 540x960 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist. The image is overwritten on each run.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + name + ": " + shownTexts(activity));
    }
}
