package com.calvolio.andr.tribe;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Common base for tribe screens; it currently adds nothing to WDBaseActivity.
 */
public class TribeBaseActivity extends WDBaseActivity {

}
