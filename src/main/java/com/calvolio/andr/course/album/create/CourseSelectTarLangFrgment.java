/*
 * Shows a bottom sheet that lists learnable languages fetched from the server and reports the
 * tapped one to a listener before closing. onCreateView inflates the layout and binds the views;
 * onViewCreated styles the top line, builds the adapter around the tags list and then starts the
 * request. The response callback clears and refills that same tags list, sets each tag's flag and
 * notifies the adapter, while a loading dialog covers the request until the callback closes it.
 * Errors from the server body, the HTTP layer or the transport all end in showError, which shows a
 * toast.
 */
package com.calvolio.andr.course.album.create;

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
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CourseSelectTarLangFrgment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.v_top)
    View vTop;
    @BindView(R2.id.v_line_top)
    View vLineTop;
    @BindView(R2.id.recycler)
    RecyclerView recycler;

    private ListSimpleAdapter<WDTagBean, String> adapter;
    /**
     * Passed to the adapter once in setupRecycler; the response callback refills this same object
     * in place and then notifies the adapter.
     */
    private List<WDTagBean> tags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_fragment_select_language, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Gives the top line a gray shape background built by WDCommonUtil.
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0F));
        // setupRecycler must come first, because the response callback calls
        // adapter.notifyDataSetChanged and needs the adapter to exist.
        setupRecycler();
        loadLanguages();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted so the change runs after the current layout pass, once the root view has been
        // placed in its parent.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                // make the bottom sheet container transparent
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager = new WDContentLinearLayoutManager(getActivity());

        // Item changes don't resize the RecyclerView itself, so updates can skip relaying out the
        // list's own bounds.
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(layoutManager);

        // bindHeader does nothing, so only item rows get content.
        adapter = new ListSimpleAdapter<WDTagBean, String>(getActivity(), tags, false, com.calvolio.andr.corelib.R.layout.wd_item_target_lang) {

            @Override
            public void convertHead(SuperRecyclerHolder holder, String head, int position, int index) {
                bindHeader(holder, head, position, index);
            }

            @Override
            public void convertItem(SuperRecyclerHolder holder, WDTagBean tag, int position, int index) {
                bindItem(holder, tag, position, index);
            }

            public void bindItem(SuperRecyclerHolder holder, final WDTagBean tag, int position, int index) {
                TextView name = (TextView) holder.getViewById(R.id.tv_name);
                WDCircleImageView img = (WDCircleImageView) holder.getViewById(R.id.img_country);
                name.setText(tag.display);
                // The drawable resource id comes from WDAppConfigsInfo, keyed by the tag's id.
                img.setImageResource(WDAppConfigsInfo.getInstance().getLngMapByKey(tag.id));
                holder.setOnItemClickListenner(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // With no listener set, a tap neither reports the language nor dismisses
                        // the sheet; the click is still tracked below.
                        if (listener != null) {
                            listener.onLanguageSelected(tag);
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void bindHeader(SuperRecyclerHolder holder, String group, int position, int index) {

            }
        };
        recycler.setAdapter(adapter);
    }

    public static CourseSelectTarLangFrgment newInstance() {
        return new CourseSelectTarLangFrgment();
    }

    private CourseSelectTarLangFrgment.OnLanguageSelectedListener listener;

    /**
     * Set this before the sheet is shown, since taps made while no listener is set are ignored.
     */
    public void setListener(CourseSelectTarLangFrgment.OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLanguageSelectedListener {
        /**
         * Receives the tapped WDTagBean, passed as its WDIdentify type.
         */
        void onLanguageSelected(WDIdentify target);
    }

    private void loadLanguages() {
        // When offline, a toast is shown and neither the request nor the dialog starts, so the
        // list stays empty.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }
        // Every return path of both callbacks below dismisses this dialog.
        WDProgressDialogLoading.createDialog(getActivity()).show();
        HashMap<String, String> params = new HashMap<>();
        WDMainHttp.getInstance().postLearnLng(params, new WDBaseCallback<LanguageResponse>() {
            @Override
            public void onResponseResult(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // The list is filled only when all three hold: HTTP success, a non-null body, and
                // a body code of 200.
                if (response.isSuccessful()) {
                    LanguageResponse wdBaseResponse = response.body();
                    if (wdBaseResponse != null) {
                        if (wdBaseResponse.code == 200) {
                            // When checkActivityAttached fails, the result is dropped and only the
                            // dialog is closed.
                            if (!checkActivityAttached()) {
                                WDProgressDialogLoading.dismissDialog();
                                return;
                            }
                            tags.clear();
                            tags.addAll(wdBaseResponse.result);
                            // Every returned tag is marked with flag = true before the list is
                            // shown.
                            for (int i = 0; i < tags.size(); i++) {
                                WDTagBean tag = tags.get(i);
                                tag.flag = true;
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // For example, body code 500 with an empty codemsg shows
                            // wd_request_fail; when codemsg has text, that text is shown instead.
                            showError(wdBaseResponse.code, wdBaseResponse.codemsg);
                        }
                        WDProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached for a non-2xx status or an empty body; the HTTP status code and its
                // reason text go to showError.
                showError(response.code(), response.message());
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<LanguageResponse> call, Throwable t) {
                // A transport failure passes -1 and no text, so the user sees the generic text.
                showError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Shows msg as a toast, or wd_request_fail when msg is null or empty; nothing is shown when
     * checkActivityAttached fails.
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

}
