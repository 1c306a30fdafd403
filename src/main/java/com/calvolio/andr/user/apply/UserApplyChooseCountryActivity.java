/*
 * Builds the country list from the user_array_region string array, then shows each country's name
 * in a RecyclerView and returns the tapped entry to the caller. Parsing fills countries completely
 * before the adapter is created, so the list does not change while it is shown. Callers open it
 * with startActivityForResult and read the result in onActivityResult under their own request
 * code.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDRegionBean;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家: the countries of the region list (user_array_region, "name+dialling code+abbreviation"
 * a line). A tap returns RESULT_OK with the country's abbreviation in "extra_country_code" and its
 * name in "extra_country_name" (the tutor application's ID step and the profile's hometown read
 * them).
 */
public class UserApplyChooseCountryActivity extends UserBaseActivity {

    private List<WDRegionBean> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_choose_country);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_choose_country));
        setSupportActionBar(toolbar);

        // Each line is split on a literal plus sign; the backslashes escape + as a regex
        // metacharacter. Example "A+1+B" gives name A, code 1 and abbreviation B. Parts after the
        // third are ignored.
        for (String regionStr : getResources().getStringArray(R.array.user_array_region)) {
            String[] parts = regionStr.split("\\+");
            // Lines with fewer than three parts or an empty name are skipped. split drops trailing
            // empty strings, so "A+1+" gives only two parts and is skipped.
            if (parts.length < 3 || TextUtils.isEmpty(parts[0])) {
                continue;
            }
            WDRegionBean bean = new WDRegionBean();
            bean.setName(parts[0]);
            bean.setCode(parts[1]);
            bean.setAbbreviation(parts[2]);
            countries.add(bean);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ListSimpleAdapter<WDRegionBean, String>(this, countries, false, R.layout.user_item_choose_country) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, final WDRegionBean bean, int viewType, int position) {
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                tvName.setText(bean.getName());
                // The click listener is set again on each bind, so a recycled row always returns
                // the country it is showing now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The code extra carries the abbreviation, the third part of the line, not
                        // the dialling code stored with setCode.
                        intent.putExtra("extra_country_code", bean.getAbbreviation());
                        intent.putExtra("extra_country_name", bean.getName());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Uses startActivityForResult, so the result only reaches the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserApplyChooseCountryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does the same as start with the same arguments.
     */
    public static void startForResult(Activity activity, int requestCode) {
        start(activity, requestCode);
    }
}
