/*
 * ARouter service at "/po/kefu" that opens the Sobot help center. On every gotoKefu call, it fills
 * a new Information object from the logged-in user's profile, falling back to an empty user
 * object. It then adds robot and transfer rules, transfer keywords and custom parameters. Finally
 * it sets process-wide SobotApi display options, a transfer interceptor and a status listener
 * before opening the help center with the application context.
 */
package com.calvolio.andr.popon.iprovider;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.apiUtils.SobotApp;
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode;
import com.sobot.chat.api.enumtype.SobotChatStatusMode;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotTransferAction;
import com.sobot.chat.api.model.SobotTransferOperatorParam;
import com.sobot.chat.utils.SobotOption;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.iprovider.WDKefuIProvider;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.lasque.tusdk.core.TuSdkContext;

/**
 * 客服
 */
@Route(path = "/po/kefu")
public class PoKefuProvider implements WDKefuIProvider {
    /**
     * No setup happens when the router initializes this provider. All configuration is done on
     * each gotoKefu call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void gotoKefu() {
        openHelpCenter();
    }

    private void openHelpCenter() {

        Information info = new Information();
        info.setApp_key("YOUR_SOBOT_APP_KEY");

        WDUserBasicDetailInfo userInfo = WDApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            // With the fallback object, the string concatenations below turn any null field into
            // the text "null".
            userInfo = new WDUserBasicDetailInfo();
        }

        //非必填，此处根据自己用户系统填写（建议填写）
        info.setPartnerid(WDApplication.getInstance().getLoginUserId() + "");
        //非必填，客服后台显示的昵称
        info.setUser_nick(userInfo.userNickName + "");
        //非必填，用户名，此处使用昵称
        info.setUser_name(userInfo.userNickName + "");
        //非必填，用户手机号
        info.setUser_tels(userInfo.mobile + "");
        //非必填，客服后台显示的邮件地址显示
        info.setUser_emails(userInfo.email + "");
        //非必填，客服后台显示的头像
        info.setFace(userInfo.userAvatar + "");

        //非必填，QQ号
        info.setQq("");
        //非必填，备注
        info.setRemark("");
        //非必填，商品详情中商品标题
        info.setVisit_title("");

        //非必填，商品详情中商品的url
        info.setVisit_url("");

        //非必须，机器人编号
        info.setRobotCode("1");
        //非必须，是否由机器人接待后自动转人工
        info.setArtificialIntelligence(false);
        //非必须，机器人接待多少次后，自动转接人工
        info.setArtificialIntelligenceNum(5);

        //非必须，否使用语音功能（true：支持语音功能，false：不支持语音功能）
        info.setUseVoice(true);

        //非必须，是否直接使用机器人接口获取语音进行播放
        info.setUseRobotVoice(false);

        //非必须，客服模式
        info.setService_mode(-1);

        // Both keywords come from string resources through TuSdkContext, so they follow the device
        // locale. Changing the resources changes which messages trigger a transfer.
        HashSet<String> transferKeyWords = new HashSet<>();
        transferKeyWords.add(TuSdkContext.getString(R.string.po_change_customer));
        transferKeyWords.add(TuSdkContext.getString(R.string.po_customer));
        info.setTransferKeyWord(transferKeyWords);// 用户发送这些关键词时转接人工客服

        // This is a static field, so it affects every later Sobot session in the process. It is
        // reassigned with an equivalent lambda on every call.
        SobotOption.transferOperatorInterceptor = (Context context, SobotTransferOperatorParam transferOperatorParam) -> transferToOperator(context, transferOperatorParam);

        List<SobotTransferAction> actions = new ArrayList<>();
        // The transfer rule targets the same id literal that is passed to setGroupid below, so the
        // two must be changed together.
        actions.add(new SobotTransferAction.Builder()// 转接规则
                .conditionIntelligentudgement()
                .overflow()
                .designatedSkillId("d7daa9def74141388cbf2357b72928c3")// 技能组id
                .Build());

        Gson gson = new Gson();
        // setTransferAction takes a String, so the action list is passed as a Gson JSON array.
        String actionStr = gson.toJson(actions);
        info.setTransferAction(actionStr);

        info.setGroupid("d7daa9def74141388cbf2357b72928c3");//组Id
        info.setHideMenuLeave(false);
        info.setHideMenuSatisfaction(false);

        Map<String, String> customInfo = new HashMap<>();
        //非必填，与机器人绑定的自定义参数
        customInfo.put("语言", userInfo.getNativeLng() + "+" + userInfo.getOtherLng() + "+" + userInfo.getServerLng());
        info.setParams(customInfo);

        // The unread count is only logged and does not change any option.
        int unReadCountusMsg = SobotApi.getUnreadMsg(SobotApp.getApplicationContext(), WDApplication.getInstance().getLoginUserId());
        Log.i("ccer_kefu", "未读消息数:" + unReadCountusMsg);

        info.setIs_Queue_First(false);

        //显示返回按钮
        info.setShowLeftBackPop(true);
        // 咨询对话中是否可以评价
        info.setShowSatisfaction(false);

        info.setShowCloseBtn(false);//是否显示关闭按钮
        info.setShowCloseSatisfaction(false);//是否显示关闭对话评价按钮
        // Options set on SobotApi are stored for the application context and stay in place after
        // this screen closes.
        SobotApi.setEvaluationCompletedExit(SobotApp.getApplicationContext(), true); // 评价完成后自动关闭当前页面
        // Registers a listener that only logs status changes.
        SobotApi.setChatStatusListener((SobotChatStatusMode zcSobotChatStatusMode) -> logChatStatus(zcSobotChatStatusMode));
        SobotApi.setChatTitleDisplayMode(SobotApp.getApplicationContext(), SobotChatTitleDisplayMode.ShowFixedText, "xy", false);//设置标题显示模式
        SobotApi.setChatAvatarDisplayMode(SobotApp.getApplicationContext(), SobotChatAvatarDisplayMode.ShowCompanyAvatar,
                "https://images.pexels.com/photos/3518091/pexels-photo-3518091.jpeg?cs=srgb&dl=woman-wearing-red-beret-and-gray-long-sleeve-dress-with-wild-3518091.jpg&fm=jpg", true);//设置客服头像显示模式
        SobotApi.setEvaluationCompletedExit(SobotApp.getApplicationContext(), true);// 评价完成后自动关闭当前页面
        // Uses the application context rather than an activity, so the help center is opened
        // without a calling activity.
        SobotApi.openSobotHelpCenter(SobotApp.getApplicationContext(), info);//客服

    }

    /**
     * The context passed in is ignored, and the transfer always uses the application context.
     */
    private static void transferToOperator(Context context, SobotTransferOperatorParam param) {
        SobotApi.transfer2Operator(SobotApp.getApplicationContext(), param);
    }

    private static void logChatStatus(SobotChatStatusMode zcSobotChatStatusMode) {
        // Only four status modes are logged. Any other mode does nothing.
        switch (zcSobotChatStatusMode) {
            case ZCServerConnectRobot:
                Log.i("ccer_sobot", "机器人聊天模式");
                break;
            case ZCServerConnectArtificial:
                Log.i("ccer_sobot", "转人工客服聊天模式");
                break;
            case ZCServerConnectOffline:
                Log.i("ccer_sobot", "已离线");
                break;
            case ZCServerConnectWaiting:
                Log.i("ccer_sobot", "仅人工排队中");
                break;
            default:
                break;
        }
    }
}
