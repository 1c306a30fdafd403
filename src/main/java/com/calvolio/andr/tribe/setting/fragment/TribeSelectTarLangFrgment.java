/*
 * Shows a bottom sheet list of target languages fetched from the server and reports the tapped
 * language's id to a listener. onViewCreated styles the top line, builds the adapter over the
 * languages list and then starts the request. The response refills that same list and notifies the
 * adapter, so the adapter never needs replacing. Each row shows the language's display name and an
 * image looked up by its id. A loading dialog covers the request and is closed in both callbacks.
 */
package com.calvolio.andr.tribe.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.appself.WDAppConfigsInfo;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.responsev2.user.LanguageResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.tribe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bottom sheet listing the target languages loaded from the server. Tapping one hands its id to
 * the listener and closes the sheet.
 */
public class TribeSelectTarLangFrgment extends FixBottomSheetDialogFragment {

    private RecyclerView recycler;
    private ListSimpleAdapter<WDTagBean, String> adapter;
    /**
     * Shared with the adapter, which reads it directly; it is cleared and refilled in place when
     * the languages arrive.
     */
    private List<WDTagBean> languages = new ArrayList<>();
    /**
     * Read at tap time, so it can be set any time before a row is tapped.
     */
    private OnLanguageSelectedListener listener;

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String lngId);
    }

    /**
     * Takes no arguments; the list is fetched fresh each time the view is created.
     */
    public static TribeSelectTarLangFrgment newInstance() {
        return new TribeSelectTarLangFrgment();
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment_select_language, container, false);
        recycler = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View lineTop = view.findViewById(R.id.v_line_top);
        // Unlike the recycler lookup, a missing top line is tolerated and only its styling is
        // skipped.
        if (lineTop != null) {
            lineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0F));
        }
        // The adapter must exist before loadLanguages, whose success path calls
        // adapter.notifyDataSetChanged.
        setupRecycler();
        loadLanguages();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted so the parent exists; only then can its background be made transparent.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                if (parent != null) {
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    private void setupRecycler() {
        // Tells the RecyclerView that changes to its items do not change its own size.
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new WDContentLinearLayoutManager(getActivity()));
        // convertItem binds each language row; convertHead is left empty, so any head row gets no
        // binding.
        adapter = new ListSimpleAdapter<WDTagBean, String>(getActivity(), languages, false, R.layout.wd_item_target_lang) {
            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int dataType) {
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, final WDTagBean language, int position, int dataType) {
                TextView name = (TextView) holder.getViewById(R.id.tv_name);
                WDCircleImageView img = (WDCircleImageView) holder.getViewById(R.id.img_country);
                name.setText(language.display);
                // The lookup by id yields the image resource passed to setImageResource.
                img.setImageResource(WDAppConfigsInfo.getInstance().getLngMapByKey(language.id));
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing and the sheet stays open.
                        if (listener != null) {
                            // The listener receives the language id, not its display name.
                            listener.onLanguageSelected(language.id);
                            dismiss();
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    private void loadLanguages() {
        if (!WDCommonUtil.checkNetwork()) {
            // Offline, only a toast appears: no dialog is shown and the list stays empty.
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // The dialog is later closed through the static dismissDialog in each callback, not
        // through this instance.
        WDProgressDialogLoading.createDialog(getActivity()).show();
        // The request is sent with an empty parameter map.
        WDMainHttp.getInstance().postLearnLng(new HashMap<>(), new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // Closed before the attach check, so the dialog is dismissed even when the sheet
                // has already gone.
                WDProgressDialogLoading.dismissDialog();
                if (response.isSuccessful() && response.body() != null) {
                    LanguageResponse rsp = response.body();
                    if (rsp.code == 200) {
                        // Only the success path checks here; showError does its own check for the
                        // failure paths.
                        if (!checkActivityAttached()) {
                            return;
                        }
                        languages.clear();
                        if (rsp.result != null) {
                            // A null result leaves the list empty instead of failing.
                            languages.addAll(rsp.result);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showError(rsp.codemsg);
                    }
                    // Returns, so the status message below is shown only for a failed HTTP status
                    // or a missing body.
                    return;
                }
                showError(response.message());
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                WDProgressDialogLoading.dismissDialog();
                // Passing null makes showError fall back to the generic failure text.
                showError(null);
            }
        });
    }

    /**
     * Shows msg, or the generic failure text when it is empty; nothing once detached.
     */
    private void showError(String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.wd_request_fail) : msg);
    }
}
