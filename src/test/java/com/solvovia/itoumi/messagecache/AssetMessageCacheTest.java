/*
 * Checks AssetMessageCache for the signed-in user. A message saved with the user's mobile or with
 * no mobile is read back by loadPage; one saved with another mobile is not. Saving with the update
 * flag changes only the fields that are set. The cache comes from getInstance and may already hold
 * rows from other tests, so counts and positions are taken relative to what is there before.
 */
package com.solvovia.itoumi.messagecache;

import static org.junit.Assert.assertEquals;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.tools.SessionStart;
import com.solvovia.itoumi.tools.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Asset messages received are saved, updated and read back page by page for the message center. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationMy.class)
public class AssetMessageCacheTest {

    /**
     * Every field but the id is set, and the test later reads each new row's id back from a loaded
     * page.
     */
    private static AssetMessageBean message(String title, String mobile) {
        AssetMessageBean bean = new AssetMessageBean();
        bean.setAssetMessageTag("1");
        bean.setAssetMessageTitle(title);
        bean.setAssetMessageContent("content of " + title);
        bean.setAssetMessageTime("2026-12-16 08:00");
        bean.setMobile(mobile);
        return bean;
    }

    @Test
    public void messagesAreSavedUpdatedAndReadPageByPageForTheUser() {
        ApplicationMy app = ApplicationMy.getInstance2();
        UserBean user = new UserBean();
        user.setUserId("u1");
        user.setMobile("13800000001");
        SessionStart.settle();
        UserSession.currentUser = user;
        AssetMessageCache cache = AssetMessageCache.getInstance(app);
        // The count over pages 0 to 2 taken before saving lets the total check ignore rows that
        // were already stored.
        int before = cache.loadPage(0).size() + cache.loadPage(1).size() + cache.loadPage(2).size();
        for (int i = 0; i < 11; i++) {
            cache.saveMessage(message("m" + i, "13800000001"), false);
        }
        cache.saveMessage(message("for everyone", null), false);
        cache.saveMessage(message("someone else's", "13900000009"), false);

        ArrayList<AssetMessageBean> all = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            ArrayList<AssetMessageBean> rows = cache.loadPage(page);
            if (page == 0) {
                // Page 0 must be full; the loop checks only that page's size, since the later
                // pages depend on the earlier rows.
                assertEquals(AssetMessageCache.pageSize, rows.size());
            }
            all.addAll(rows);
        }
        // Twelve of the thirteen saved messages come back: the eleven for the user and the one
        // with no mobile.
        assertEquals(before + 12, all.size());
        for (AssetMessageBean row : all) {
            assertEquals(false, "someone else's".equals(row.getAssetMessageTitle()));
        }

        // all.size() - 12 is the index of the first new row, so the new rows come after the old
        // ones in page order.
        AssetMessageBean first = all.get(all.size() - 12);
        AssetMessageBean change = new AssetMessageBean();
        change.setAssetMessageId(first.getAssetMessageId());
        change.setAssetMessageTitle("read");
        // True makes this an update of the row with that id. Only the title is set, and the
        // content check below shows that unset fields are not overwritten.
        cache.saveMessage(change, true);
        // The index maps to page index / pageSize at position index % pageSize. For example, index
        // 13 with a pageSize of 10 gives page 1, position 3.
        AssetMessageBean reread = cache.loadPage((all.size() - 12) / AssetMessageCache.pageSize)
                .get((all.size() - 12) % AssetMessageCache.pageSize);
        assertEquals("read", reread.getAssetMessageTitle());
        assertEquals(first.getAssetMessageContent(), reread.getAssetMessageContent());
    }
}
