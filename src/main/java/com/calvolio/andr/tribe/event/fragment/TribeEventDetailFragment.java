/*
 * Shows one event's details in a pull-to-refresh page. newInstance stores the event id in the
 * arguments, and onCreate reads it back. Once the view exists, loadDetail posts the id and the
 * logged-in user's id to the server. The callback sends a good reply to showDetail and every other
 * outcome to showError, and both stop the refresh spinner. showDetail also keeps the contact
 * phone, coordinates and address in fields, which the map and contact taps later use to open a map
 * app or the dialer. The rich editor shows the HTML description read-only and passes SSL errors to
 * showDialog.
 */
package com.calvolio.andr.tribe.event.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.common.WDSheetDialogFragment;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventDetailRsp;
import com.calvolio.andr.corelib.entity.response.clan.event.ClanEventListRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.external.otto.OttoBus;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.popon.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TribeEventDetailFragment extends WDBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, YHRichEditor.IShowDialog {

    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_event_report_time)
    TextView tvEventReportTime;
    @BindView(R.id.tv_event_start_time)
    TextView tvEventStartTime;
    @BindView(R.id.tv_event_place)
    TextView tvEventPlace;
    @BindView(R.id.img_map)
    ImageView imgMap;

    @BindView(R.id.tv_event_master)
    TextView tvEventMaster;
    @BindView(R.id.tv_event_contact_name)
    TextView tvEventContactName;
    @BindView(R.id.tv_event_contact)
    TextView tvEventContact;
    @BindView(R.id.img_contact)
    ImageView imgContact;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_intro_tip)
    TextView tvIntroTip;

    @BindView(R.id.swiprefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.richeditor)
    YHRichEditor richeditor;
    /**
     * Set in onCreateView and released in onDestroyView; after that the view fields are null.
     */
    Unbinder unbinder;

    /**
     * Null if the fragment was created without arguments.
     */
    private String activityId;

    private String contactPhone;
    /**
     * Stay 0.0 until a detail load succeeds, so a map tap before then opens the point 0,0.
     */
    private double lon;
    private double lat;
    private String address;

    /**
     * @param activityId id of the event to show
     * @return A new instance of fragment TribeEventDetailFragment.
     */
    public static TribeEventDetailFragment newInstance(String activityId) {
        TribeEventDetailFragment fragment = new TribeEventDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads.
        args.putString("param1", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activityId = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tribe_fragment_event_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.clr_main);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Disabling input makes the editor a read-only viewer for the event's HTML description.
        richeditor.setInputEnabled(false);
        // Sends the editor's SSL error callbacks to showDialog below.
        richeditor.setIShowDialog(this);
        richeditor.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.clr_activity_bg));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after onCreateView has bound swipeRefreshLayout, which
        // loadDetail uses straight away.
        loadDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; the getView() checks in showDetail and showError keep
        // later responses away from them.
        unbinder.unbind();
    }

    /**
     * Load event detail
     */
    public void loadDetail() {

        // The spinner starts here; the network check, showDetail and showError turn it off.
        swipeRefreshLayout.setRefreshing(true);

        // With no network nothing is sent, and the spinner is stopped at once.
        if (!WDCommonUtil.checkNetwork()) {
            swipeRefreshLayout.setRefreshing(false);
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> query = new HashMap<>();
        query.put("userId", WDApplication.getInstance().getLoginUserId());
        query.put("activityId", activityId);

        WDMainHttp.getInstance().postClanEventDetail(query, new WDBaseCallback<ClanEventDetailRsp>() {
            @Override
            public void onResponseResult(Call<ClanEventDetailRsp> call, Response<ClanEventDetailRsp> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ClanEventDetailRsp rsp = response.body();

                    // Success is marked by a 200 code inside the body; an HTTP 200 alone is not
                    // enough. For example, a body with code 500 goes to showError with the
                    // server's codemsg.
                    if (rsp.code == 200) {
                        // The result is posted on the event bus before showDetail checks the view,
                        // so subscribers get it even when this fragment's view is already gone.
                        OttoBus.getInstance().post(rsp.result);
                        showDetail(rsp.result);
                    } else {
                        showError(rsp.code, rsp.codemsg);
                    }
                } else {
                    // A non-2xx HTTP reply, or a reply with no body, falls back to the HTTP status
                    // and message.
                    showError(response.code(), response.message());
                }
            }

            @Override
            public void onFailureResult(Call<ClanEventDetailRsp> call, Throwable t) {
                WDL.e(WD_TAG, "postBusinsNews onFailure:", t);
                // A null message makes showError use the generic request-failed text.
                showError(-1, null);
            }
        });
    }

    private void showDetail(ClanEventListRsp.ClanEventDetail rsp) {

        // The response can arrive after the fragment has left its activity or lost its view, so no
        // view is touched in that case.
        if (!checkActivityAttached() || getView() == null) {
            return;
        }

        // A null result stops the spinner and shows nothing.
        if (rsp == null) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        tvTitle.setText(rsp.title);
        // joinNum is turned into text and put into the format resource, e.g. 12 fills the
        // placeholder with "12".
        tvNum.setText(getString(R.string.tribe_camp_register_x, String.valueOf(rsp.joinNum)));
        tvEventPlace.setText(rsp.address);
        tvEventMaster.setText(rsp.sponsor);
        // Both ranges are built as start-end, with each timestamp formatted by the pattern
        // yyyy.MM.dd HH:mm.
        tvEventReportTime.setText(new StringBuffer()
                .append(WDDateFormatUtils.getCustomFormatDate("yyyy.MM.dd HH:mm", rsp.joinStartTimeStamp))
                .append("-")
                .append(WDDateFormatUtils.getCustomFormatDate("yyyy.MM.dd HH:mm", rsp.joinEndTimeStamp)));
        tvEventStartTime.setText(new StringBuffer()
                .append(WDDateFormatUtils.getCustomFormatDate("yyyy.MM.dd HH:mm", rsp.startTimeStamp))
                .append("-")
                .append(WDDateFormatUtils.getCustomFormatDate("yyyy.MM.dd HH:mm", rsp.endTimeStamp)));

        // Without managerInfo the contact name keeps whatever text it had before, so a refresh
        // does not clear an earlier name.
        if (rsp.managerInfo != null) {
            tvEventContactName.setText(rsp.managerInfo.userNickName);
        }
        tvEventContact.setText(rsp.managerMobile);

        WDImageLoaderManager.getInstance().showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, rsp.cover));

        richeditor.setHtml(rsp.description);

        // These fields feed dialPhone and openMap. They change only on a successful load, so a
        // failed refresh keeps the last values.
        contactPhone = rsp.managerMobile;

        lon = rsp.lon;
        lat = rsp.lat;
        address = rsp.address;
    }

    /**
     * Stops the spinner and shows msg as a toast when it is non-empty, otherwise the generic
     * request-failed string; like showDetail, it does nothing once the view is gone.
     */
    private void showError(int code, String msg) {
        if (!checkActivityAttached() || getView() == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    //SwipeRefreshLayout callback
    @Override
    public void onRefresh() {
        // Pull-to-refresh simply repeats the full load.
        loadDetail();
    }

    @Override
    public void showDialog(SslErrorHandler handler) {
        final WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(getActivity());
        builder.setMessage(WDApplication.getApp().getString(R.string.wd_ssh_tips))
                .setOkStr(WDApplication.getApp().getString(R.string.wd_confirm_goon))
                .setCancelStr(WDApplication.getApp().getString(R.string.wd_cancel_dialog))
                .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // An SSL error always aborts the load, whichever button is tapped.
                        handler.cancel();
                    }

                    @Override
                    public void doCancle() {
                        handler.cancel();
                    }
                });
        builder.build().show();
    }

    @OnClick({R.id.img_map, R.id.img_contact})
    public void onViewClicked(View view) {
        // Taps that come too close together are dropped here, on top of the debouncing the
        // binding's listener already does.
        if (!WDCommonUtil.isNotFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.img_map:
                openMap();
                break;
            case R.id.img_contact:
                // Builds a one-item bottom sheet; tapping the item calls dialContact with the
                // item's position.
                WDSheetDialogFragment sheetDialogFragment = WDSheetDialogFragment.newInstance("");
                sheetDialogFragment.setCancelable(true);
                // The label shows the number as the server sent it.
                sheetDialogFragment.addSheetItem(getString(R.string.tribe_camp_contact) + contactPhone, R.drawable.tribe_icon_phone2,
                        this::dialContact);
                sheetDialogFragment.showDialog(getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Adapts the sheet's position-based item callback to dialPhone.
     */
    private void dialContact(int pos) {
        dialPhone();
    }

    private void openMap() {
        StringBuffer stringBuffer = new StringBuffer();
        // Every installed package name is joined into one comma-separated string, e.g. "a.b,c.d,",
        // which is then searched for known map apps.
        List<PackageInfo> packageInfos = getActivity().getPackageManager().getInstalledPackages(0);
        String pakName = null;
        for (int i = 0; i < packageInfos.size(); i++) {
            pakName = packageInfos.get(i).packageName;
            Log.i("aaa", "包名有" + pakName + "\r\n");
            stringBuffer.append(pakName + ",");
        }
        String pakages = stringBuffer.toString();
        // The check is a substring test on that string, so any listed map package name found in it
        // counts. If none is found, the user is asked to install a map app.
        if (pakages.contains("com.baidu.BaiduMap") ||
                pakages.contains("com.autonavi.minimap") ||
                pakages.contains("com.google.android.apps.maps") ||
                pakages.contains("com.sougou.map.anroid.maps") ||
                pakages.contains("com.tencent.map")) {
            // The geo URI carries the saved coordinates and an encoded address query. For example,
            // lat 31.2, lon 121.5 and address "A B" give geo:31.2,121.5?q=A%20B, and an empty
            // address leaves nothing after q=.
            Uri mUri = Uri.parse("geo:" + lat + "" +
                    "," + lon + "?q=" + (TextUtils.isEmpty(address) ? "" : Uri.encode(address)));
            // Any app that handles the geo URI may take this VIEW intent, not only the apps tested
            // above.
            Intent mIntent = new Intent("android.intent.action.VIEW", mUri);
            startActivity(mIntent);
        } else {
            showToastByStr(getString(R.string.tribe_pl_install_map));
        }
    }

    private void dialPhone() {
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer; it does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        // NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Dials the number as the server sent it.
        intent.setData(Uri.parse("tel:" + contactPhone));
        startActivity(intent);
    }
}
