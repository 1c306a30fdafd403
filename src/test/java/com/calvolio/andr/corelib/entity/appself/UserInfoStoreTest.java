/*
 * Checks two round trips of user info. WDCommonUtil.saveSimpleUserInfo stores the basic detail,
 * and WDApplication reads it back after its in-memory copy is cleared. A UserSimpleInfo is put in
 * a Bundle as Serializable, flattened to a Parcel and read back. identify() makes coded values
 * whose display differs from their id, so a restore that mixed the two would fail the id checks.
 */
package com.calvolio.andr.corelib.entity.appself;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login user's basic detail is saved to the preferences and restored from them; a simple
 * user info travels whole through an intent extra.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

    private static WDIdentify identify(String id) {
        WDIdentify identify = new WDIdentify();
        identify.id = id;
        identify.display = id + "!";
        return identify;
    }

    @Test
    public void basicDetailIsSavedAndRestored() {
        WDUserBasicDetailInfo info = new WDUserBasicDetailInfo();
        info.userId = "42";
        info.userNickName = "Tutor";
        info.sex = identify("Male");
        info.leftTimeOfSvr = 5;
        // Takes both the JSON form and the object of the same user.
        WDCommonUtil.saveSimpleUserInfo(new Gson().toJson(info), info);

        // With the in-memory user cleared, the reads below can only come from what was saved.
        WDApplication.getInstance().setUserInfo(null);
        WDUserBasicDetailInfo restored = WDApplication.getInstance().getUserInfo();
        assertEquals("42", WDApplication.getInstance().getLoginUserId());
        assertEquals("Tutor", restored.userNickName);
        assertEquals("Male", restored.sex.id);
        assertEquals(5, restored.leftTimeOfSvr);
    }

    @Test
    public void simpleInfoTravelsWholeThroughAnExtra() {
        UserSimpleInfo user = new Gson().fromJson("{\"userId\":\"7\",\"sex\":{\"id\":\"Female\"},"
                + "\"learningLanguageLevel\":{\"id\":\"B1\",\"extra\":\"Intermediate\"},"
                + "\"serviceLevels\":[{\"serviceLevelDefined\":{\"id\":\"L2\"}}]}", UserSimpleInfo.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, so the Bundle is read from where it was written.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // Sets the app's class loader, so getSerializable can resolve UserSimpleInfo.
        read.setClassLoader(UserSimpleInfo.class.getClassLoader());
        UserSimpleInfo back = (UserSimpleInfo) read.getSerializable("user");
        parcel.recycle();

        assertEquals("7", back.userId);
        // getSexCode gives the sex id, and getServerLevel gives the id of the service level, L2
        // here.
        assertEquals("Female", back.getSexCode());
        assertEquals("Intermediate", back.learningLanguageLevel.extra);
        assertEquals("L2", back.getServerLevel());
    }
}
