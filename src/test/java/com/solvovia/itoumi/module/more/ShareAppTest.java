package com.solvovia.itoumi.module.more;

import static org.junit.Assert.assertEquals;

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
        long callsBefore = StandIn.server().calls().stream().filter(p -> p.endsWith("/user/sharelink")).count();
        MoreShareActivity page = Robolectric.buildActivity(MoreShareActivity.class).setup().get();
        String link = StandIn.server().baseUrl() + "/showDownload.shtml?inviter=" + user.userId;
        StandIn.waitFor(() -> link.equals(page.shareUrl));
        assertEquals(1, StandIn.server().calls().stream().filter(p -> p.endsWith("/user/sharelink")).count()
                - callsBefore);
    }
}
