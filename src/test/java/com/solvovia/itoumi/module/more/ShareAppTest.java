/*
 * Checks the share screen for a signed-in user. The screen requests the invitation link from the
 * StubServer once and shows it both in shareUrl and as a QR image. The expected link is the
 * server's base URL plus /showDownload.shtml, with the user's id as the inviter parameter. The
 * link arrives asynchronously, so each test waits until shareUrl matches before counting requests
 * or decoding the image.
 */
package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvovia.itoumi.R;
import com.solvovia.itoumi.StandIn;
import com.solvovia.itoumi.module.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @After
    public void settle() {
        SignedIn.settle();
    }

    @Test
    public void theScreenFetchesTheUsersInvitationLinkFromTheStandIn() {
        UserRoutes.User user = SignedIn.user("");
        // Counts the sharelink requests already recorded, so the check below measures only this
        // screen's requests.
        long callsBefore = StandIn.server().calls().stream().filter(p -> p.endsWith("/user/sharelink")).count();
        MoreShareActivity page = Robolectric.buildActivity(MoreShareActivity.class).setup().get();
        String link = StandIn.server().baseUrl() + "/showDownload.shtml?inviter=" + user.userId;
        StandIn.waitFor(() -> link.equals(page.shareUrl));
        // The difference must be exactly one: opening the screen sends a single link request.
        assertEquals(1, StandIn.server().calls().stream().filter(p -> p.endsWith("/user/sharelink")).count()
                - callsBefore);
    }

    @Test
    public void theQrCodeShowsTheUsersInvitationLink() throws Exception {
        UserRoutes.User user = SignedIn.user("");
        MoreShareActivity page = Robolectric.buildActivity(MoreShareActivity.class).setup().get();
        String link = StandIn.server().baseUrl() + "/showDownload.shtml?inviter=" + user.userId;
        StandIn.waitFor(() -> link.equals(page.shareUrl));
        assertEquals(link, qrText(page));
    }

    /** The text a scanner reads from the screen's QR image. */
    private static String qrText(MoreShareActivity page) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        assertNotNull("no QR code shown", qr);
        // One ARGB int per pixel, width times height in all, filled row by row with the bitmap
        // width as stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // transparent background as white, as a scanner sees it on the white screen
            pixels[i] = pixels[i] == 0 ? 0xFFFFFFFF : pixels[i];
        }
        // ZXing's reader takes the packed RGB pixels, binarizes them and decodes the QR code.
        // decode throws if it finds no code, which fails the test.
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
