/*
 * Exercises WDFlowLayout and WDHorizentalTagLayout directly under Robolectric. Taps are driven
 * with performClick, and the tests check selection state, the child views and the indexes passed
 * to the listener. The tag helper builds WDTagBean inputs whose flag marks a tag as initially
 * selected.
 */
package com.calvolio.andr.corelib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tag selection in the flow layout: flagged tags start selected, a tap toggles and reports, and
 * with clicks limited an unselected tag ignores taps while a selected one can still be cleared;
 * the horizontal tag row shows only the tags it was last given.
 */
@RunWith(RobolectricTestRunner.class)
public class WDFlowLayoutTest {

    private static WDTagBean tag(String display, boolean flag) {
        WDTagBean bean = new WDTagBean();
        bean.display = display;
        bean.flag = flag;
        return bean;
    }

    @Test
    public void tapsToggleTagsWithinTheClickLimit() {
        WDFlowLayout layout = new WDFlowLayout(RuntimeEnvironment.getApplication());
        layout.setCanChange(true);
        List<Integer> reported = new ArrayList<>();
        // reported::add collects each index the layout hands to the listener, in tap order.
        layout.setListTagBean(Arrays.asList(tag("en", true), tag("zh", false)), reported::add);
        assertTrue(layout.getFlowTagByIndex(0).isSelect());

        layout.getFlowTagByIndex(1).performClick();
        assertTrue(layout.getFlowTagByIndex(1).isSelect());

        // With clicks limited, the first tap on the selected tag 0 clears it and reports 0. The
        // second tap, now on an unselected tag, is ignored, so reported ends as [1, 0].
        layout.setmCanClick(false);
        layout.getFlowTagByIndex(0).performClick();
        layout.getFlowTagByIndex(0).performClick();

        assertFalse(layout.getFlowTagByIndex(0).isSelect());
        assertEquals(Arrays.asList(1, 0), reported);
    }

    @Test
    public void horizontalRowGivenNewTagsShowsOnlyThose() {
        WDHorizentalTagLayout layout = new WDHorizentalTagLayout(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        layout.setLists(Arrays.asList("en", "zh"), reported::add);
        // The second call replaces the first list. The row therefore holds two children, not four,
        // and its last child is "de" at index 1, which the tap then selects and reports.
        layout.setLists(Arrays.asList("fr", "de"), reported::add);

        layout.getChildAt(layout.getChildCount() - 1).performClick();

        assertEquals(2, layout.getChildCount());
        assertEquals("de", ((TextView) layout.getChildAt(1)).getText().toString());
        assertTrue(layout.isSelectByPosition(1));
        assertEquals(Arrays.asList(1), reported);
    }

    @Test
    public void flowTagsGivenAnIconShowIt() {
        WDHorizentalTagLayout layout = new WDHorizentalTagLayout(RuntimeEnvironment.getApplication());
        WDHorizentalTagLayout.FlowTag tag = new WDHorizentalTagLayout.FlowTag(0, "en");
        tag.setPadDrawable(R.drawable.wd_default_empty);
        // The assertion reads compound drawable slot 2, the right-hand one in TextView's left,
        // top, right, bottom order, for direction 3.
        tag.setPadDirection(3);

        layout.setListsByFlowTag(Arrays.asList(tag));

        assertNotNull(((TextView) layout.getChildAt(0)).getCompoundDrawables()[2]);
    }
}
