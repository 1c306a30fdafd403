/*
 * Shows order history as a three-page tabbed pager (all, interrupted, bad) whose contents and
 * first tab title follow an order-type filter picked from a drop-down list. onCreate binds the
 * views and calls loadTypeOptions. That method builds six TypeOption entries, with the last one,
 * code "All", preselected, fills the drop-down through setupTypeList and then builds the pager.
 * Picking a different option writes the shared selectedType field and builds a fresh pager
 * adapter, so every OrderHistoryListFragment is created with the current type code. Tapping the
 * toolbar title opens and closes the drop-down panel.
 */
package com.calvolio.andr.server.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.finals.mobconstants.MatchConstants;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.server.R;
import com.calvolio.andr.server.R2;
import com.calvolio.andr.server.ServerBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under an ARouter path; it can also be opened directly through start.
 */
@Route(path = "/server/order")
public class OrderHistoryListActivity extends ServerBaseActivity {

    @BindView(R2.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.ll_chatpal)
    LinearLayout mLlChatpal;
    @BindView(R2.id.rv_select)
    RecyclerView mRvSelect;
    @BindView(R2.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R2.id.v_select_empty)
    View mVSelectEmpty;

    /**
     * Code of the chosen TypeOption, initially "All". The pager adapter's constructor and getItem
     * read it, so it must be set before setupViewPager runs.
     */
    private String selectedType;
    /**
     * Tab definitions for the pager, cleared and refilled by each new OrderPagerAdapter, so a
     * fresh adapter replaces whatever the previous one showed.
     */
    private List<WDIdentify> queryTypes = new ArrayList<WDIdentify>();
    /**
     * Created once in setupTypeList; later calls only refresh it.
     */
    private ListSimpleAdapter<TypeOption, String> typeAdapter;
    /**
     * Rows of the drop-down in display order. The click handler keeps exactly one of them
     * selected.
     */
    private List<TypeOption> typeOptions = new ArrayList<TypeOption>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_activity_order_history_list);
        // Binding must follow setContentView because it looks views up in the inflated layout.
        // loadTypeOptions uses the bound fields, so it runs last.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ARouter.getInstance().inject(this);

        loadTypeOptions();
    }

    private void loadTypeOptions() {
        // Starts with the "all" label and the drop-down closed. Binding the selected row later
        // writes the toolbar text again.
        mTvToolbar.setText(R.string.server_income_all);
        mTvToolbar.setSelected(false);
        mLlSelect.setVisibility(View.GONE);
        // Indexes 0 to 4 get fixed codes. Index 5 falls to the else branch, becoming "All",
        // preselected, and setting selectedType before the pager is built.
        for (int i = 0; i < 6; i++) {
            TypeOption typeOption = new TypeOption();
            typeOption.selected = false;
            if (i == 0) {
                typeOption.code = "CPME";
                typeOption.label = getString(R.string.server_income_camp);
            } else if (i == 1) {
                typeOption.code = "ODCP";
                typeOption.label = getString(R.string.server_income_chatpal);
            } else if (i == 2) {
                typeOption.code = "ODSS";
                typeOption.label = getString(R.string.server_income_soft);
            } else if (i == 3) {
                typeOption.code = "ODSE";
                typeOption.label = getString(R.string.server_income_scene);
            } else if (i == 4) {
                typeOption.code = "ODFC";
                typeOption.label = getString(R.string.server_income_realpeo);
            } else {
                typeOption.code = "All";
                typeOption.label = getString(R.string.server_income_all);
                typeOption.selected = true;
                selectedType = typeOption.code;
            }
            typeOptions.add(typeOption);
        }
        setupTypeList();

        setupViewPager();
    }

    private void setupViewPager() {
        OrderPagerAdapter mOrderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (3), so all three fragments stay alive while swiping.
        mViewPager.setOffscreenPageLimit(mOrderPagerAdapter.getCount());
        mViewPager.setAdapter(mOrderPagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        // Every rebuild returns to the first tab, including one after a filter change.
        mViewPager.setCurrentItem(0);
    }

    @OnClick({R2.id.img_close, R2.id.tv_toolbar, R2.id.v_select_empty, R2.id.ll_select})
    public void onViewClicked(View view) {
        // Returns early when the click follows the previous one too quickly.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.tv_toolbar) {
            // The toolbar's selected state mirrors the panel: selected means open, unselected
            // means closed.
            mTvToolbar.setSelected(!mTvToolbar.isSelected());
            if (mTvToolbar.isSelected()) {
                mLlSelect.setVisibility(View.VISIBLE);
            } else {
                mLlSelect.setVisibility(View.GONE);
            }
        } else if (id == R.id.v_select_empty) {
            // Tapping the empty area outside the list closes an open panel.
            if (mLlSelect.getVisibility() == View.VISIBLE) {
                mLlSelect.setVisibility(View.GONE);
            }
        } else if (id == R.id.ll_select) {
        }
    }

    private void setupTypeList() {
        // The first call creates and attaches the adapter. Any later call only redraws the rows.
        if (typeAdapter == null) {
            // Type list
            typeAdapter = new ListSimpleAdapter<TypeOption, String>(this, typeOptions, false, R.layout.server_item_order_type_top) {
                @Override
                public void convertHead(SuperRecyclerHolder holder, String headItem, int position, int itemViewType) {
                    bindHeader(holder, headItem, position, itemViewType);
                }

                @Override
                public void convertItem(SuperRecyclerHolder holder, TypeOption typeOption, int position, int itemViewType) {
                    bindTypeOption(holder, typeOption, position, itemViewType);
                }

                public void bindHeader(SuperRecyclerHolder holder, String headItem, int position, int itemViewType) {
                }

                public void bindTypeOption(SuperRecyclerHolder holder, TypeOption typeOption, int position, int itemViewType) {
                    // Runs for each row. The selected row also copies its label into the toolbar,
                    // so the title tracks the current filter whenever rows are bound.
                    TextView typeView = (TextView) holder.getViewById(R.id.tv_type);
                    View tipsView = holder.getViewById(R.id.v_tips);
                    typeView.setText(typeOption.label);
                    typeView.setSelected(typeOption.selected);
                    if (typeOption.selected) {
                        mTvToolbar.setText(typeOption.label);
                        tipsView.setVisibility(View.VISIBLE);
                    } else {
                        tipsView.setVisibility(View.GONE);
                    }

                    typeView.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Clicking the already-selected row changes nothing. Otherwise
                                    // every flag is cleared before this one is set, keeping a
                                    // single selection.
                                    if (!typeOption.selected) {
                                        for (TypeOption typeItem : typeOptions) {
                                            typeItem.selected = false;
                                        }
                                        typeOption.selected = true;
                                        typeAdapter.notifyDataSetChanged();

                                        selectedType = typeOption.code;
                                        // A new adapter is built so the pages are recreated with
                                        // the new selectedType. For example, picking "ODSS"
                                        // retitles tab 0 with the soft label.
                                        setupViewPager();

                                        // The panel is hidden on the UI thread 200 ms after the
                                        // selection changes.
                                        WDApplication.post2UIDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mLlSelect.setVisibility(View.GONE);
                                            }
                                        }, 200);
                                    }
                                    // Runs for every click, including a click on the
                                    // already-selected row.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            };

            // Default vertical list. Fixed size is off because the row count is not assumed to be
            // constant.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvSelect.setLayoutManager(layoutManager);
            mRvSelect.setHasFixedSize(false);
            mRvSelect.setItemAnimator(new DefaultItemAnimator());
            mRvSelect.setAdapter(typeAdapter);
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts this activity from the given activity.
     */
    public static void start(Activity activity) {
        // Plain explicit intent with no extras. The fragments take their type from selectedType,
        // which starts as "All".
        Intent intent = new Intent(activity, OrderHistoryListActivity.class);
        activity.startActivity(intent);
    }

    public void onFilterChanged(String category, String type, int pos) {

    }

    /**
     * Each construction rebuilds queryTypes as three pages. Page 0 uses the All query id with the
     * selected type's label as its title. Pages 1 and 2 use the Exception and Bad ids with fixed
     * titles.
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            if (queryTypes != null) {
                queryTypes.clear();
            }

            WDIdentify wdIdentify = new WDIdentify();
            // The match ignores case. "All" and any unknown code fall through to the all label.
            if ("CPME".equalsIgnoreCase(selectedType)) {
                wdIdentify.display = getString(R.string.server_income_camp);
            } else if ("ODCP".equalsIgnoreCase(selectedType)) {
                wdIdentify.display = getString(R.string.server_income_chatpal);
            } else if ("ODSS".equalsIgnoreCase(selectedType)) {
                wdIdentify.display = getString(R.string.server_income_soft);
            } else if ("ODSE".equalsIgnoreCase(selectedType)) {
                wdIdentify.display = getString(R.string.server_income_scene);
            } else if ("ODFC".equalsIgnoreCase(selectedType)) {
                wdIdentify.display = getString(R.string.server_income_realpeo);
            } else {
                wdIdentify.display = getString(R.string.server_income_all);
            }
            // Page 0 always queries the All id. Only its title changes with the filter.
            wdIdentify.id = MatchConstants.OrderQueryType.All.getValue();
            queryTypes.add(wdIdentify);

            WDIdentify wdIdentify2 = new WDIdentify();
            wdIdentify2.id = MatchConstants.OrderQueryType.Exception.getValue();
            wdIdentify2.display = getString(R.string.server_orders_interrupted);
            queryTypes.add(wdIdentify2);

            WDIdentify wdIdentify3 = new WDIdentify();
            wdIdentify3.id = MatchConstants.OrderQueryType.Bad.getValue();
            wdIdentify3.display = getString(R.string.server_orders_bad);
            queryTypes.add(wdIdentify3);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the filter code plus its page's query id. For example, position 2
            // yields the Bad id.
            OrderHistoryListFragment mOrderHistoryListFragment = OrderHistoryListFragment.newInstance(selectedType, queryTypes.get(position).id);
            mOrderHistoryListFragment.setSourceType(selectedType);
            return mOrderHistoryListFragment;
        }

        @Override
        public int getCount() {
            // Returns 3 after the constructor has run.
            return queryTypes == null ? 0 : queryTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return queryTypes.get(position).display;
        }
    }

    /**
     * One drop-down row: the code stored in selectedType, the shown label, and whether the row is
     * highlighted.
     */
    class TypeOption {
        public String code;
        public String label;
        public boolean selected;
    }
}
