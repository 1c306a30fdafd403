package com.calvolio.andr.popon.activity.common;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Base of the app module's own screens (splash, privacy, main, messages, settings). Everything it
 * offers comes from WDBaseActivity: the activity stack, permissions, toasts and fragment helpers.
 */
public abstract class MyBaseActivity extends WDBaseActivity {
}
