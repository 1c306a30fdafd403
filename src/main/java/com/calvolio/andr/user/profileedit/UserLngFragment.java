/*
 * Shows a list of languages fetched from the server, minus any whose ids were passed in at
 * creation, and hands the tapped language to a listener before dismissing itself. The base list
 * fragment calls apiMethod to load data. The HTTP callback feeds results into postOnSuccess or
 * postOnFailure. postOnSuccess then filters the base class's mList against excludedIds. Each row
 * is drawn by bindItemView, which also wires the tap that reports the choice.
 */
package com.calvolio.andr.user.profileedit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.common.ListSimpleFixBottomFragment;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.user.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Language Fragment
 */
public class UserLngFragment extends ListSimpleFixBottomFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate but not used anywhere else in this class.
     */
    private String selectedLanguage;

    /**
     * Optional. When it is null, tapping a row still dismisses the fragment but reports nothing.
     */
    private OnLanguageSelectedListener listener;

    /**
     * Ids to hide from the loaded list. When it is null or empty, the server list is shown
     * unfiltered.
     */
    private List<String> excludedIds;

    /**
     * The base adapter passes items as Object, so each one is cast to WDTagBean. Any other item
     * type would throw ClassCastException.
     */
    @Override
    protected void adapterItemView(SuperRecyclerHolder holder, final Object item, int position, int itemType) {
        bindItemView(holder, (WDTagBean) item, position, itemType);
    }

    /**
     * param2 is cast to Serializable to store it in the Bundle. The caller must pass a list type
     * that implements it, such as ArrayList, or the cast throws.
     */
    public static UserLngFragment newInstance(String param1, List<String> param2) {
        UserLngFragment fragment = new UserLngFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, (Serializable) param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both flags are assigned before super.onViewCreated, so any use of them during the base
        // setup sees these values.
        mLoadLastPage = false;
        mHideCancel = true;
        super.onViewCreated(view, savedInstanceState);
        mAdapter.setmEmptyImg(R.drawable.wd_img_empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, which leaves no preselection and no filtering.
        if (getArguments() != null) {
            selectedLanguage = getArguments().getString(ARG_PARAM1);
            excludedIds = (List<String>) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The page number is ignored: the whole language list comes from a single request.
     */
    @Override
    protected void apiMethod(int page) {
        loadLanguages();
    }

    @Override
    protected int itemLayoutId() {
        return R.layout.user_item_choose_lng;
    }

    protected void bindItemView(SuperRecyclerHolder holder, final WDTagBean language, int position, int itemType) {
        ImageView imgIcon = (ImageView) holder.getViewById(R.id.img_icon);
        TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
        TextView tvDes = (TextView) holder.getViewById(R.id.tv_des);

        tvName.setText(language.display);
        imgIcon.setVisibility(View.VISIBLE);
        // A non-positive value means the app config has no icon for this id, so no image resource
        // is set.
        int iconRes = WDAppConfigsInfo.getInstance().getLngMapByKey(language.id);
        if (iconRes > 0) {
            imgIcon.setImageResource(iconRes);
        }
        tvDes.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // dismiss() runs after the listener, so the callback is invoked while the fragment
                // is still attached.
                if (listener != null) {
                    listener.onLanguageSelected(language);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadLanguages() {
        // Offline, no request is made and the base class is told through networkError().
        if (!WDCommonUtil.checkNetwork()) {
            networkError();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        WDMainHttp.getInstance().postNativeLng(map, new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // Only an HTTP success with a non-null body reaches the server-code check. Every
                // other response falls through to the HTTP code and message below.
                if (response.isSuccessful()) {
                    LanguageResponse languageResponse = response.body();
                    if (languageResponse != null) {
                        if (languageResponse.code == 200) {
                            // A null result is reported as count 0 rather than skipped. refresh is
                            // always true because there is no paging.
                            postOnSuccess(languageResponse.result == null ? 0 : languageResponse.result.size(), true, languageResponse.result);
                        } else {
                            postOnFailure(languageResponse.code, languageResponse.codemsg);
                        }
                        return;
                    }
                }
                postOnFailure(response.code(), response.message());
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                WDL.e("", "postNativeLng onFailure:", t);
                // Transport failures carry no server code, so -1 and a null message are passed on.
                postOnFailure(-1, null);
            }
        });
    }

    /**
     * The base call sees the full list and count first. The filtering below then rebuilds mList,
     * so the adapter only shows what survives.
     */
    @Override
    protected void postOnSuccess(int count, boolean refresh, List list) {
        super.postOnSuccess(count, refresh, list);

        // drop the languages that are already chosen
        if (list != null && excludedIds != null && excludedIds.size() > 0) {
            // Entries are removed from the received list itself through the iterator, then copied
            // into mList. For example, [en, fr, de] with excludedIds [fr] leaves mList as [en,
            // de].
            mList.clear();
            for (Iterator<WDTagBean> iterator = list.iterator(); iterator.hasNext(); ) {
                WDTagBean language = iterator.next();
                for (String excludedId : excludedIds) {
                    // TextUtils.equals treats two null ids as equal, so a null id in excludedIds
                    // removes languages that have a null id.
                    if (TextUtils.equals(language.id, excludedId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before a row is tapped, or that selection goes unreported.
     */
    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(WDTagBean language);
    }
}
