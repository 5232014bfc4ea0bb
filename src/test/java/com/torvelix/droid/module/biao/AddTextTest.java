/*
 * Tests adding text to a material picture on ProfileActivity in both modes. In "client" mode the
 * text is drawn locally on an OperateView and saved as a PNG. In "server" mode the text goes to
 * the backend's generate endpoint and the returned picture is shown. marks() compares pixels with
 * the material's plain colour: 0 means the picture is shown and still blank, and a large count
 * means text was drawn.
 */
package com.torvelix.droid.module.biao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jarlen.photoedit.operate.OperateView;

import com.mengdie.bian.R;
import com.torvelix.droid.AppTestBase;
import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AddTextTest extends AppTestBase {

    /**
     * Request path of the backend's picture generation; its last body shows whether the app called
     * it, and with what text.
     */
    private static final String GENERATE = "pretend/generate/generate_img";

    /** Material 103 is "client" (#9BC53D), 101 "server" (#FDE74C), as in catalogue.txt. */
    private ProfileActivity open(String id, String type) {
        // The picture URL, name, type and id are built from the material id; 103 gives
        // ".../img/m/103.png" and the name "m103".
        return start(ProfileActivity.class, ProfileActivity.newInstance(RuntimeEnvironment.getApplication(),
                JumpType.CHANG_PIC, base + "img/m/" + id + ".png", "m" + id, type, id));
    }

    private static Bitmap snap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Sum of the absolute differences over the four 8-bit channels, from 0 to 1020; two pixels
     * differing by 10 in red, green and blue give 30.
     */
    private static int far(int p, int q) {
        int d = 0;
        for (int s = 0; s < 32; s += 8) {
            d += Math.abs((p >> s & 255) - (q >> s & 255));
        }
        return d;
    }

    /** Pixels unlike the material's plain colour; -1 while the top-left corner isn't that colour. */
    private static int marks(Bitmap b, String colour) {
        int c = Color.parseColor(colour), n = 0;
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : px) {
            // The threshold of 24 lets near-identical pixels pass, so only clearly different ones
            // count; the 30 from the example above counts.
            n += far(p, c) > 24 ? 1 : 0;
        }
        // The corner is checked because it stays background; until it matches, the picture isn't
        // showing and the count means nothing.
        return far(px[0], c) > 24 ? -1 : n;
    }

    private static void type(ProfileActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_change_text)).setText(text);
        // iv_shencheng is clicked after each text, and that click is what applies the text.
        click(a, R.id.iv_shencheng);
    }

    private static OperateView operateView(ProfileActivity a) {
        View row = a.findViewById(R.id.ll_bottom);
        // The bottom row becoming visible marks the picture as loaded.
        waitUntil("the picture", () -> row.getVisibility() == View.VISIBLE);
        ViewGroup main = (ViewGroup) a.findViewById(R.id.mainLayout);
        // Waits for the OperateView to be laid out 300 px wide, the width the saved PNG is later
        // checked for.
        waitUntil("the layout", () -> main.getChildAt(0).getWidth() == 300);
        return (OperateView) main.getChildAt(0);
    }

    private static View preview(ProfileActivity a, String colour) {
        View iv = a.findViewById(R.id.iv_icon_change);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        // The preview counts as ready only once it has a size and shows the plain colour
        // everywhere, so any later marks come from text.
        waitUntil("the preview", () -> iv.getWidth() > 0 && marks(snap(iv), colour) == 0);
        return iv;
    }

    @Test
    public void textGoesOnThePictureLocallyOrByTheBackend() throws IOException {
        ProfileActivity a = open("103", "client");
        OperateView view = operateView(a);
        assertEquals(0, marks(snap(view), "#9BC53D"));
        type(a, "Hi");
        click(a, R.id.tv_title_right);
        // The save finishes off the main thread; the toast shows that it is done.
        waitUntil("saved", () -> "保存成功".equals(lastToast()));
        // The folder FileUtils writes into; exactly one PNG means this test saved once.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bian")
                .listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(300, png.getWidth());
        // More than 500 differing pixels means "Hi" was drawn into the saved file, not just on
        // screen.
        assertTrue(marks(png, "#9BC53D") > 500);

        ProfileActivity b = open("101", "server");
        View iv = preview(b, "#FDE74C");
        type(b, "Boss");
        // The picture rendered by the backend replaces the blank preview.
        waitUntil("the rendered picture", () -> marks(snap(iv), "#FDE74C") > 500);
        assertTrue(server.lastRequestBody(GENERATE).contains("Boss"));
    }

    @Test
    public void emptyTextIsRefused() {
        ProfileActivity a = open("103", "client");
        OperateView view = operateView(a);
        type(a, "");
        assertEquals("请输入内容", lastToast());
        settle();
        // Still blank, so nothing was drawn.
        assertEquals(0, marks(snap(view), "#9BC53D"));

        // Recorded before the server-mode try, so an unchanged value proves that no request was
        // sent.
        String sent = server.lastRequestBody(GENERATE);
        ProfileActivity b = open("101", "server");
        View iv = preview(b, "#FDE74C");
        type(b, "");
        settle();
        // One toast per refusal and no other.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入内容", lastToast());
        assertEquals(sent, server.lastRequestBody(GENERATE));
        assertEquals(0, marks(snap(iv), "#FDE74C"));
    }
}
