/*
 * Robolectric tests for ListSimpleAdapter. Both tests build the adapter through one helper whose
 * convertItem override records each bound item as "position:index:item" in the shared bound list.
 * The tests then check item counts, view types and that record, so the two numbers the adapter
 * passes can be told apart.
 */
package com.calvolio.andr.corelib.widget;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list adapter behind ListSimpleFragment/Activity: a state row in place of an empty list, and
 * each item gets its row's position and its list index, which skips the head.
 */
@RunWith(RobolectricTestRunner.class)
public class ListSimpleAdapterTest {

    /**
     * Filled only by the convertItem override, one entry per bound item row. JUnit creates a new
     * test instance for each test method, so every test starts with an empty list.
     */
    private final List<String> bound = new ArrayList<>();

    /**
     * foot and headLayout go straight to the adapter. With headLayout 0 and no state set, an empty
     * list counts zero rows, so no head row is added in that case.
     */
    private ListSimpleAdapter<String, String> adapter(List<String> items, boolean foot, int headLayout) {
        return new ListSimpleAdapter<String, String>(RuntimeEnvironment.getApplication(), items, null, foot,
                headLayout, R.layout.wd_item_list_state) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, String item, int position, int index) {
                // Both numbers are recorded so the second test can show the difference: for "b"
                // behind one head row, the row position is 2 and the list index is 1.
                bound.add(position + ":" + index + ":" + item);
            }
        };
    }

    @Test
    public void anEmptyListShowsOneStateRowOnlyWhenAStateIsSet() {
        ListSimpleAdapter<String, String> adapter = adapter(new ArrayList<>(), true, 0);
        // No state has been set yet, so the empty list yields no rows at all, even though foot is
        // true.
        assertEquals(0, adapter.getItemCount());

        adapter.setmViewType(ListSimpleAdapter.VIEW_TYPE_ERROR);

        assertEquals(1, adapter.getItemCount());
        assertEquals(ListSimpleAdapter.VIEW_TYPE_ERROR, adapter.getItemViewType(0));
    }

    @Test
    public void itemsBehindAHeadGetTheirRowPositionAndListIndex() {
        ListSimpleAdapter<String, String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")), false,
                R.layout.wd_item_list_state);
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(recyclerView);

        // The loop starts at 1 to skip row 0, the head. Two items with no footer give getItemCount
        // 3, so only rows 1 and 2 are bound, which yields exactly the two recorded entries.
        for (int position = 1; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }

        assertEquals(Arrays.asList("1:0:a", "2:1:b"), bound);
    }
}
