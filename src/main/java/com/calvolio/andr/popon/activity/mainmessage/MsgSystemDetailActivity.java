/*
 * Shows the full text of one system or service message. The launching Intent carries the raw
 * message text, a type string and the "isSys" flag. onCreate sets the toolbar title from the flag,
 * then chooses how to render the text by matching the type case-insensitively. Known types are
 * parsed from JSON with Gson into a message-specific object or a string map, and unknown types
 * show the raw text as is. A parse failure leaves the text view empty, except for push messages,
 * which fall back to the raw text.
 */
package com.calvolio.andr.popon.activity.mainmessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.corelib.entity.appself.WDJPushDataInfo;
import com.calvolio.andr.corelib.entity.appself.WDSysMsgDubbingInfo;
import com.calvolio.andr.corelib.entity.appself.WDSysMsgServciceLevelInfo;
import com.calvolio.andr.corelib.utils.WDDateFormatUtils;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MsgSystemDetailActivity extends MyBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_text)
    TextView mTvText;
    private String text;
    private String type;
    private boolean isSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_msg_system_detail);
        ButterKnife.bind(this);

        isSystem = getIntent().getBooleanExtra("isSys", true);
        if (isSystem) {
            mToolbar.setTitle(getString(R.string.msg_system));
        } else {
            mToolbar.setTitle(getString(R.string.msg_server));
        }
        setSupportActionBar(mToolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Either extra may be null. A null type matches no branch, so the null text reaches
        // setText in the final else.
        text = getIntent().getStringExtra("extra_text");
        type = getIntent().getStringExtra("extra_type");

        // The constant comes first so that equalsIgnoreCase stays safe when type is null.
        if ("ServerApplyForSuccessed".equalsIgnoreCase(type)) {
            try {
                WDSysMsgServciceLevelInfo serciceLevelInfo = new Gson().fromJson(text, WDSysMsgServciceLevelInfo.class);
                // A non-empty reason overrides the default message; otherwise the service level is
                // formatted into the success string. When the text is null or empty, Gson returns
                // null and the field access throws, which the catch absorbs.
                if (!TextUtils.isEmpty(serciceLevelInfo.reason)) {
                    mTvText.setText(serciceLevelInfo.reason);
                } else {
                    mTvText.setText(getString(R.string.po_server_succ, serciceLevelInfo.level));
                }
            } catch (Exception e) {

            }
        } else if ("ServerApplyForFailed".equalsIgnoreCase(type)) {
            try {
                WDSysMsgServciceLevelInfo serciceLevelInfo = new Gson().fromJson(text, WDSysMsgServciceLevelInfo.class);
                if (!TextUtils.isEmpty(serciceLevelInfo.reason)) {
                    mTvText.setText(serciceLevelInfo.reason);
                } else {
                    mTvText.setText(getString(R.string.po_server_fail, serciceLevelInfo.level));
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "ServerApplyForFailed:", e);
            }
        } else if ("jpush_message".equalsIgnoreCase(type)) {
            try {
                WDJPushDataInfo jPushDataInfo = new Gson().fromJson(text, WDJPushDataInfo.class);
                mTvText.setText(jPushDataInfo.content);
            } catch (Exception e) {
                WDL.e(WD_TAG, "jpush_message:", e);
                mTvText.setText(text);
            }
        } else if ("TOCSystemMessage".equalsIgnoreCase(type)) {
            try {
                Type pType = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> map = new Gson().fromJson(text, pType);
                // Only a map that contains "displayText" produces output; otherwise the text view
                // is left unset.
                if (map != null && map.size() > 0 && map.containsKey("displayText")) {
                    String displayText = String.valueOf(map.get("displayText"));
                    if (!TextUtils.isEmpty(displayText) && displayText.contains("#")) {
                        // replace "#...AtStamp#" placeholders with formatted dates
                        Set<Map.Entry<String, String>> set = map.entrySet();
                        // Example: displayText "Sent #sentAtStamp#" with the entry sentAtStamp =
                        // "1700000000000" has a matching placeholder and a key ending in AtStamp.
                        // The value is parsed as a long, formatted as yyyy/MM/dd HH:mm and
                        // replaces the placeholder. Placeholders such as "#name#" are left
                        // untouched. A non-numeric stamp throws NumberFormatException, which is
                        // caught below, and then no text is shown.
                        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
                            Map.Entry<String, String> entry = it.next();
                            String key = entry.getKey();
                            String value = String.valueOf(entry.getValue());
                            String replace = "#" + key + "#";
                            if (value != null && displayText.contains(replace) && key.endsWith("AtStamp")) {
                                value = WDDateFormatUtils.getCustomFormatDate("yyyy/MM/dd HH:mm", Long.valueOf(value));
                                displayText = displayText.replace(replace, value);
                            }
                        }
                    }
                    mTvText.setText(displayText);
                }
            } catch (Exception e) {
                WDL.e(WD_TAG, "TypeToken:", e);
            }
        } else if ("TocDubbingNotice".equalsIgnoreCase(type)) {
            try {
                WDSysMsgDubbingInfo sysMsgDubbingInfo = new Gson().fromJson(text, WDSysMsgDubbingInfo.class);
                // The album's main title is inserted into the dubbing notice string.
                mTvText.setText(getString(R.string.po_msg_dubbing_tips_2, sysMsgDubbingInfo.albumMainTitle));
            } catch (Exception e) {
                WDL.e(WD_TAG, "TocDubbingNotice:", e);
            }
        } else {
            mTvText.setText(text);
        }
    }

    /**
     * Requires an Activity, so no new-task flag is added.
     */
    public static void start(Activity context, String text, String type, boolean isSystem) {
        Intent starter = new Intent(context, MsgSystemDetailActivity.class);
        starter.putExtra("extra_text", text);
        starter.putExtra("extra_type", type);
        starter.putExtra("isSys", isSystem);
        context.startActivity(starter);
    }
}
