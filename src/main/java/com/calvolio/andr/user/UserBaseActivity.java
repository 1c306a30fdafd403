package com.calvolio.andr.user;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Base of the user module's screens (login, sign-up, password, tutor application, profile).
 * Everything it offers comes from WDBaseActivity: the activity stack, permissions, photo picking,
 * toasts and fragment helpers.
 */
public abstract class UserBaseActivity extends WDBaseActivity {
}
