package com.calvolio.andr.user.sign;

import android.os.Bundle;

/**
 * 邮箱注册: the sign-up page of UserSignPhoneFragment for an e-mail address, with no region code.
 */
public class UserSignEmailFragment extends UserSignPhoneFragment {

    public static UserSignEmailFragment newInstance(String param1, String param2) {
        UserSignEmailFragment fragment = new UserSignEmailFragment();
        Bundle args = new Bundle();
        args.putString("arg_1", param1);
        args.putString("arg_2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isEmail() {
        return true;
    }
}
