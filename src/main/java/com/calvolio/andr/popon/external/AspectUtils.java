package com.calvolio.andr.popon.external;

import com.calvolio.andr.corelib.entity.sensorstrack.SensorsType;

import org.aspectj.lang.JoinPoint;

/**
 * Tracking advice for the setSensorData* methods of the screens. Each screen builds a join point
 * for its own setSensorData* method and hands it to the matching onXxx method here, which reads
 * the method's arguments in their declared order and reports them through SensorsTrackUtils:
 * (click) tracks the event, (click, type), (click, code) and (click, id) track the event with that
 * value, and (loginUserId) sets the analytics login id.
 */
public class AspectUtils {

    private static final AspectUtils INSTANCE = new AspectUtils();

    private AspectUtils() {
    }

    public static AspectUtils aspectOf() {
        return INSTANCE;
    }

    /**
     * Arguments (click): the event name.
     */
    private void trackClick(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length < 1 || args[0] == null) {
            return;
        }
        SensorsTrackUtils.getInstance().setSensorDataTrack(String.valueOf(args[0]));
    }

    /**
     * Arguments (click, value): the event name and its type, code or target id, chosen by field.
     */
    private void trackWithValue(JoinPoint joinPoint, String field) {
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length < 2 || args[0] == null) {
            return;
        }
        String value = args[1] == null ? null : String.valueOf(args[1]);
        SensorsType event = new SensorsType();
        if ("code".equals(field)) {
            event.code = value;
        } else if ("targetId".equals(field)) {
            event.targetId = value;
        } else {
            event.type = value;
        }
        SensorsTrackUtils.getInstance().setSensorDataTrack(String.valueOf(args[0]), event);
    }

    /**
     * Arguments (loginUserId): the id the analytics events are tied to from now on.
     */
    private void trackLogin(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length < 1 || args[0] == null) {
            return;
        }
        SensorsTrackUtils.getInstance().login(String.valueOf(args[0]));
    }

    public void onPoSplashsMainActivity(JoinPoint joinPoint) {
        trackLogin(joinPoint);
    }

    public void onLoginSelect(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onLoginSelectType(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "type");
    }

    public void onLoginSelectCode(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "code");
    }

    public void onLoginSelectLogin(JoinPoint joinPoint) {
        trackLogin(joinPoint);
    }

    public void onUserLoginPhoneFragment(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserLoginPhoneFragmentLogin(JoinPoint joinPoint) {
        trackLogin(joinPoint);
    }

    public void onUserLoginEmailFragment(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserLoginEmailFragmentLogin(JoinPoint joinPoint) {
        trackLogin(joinPoint);
    }

    public void onMainActivity(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "type");
    }

    public void onMainPublishActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserMineFragment(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserMineFragmentType(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "type");
    }

    public void onPoNewPraisesFragment(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onPoNewPraisesFragmentType(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "type");
    }

    public void onDynamicMsgCommentAllFragment(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onDynamicMsgCommentAllFragmentType(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "type");
    }

    public void onBookListActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserChooseLanguageActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserChooseTagsTutorActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserApplyServer2Activity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onUserPersonalActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onSerSceneTutorActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onSerChatpalTutorActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onServerConnectFrdBActivityTargetId(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "targetId");
    }

    public void onServerConnectManualBActivityTargetId(JoinPoint joinPoint) {
        trackWithValue(joinPoint, "targetId");
    }

    public void onTribeCreate1Activity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onTribeCreate2Activity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onTribeCreate3Activity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }

    public void onTribePostEditActivity(JoinPoint joinPoint) {
        trackClick(joinPoint);
    }
}
