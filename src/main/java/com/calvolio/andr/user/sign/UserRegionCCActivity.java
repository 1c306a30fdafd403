/*
 * Lets the user pick a region from a list built from a string-array resource, sorted and grouped
 * under first letters, and returns the choice to the caller as an activity result. initRegionList
 * parses each resource entry into a WDRegionBean, sorts the list and hands it to
 * UserRegionCCAdapter. The search field filters that same master list on every text change. The
 * letter sidebar scrolls to the first row of the touched letter. Tapping a row calls back
 * onRegionSelected, which puts the name, code and abbreviation into the result extras and
 * finishes.
 */
package com.calvolio.andr.user.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDRegionBean;
import com.calvolio.andr.corelib.utils.WDCharacterParser;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.utils.WDPinyinComparatorRegion;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDLetterSidebar;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserRegionCCActivity extends UserBaseActivity implements WDLetterSidebar.OnTouchingLetterChangedListener, UserRegionCCAdapter.OnItemClickListener {
    private static final String TAG = "UserRegionCCActivity";
    @BindView(R.id.edt)
    EditText mEdt;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.slide_bar)
    WDLetterSidebar mSlideBar;
    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;

    @BindView(R.id.v_top)
    View mVTop;
    @BindView(R.id.view_line)
    View mViewLine;

    private SearchView searchView;
    /**
     * Full sorted list. Filtering builds new lists from it and never changes it, so clearing the
     * search restores every entry.
     */
    private List<WDRegionBean> regionList;
    private UserRegionCCAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The most recent hide task. A pending task compares itself to this field to learn whether it
     * is still the current one.
     */
    private Runnable mHideOverlayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvolio.andr.user.R.layout.user_activity_region_cc);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        mSlideBar.setOnTouchingLetterChangedListener(this);
        initRegionList();

        mViewLine.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E","#A4A29E", 2.0F));

        // mVTop works as a tap-to-dismiss area: it finishes without calling setResult, so the
        // caller gets RESULT_CANCELED.
        mVTop.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, deletions included, so emptying the field shows the full
                // list again.
                filterRegions(mEdt.getText().toString().trim());
            }
        });

        // The search key re-runs the filter and hides the keyboard only for non-empty text.
        // Returning true consumes the search action either way.
        mEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(mEdt.getText().toString().trim())) {
                    filterRegions(mEdt.getText().toString().trim());
                    WDKeyboardUtils.hideSoftInput(UserRegionCCActivity.this);
                }

                return true;
            }

            return false;
        });

    }

    private void initRegionList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UserRegionCCAdapter(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Each entry is read as name, code and abbreviation joined by plus signs. For example,
        // "A+1+B" gives name A, code 1 and abbreviation B.
        String[] regionStrings = getResources().getStringArray(com.calvolio.andr.user.R.array.user_array_region);
        regionList = new ArrayList<>();
        WDPinyinComparatorRegion comparator = new WDPinyinComparatorRegion();
        WDCharacterParser characterParser = WDCharacterParser.getInstance();
        if (regionStrings != null && regionStrings.length > 0) {
            for (String regionStr : regionStrings) {
                WDRegionBean regionBean = new WDRegionBean();

                // split takes a regular expression, so the plus sign has to be escaped.
                String[] strList = regionStr.split("\\+");
                int length = strList.length;
                // An entry with more than three parts aborts loading with a RuntimeException.
                if (length < 0 || length > 3) {
                    throw new RuntimeException("illegal resource string");
                }

                // Indices 1 and 2 are read without a length check, so every entry with a non-empty
                // name needs all three parts.
                if (!TextUtils.isEmpty(strList[0])) {
                    regionBean.setName(strList[0]);
                    regionBean.setCode(strList[1]);
                    regionBean.setAbbreviation(strList[2]);

                    String pinyin = characterParser.getSelling(strList[0]);
                    // The section letter is the upper-cased first pinyin letter. A name whose
                    // pinyin starts with "m" files under M, and anything outside A–Z files under
                    // #.
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    if (sortString.matches("[A-Z]")) {
                        regionBean.setCharacter(sortString.toUpperCase());
                    } else {
                        regionBean.setCharacter("#");
                    }
                } else {
                    // Entries with an empty name still join the list, under #, with no name, code
                    // or abbreviation set.
                    regionBean.setCharacter("#");
                    WDL.e(TAG, "CountrySimpleInfo.name is NullPointException");
                }

                regionList.add(regionBean);
            }

            // Sorting must come before setData. The adapter finds a letter's header row as the
            // first row with that letter, which assumes each letter's rows sit together.
            Collections.sort(regionList, comparator);
            adapter.setData(regionList);
        }
    }

    @Override
    public void onRegionSelected(int position, @NonNull String name, @NonNull String code, @NonNull String abbreviation) {
        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_REGION_NAME", name);
        bundle.putString("EXTRA_REGION_CODE", code);
        bundle.putString("EXTRA_REGION_ABB", abbreviation);

        intent.putExtras(bundle);

        // The caller reads the three EXTRA_REGION_* keys from this result intent.
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the sidebar letter is used. A result of -1 means no row in
        // the current, possibly filtered, list has that letter, and then nothing scrolls or shows.
        int position = adapter.getPositionForLetter(s.charAt(0));
        if (position != -1) {
            // An offset of 0 puts the letter's first row at the top of the list.
            layoutManager.scrollToPositionWithOffset(position, 0);
            mTvOverlay.setText(s);
            mTvOverlay.setVisibility(View.VISIBLE);
            // Every touch posts its own hide after 800 ms; only the latest one takes effect.
            mHideOverlayTask = new Runnable() {
                @Override
                public void run() {
                    // Earlier tasks still run when their delay ends, but they see they were
                    // replaced and leave the overlay alone. With touches at 0 ms and 500 ms, the
                    // first task fires at 800 ms and does nothing, and the overlay hides at 1300
                    // ms.
                    if (mHideOverlayTask == this) {
                        mTvOverlay.setVisibility(View.GONE);
                    }
                }
            };
            WDApplication.post2UIDelayed(mHideOverlayTask, 800);
        }
    }

    private void filterRegions(String keyWords) {
        // When the master list is null or empty, the adapter keeps whatever it shows.
        if (regionList != null && regionList.size() > 0) {
            if (TextUtils.isEmpty(keyWords)) {
                adapter.setData(regionList);

            } else {
                List<WDRegionBean> filteredList = new ArrayList<>();
                for (WDRegionBean bean : regionList) {
                    String country = WDCharacterParser.getInstance().getSelling(bean.getName());
                    // A region matches if the keyword's pinyin equals its section letter, if its
                    // name's pinyin starts with that pinyin, or if the raw keyword equals its
                    // name, all ignoring case. For example, the keyword "c" matches every region
                    // filed under C.
                    String key = WDCharacterParser.getInstance().getSelling(keyWords);

                    if (TextUtils.equals(bean.getCharacter(), key.toUpperCase())
                            || country.toUpperCase().startsWith(key.toUpperCase())
                            || TextUtils.equals(keyWords.toUpperCase(), bean.getName().toUpperCase())) {
                        filteredList.add(bean);
                    }
                }

                // The adapter receives a new list, so section headers and sidebar lookups then
                // work over the filtered rows only.
                adapter.setData(filteredList);

            }
        }
    }
}
