/*
 * Exercises the system message store singleton against rows built by msg(). setUp disposes the
 * previous instance before calling getInstance, so each test works through a newly made store
 * object. msg() derives the content from the type and the receive time, so no two rows look alike.
 * The assertions show that TOC_SERVICE_MESSAGE rows feed the sys list and count, JPUSH_MESSAGE
 * rows feed the server list and count, and each query is limited to one user.
 */
package com.calvolio.andr.corelib.entity.db.dbsvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvolio.andr.corelib.entity.db.DbConstants;
import com.calvolio.andr.corelib.entity.db.GDSysMsgInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * System messages kept on the device: stored per user, listed by user and type, marked read and
 * counted unread, removed by tribe.
 */
@RunWith(RobolectricTestRunner.class)
public class GDSysMsgInfoSvrTest {

    private GDSysMsgInfoSvr svr;

    @Before
    public void setUp() {
        GDSysMsgInfoSvr.disposeSvr();
        svr = GDSysMsgInfoSvr.getInstance(RuntimeEnvironment.getApplication());
    }

    private static GDSysMsgInfo msg(String user, String type, boolean read, long receiveTime, String clanId) {
        GDSysMsgInfo info = new GDSysMsgInfo();
        info.setLoginUserId(user);
        info.setMessageType(type);
        info.setIsRead(read);
        info.setReceiveTime(receiveTime);
        info.setMsgContent(type + receiveTime);
        info.setClanId(clanId);
        return info;
    }

    @Test
    public void messagesAreListedByUserAndTypeAndMarkedRead() {
        svr.saveGDClanMsgInfo(msg("u1", DbConstants.TOC_SERVICE_MESSAGE, false, 1, "sysid"));
        svr.saveGDClanMsgInfo(msg("u1", DbConstants.TOC_SERVICE_MESSAGE, true, 3, "sysid"));
        svr.saveGDClanMsgInfo(msg("u1", DbConstants.JPUSH_MESSAGE, false, 2, "sysid"));
        svr.saveGDClanMsgInfo(msg("u2", DbConstants.TOC_SERVICE_MESSAGE, false, 4, "sysid"));

        // u1 has one unread service message (time 1). The read one at time 3, the JPUSH one and
        // u2's message do not count.
        assertEquals(1, svr.loadSysUnreadTotal("u1"));
        List<GDSysMsgInfo> sysList = svr.loadSysTotalList("u1");
        assertEquals(2, sysList.size());
        // Newest first: the row received at 3 comes before the one received at 1.
        assertEquals(3, sysList.get(0).getReceiveTime());
        // The unread JPUSH message is the one counted on the server side.
        assertEquals(1, svr.loadServerUnreadTotal("u1"));
        assertEquals(DbConstants.JPUSH_MESSAGE, svr.loadServerTotalList("u1").get(0).getMessageType());

        GDSysMsgInfo unread = sysList.get(1);
        unread.setIsRead(true);
        // Saving the same row with read set updates it in place: the list still holds two rows,
        // u1's count drops to 0, and u2's is untouched.
        svr.saveGDClanMsgInfo(unread);
        assertEquals(0, svr.loadSysUnreadTotal("u1"));
        assertEquals(2, svr.loadSysTotalList("u1").size());
        assertEquals(1, svr.loadSysUnreadTotal("u2"));
    }

    @Test
    public void emptyUserGivesNothingAndTribeDeleteKeepsOthers() {
        // An empty user id counts 0, a null user lists null, and a null message saves nothing
        // (returns 0).
        assertEquals(0, svr.loadSysUnreadTotal(""));
        assertNull(svr.loadServerTotalList(null));
        assertEquals(0, svr.saveGDClanMsgInfo(null));

        svr.saveGDClanMsgInfo(msg("u3", DbConstants.TOC_SERVICE_MESSAGE, false, 1, "t1"));
        svr.saveGDClanMsgInfo(msg("u3", DbConstants.TOC_SERVICE_MESSAGE, false, 2, "t2"));
        svr.saveGDClanMsgInfo(msg("u4", DbConstants.TOC_SERVICE_MESSAGE, false, 3, "t1"));
        // Removes only u3's row in t1; u3's t2 row and u4's t1 row remain.
        svr.deleteGDClanMsgInfoByClanId("u3", "t1");
        assertEquals(1, svr.loadSysTotalList("u3").size());
        assertEquals("t2", svr.loadSysTotalList("u3").get(0).getClanId());
        assertEquals(1, svr.loadSysUnreadTotal("u4"));
    }
}
