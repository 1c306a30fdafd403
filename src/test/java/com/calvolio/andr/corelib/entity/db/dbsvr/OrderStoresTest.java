/*
 * Covers three singleton stores: order cards, order chat messages and unsent service end calls.
 * Each test saves rows, queries them by user and key, and removes some to show the others stay.
 * card() uses the order id both as the card's target and inside its JSON content, and stores the
 * validity limit as send_time.
 */
package com.calvolio.andr.corelib.entity.db.dbsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvolio.andr.corelib.entity.db.GDOrderCardInfo;
import com.calvolio.andr.corelib.entity.db.GDOrderMsgInfo;
import com.calvolio.andr.corelib.entity.db.GDServiceEndApiInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Order cards, order chat messages and unsent service end calls: stored, read back and removed.
 * Each test uses its own user ids, as the stores are single instances.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * validUntil goes into send_time, which the valid-card queries compare with the time they are
     * given.
     */
    private static GDOrderCardInfo card(String user, String orderId, long validUntil) {
        GDOrderCardInfo card = new GDOrderCardInfo();
        card.setUser_id(user);
        card.setTarget_id(orderId);
        card.setContent("{\"id\":\"" + orderId + "\"}");
        card.setSend_time(validUntil);
        return card;
    }

    @Test
    public void orderCardsAreFoundCountedWhileValidAndRemoved() {
        GDOrderCardInfoSvr svr = GDOrderCardInfoSvr.getInstance(app);
        svr.saveOrderCardInfo(card("c1", "o1", 5000));
        svr.saveOrderCardInfo(card("c1", "o2", 1000));
        GDOrderCardInfo robbed = card("c1", "o3", 9000);
        robbed.setIs_robbed(true);
        svr.saveOrderCardInfo(robbed);
        svr.saveOrderCardInfo(card("c2", "o1", 5000));

        // At time 2000 only o1 (5000) counts: o2 (1000) has expired, o3 is robbed and excluded,
        // and the c2 card belongs to another user. At 500, o1 and o2 both count, which gives 2.
        assertEquals(1, svr.loadResponseValidCardCount("c1", 2000));
        assertEquals(2, svr.loadResponseValidCardCount("c1", 500));
        List<GDOrderCardInfo> valid = svr.loadResponseValidCards("c1", 500);
        // The valid cards come in send_time order, so o2 (1000) is ahead of o1 (5000).
        assertEquals("o2", valid.get(0).getTarget_id());

        GDOrderCardInfo found = svr.loadOrderCardInfoById("c1", "o1");
        // Deleting the found c1 card leaves c2's card for the same order id in place.
        svr.deleteRequest(found);
        assertNull(svr.loadOrderCardInfoById("c1", "o1"));
        assertTrue(svr.loadOrderCardInfoById("c2", "o1") != null);
    }

    @Test
    public void orderMessagesAreReadBackByIdAndInTimeOrder() {
        GDOrderMsgInfoSvr svr = GDOrderMsgInfoSvr.getInstance(app);
        GDOrderMsgInfo later = new GDOrderMsgInfo();
        later.setLoginid("m1");
        later.setOrderid("order");
        later.setCreattime(20);
        later.setSentstatus(1);
        later.setDirection(true);
        // The returned row id is the key for the lookup by message id below.
        long id = svr.saveGDOrderMsgInfo(later);
        GDOrderMsgInfo earlier = new GDOrderMsgInfo();
        earlier.setLoginid("m1");
        earlier.setOrderid("order");
        earlier.setCreattime(10);
        svr.saveGDOrderMsgInfo(earlier);

        GDOrderMsgInfo byId = svr.loadGDOrderMsgInfoByMsgId("m1", "order", id);
        assertTrue(byId.getDirection());
        // The same id under another order id finds nothing.
        assertNull(svr.loadGDOrderMsgInfoByMsgId("m1", "other", id));
        List<GDOrderMsgInfo> list = svr.loadGDOrderMsgInfo("m1", "order");
        assertEquals(2, list.size());
        // Listed by creation time, so the message saved second (time 10) comes first.
        assertEquals(10, list.get(0).getCreattime());
    }

    @Test
    public void unsentServiceEndCallsAreKeptPerUserUntilDeleted() {
        GDServiceEndApiInfoSvr svr = GDServiceEndApiInfoSvr.getInstance(app);
        GDServiceEndApiInfo info = new GDServiceEndApiInfo();
        info.setUserId("s1");
        info.setServiceCode("ChatPal");
        info.setContent("{\"orderId\":\"1\"}");
        svr.saveServiceEndApiInfo(info);
        GDServiceEndApiInfo other = new GDServiceEndApiInfo();
        other.setUserId("s2");
        svr.saveServiceEndApiInfo(other);

        // Only s1's row comes back, with its content unchanged.
        assertEquals("{\"orderId\":\"1\"}", svr.loadGDOrderMsgInfo("s1").get(0).getContent());
        // Removes every row of s1; s2's row stays.
        svr.deleteServiceEndApiInfoByLoginId("s1");
        assertEquals(0, svr.loadGDOrderMsgInfo("s1").size());
        assertEquals(1, svr.loadGDOrderMsgInfo("s2").size());
    }
}
