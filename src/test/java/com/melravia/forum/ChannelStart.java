package com.melravia.forum;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (the test run leaves it out): opens ChannelActivity for -Dcid against the
 * stub forum server, prints the texts the screen shows and writes target/channel-CID.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChannelStart {

    @Test
    public void start() throws Exception {
        // Channel 1 when -Dcid is not given.
        String cid = System.getProperty("cid", "1");
        View decor = ForumHost.open(cid).get().getWindow().getDecorView();
        System.out.println("== channel " + cid + " shows:");
        ForumHost.texts(decor).forEach(System.out::println);
        // The qualifiers fix the size: 360 by 640 dp at xhdpi (2x) gives a 720 by 1280 bitmap.
        // Drawing needs NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist; FileOutputStream does not create it.
        String file = "target/channel-" + cid + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }
}
