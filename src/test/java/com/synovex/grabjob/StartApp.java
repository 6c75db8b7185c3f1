/*
 * Opens MainActivity under Robolectric with native graphics on a 360 by 640 dp screen, waits for
 * the category list to load through the server that ServerTestBase routes HTTP to, prints the
 * action bar title, job count and each category, then renders the whole window into a PNG.
 */
package com.synovex.grabjob;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: opens MainActivity against the stand-in API server, prints what the screen
 * shows and saves a picture of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_categories);
        // The adapter is set only when the category load finishes, so reading it earlier would hit
        // null; waitFor keeps idling the main looper until then.
        waitFor(() -> list.getAdapter() != null);

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.actionbarTitle)).getText()
                + "  [" + ((TextView) activity.findViewById(R.id.actionbarCountBadge)).getText() + " jobs]");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }

        View root = activity.getWindow().getDecorView();
        // Measure and layout at exactly 1080 by 1920 pixels give the decor view a real size, since
        // createBitmap rejects a zero width or height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }
}
