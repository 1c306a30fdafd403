/*
 * Shows a bottom sheet with a vertical list of languages fetched from the server. Each row shows
 * the language name and a flag image looked up by the tag id. Tapping a row passes that tag to the
 * listener and dismisses the sheet. onViewCreated builds the adapter before it starts the request,
 * so the response can fill tagList and refresh the list. A loading dialog is shown before the
 * request and dismissed on each response and failure path. Errors are shown as toasts through
 * showError, which uses the server message when one is present.
 */
package com.calvolio.andr.user.apply;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Select TarLanguage Fragment
 */

public class UserSelectTarLangFrgment extends FixBottomSheetDialogFragment {
    @BindView(R2.id.v_top)
    View vTop;
    @BindView(R2.id.v_line_top)
    View vLineTop;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    /**
     * Empty until a successful response fills it; the adapter reads this same list.
     */
    private List<WDTagBean> tagList = new ArrayList<>();
    private ListSimpleAdapter<WDTagBean, String> adapter;
    private LanguageSelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wd_fragment_select_language, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));

        // recycler
        setupRecycler();
        // This must run after setupRecycler, because the response callback uses the adapter.
        requestLanguages();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupRecycler() {
        WDContentLinearLayoutManager layoutManager = new WDContentLinearLayoutManager(getActivity());
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(layoutManager);

        adapter = new ListSimpleAdapter<WDTagBean, String>(getActivity(), tagList, false,
                com.calvolio.andr.corelib.R.layout.wd_item_target_lang) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int type, int position) {
                bindHeaderItem(holder, head, type, position);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDTagBean tag, int type, int position) {
                bindLanguageItem(holder, tag, type, position);
            }

            public void bindHeaderItem(SuperRecyclerHolder holder, String string, int type, int position) {
            }

            // Unlike the app picker, there is no selection state here; a tap reports the tag at
            // once.
            public void bindLanguageItem(SuperRecyclerHolder holder, final WDTagBean tag, int type, int position) {
                TextView tvName = (TextView) holder.getViewById(R.id.tv_name);
                WDCircleImageView imgCountry = (WDCircleImageView) holder.getViewById(R.id.img_country);
                tvName.setText(tag.display);

                // The tag id is used as the key for a drawable resource id in the app's language
                // map.
                imgCountry.setImageResource(WDAppConfigsInfo.getInstance().getLngMapByKey(tag.id));

                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            // The tag is passed as a WDIdentify. With no listener set, the tap
                            // neither reports the tag nor dismisses the sheet.
                            listener.onLanguageSelected(tag);
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    private void requestLanguages() {
        // When there is no network, only a toast is shown: no dialog and no request, so the list
        // stays empty.
        if (WDCommonUtil.checkNetwork()) {
            WDProgressDialogLoading.createDialog(getActivity()).show();
            // The request is sent with an empty parameter map.
            Map<String, String> maps = new HashMap<>();
            WDMainHttp.getInstance().postLearnLng(maps, new WDBaseCallback<LanguageResponse>() {
                @Override
                public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                    // Outcomes: an HTTP success with a body and code 200 fills the list; a body
                    // with any other code shows its codemsg; an HTTP error or a null body falls
                    // through to the HTTP code and message below.
                    if (response.isSuccessful()) {
                        LanguageResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                // If the fragment is no longer attached, the list and adapter are
                                // left untouched, but the dialog is still dismissed.
                                if (!checkActivityAttached()) {
                                    WDProgressDialogLoading.dismissDialog();
                                    return;
                                }

                                // The contents are replaced in place rather than the field being
                                // reassigned, so the adapter keeps seeing the same list.
                                tagList.clear();
                                tagList.addAll(body.result);
                                // Every returned tag is flagged true.
                                for (int i = 0; i < tagList.size(); i++) {
                                    tagList.get(i).flag = true;
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showError(body.code, body.codemsg);
                            }
                            // Both body cases dismiss the dialog and return here, so the
                            // HTTP-level fallback below is skipped.
                            WDProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // Example: an HTTP 500 shows response.message(); if that message is empty, the
                    // generic request-failed text is shown instead.
                    showError(response.code(), response.message());
                    WDProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                    // With no message, the toast shows the generic failure text.
                    showError(-1, null);
                    WDProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            showToastByStr(getString(R.string.wd_network_not_tip));
        }
    }

    /**
     * Shows msg when it is non-empty, or the generic wd_request_fail text otherwise, and shows
     * nothing once the fragment is detached.
     */
    private void showError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    public void setListener(LanguageSelectListener listener) {
        this.listener = listener;
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(WDIdentify identify);
    }
}
