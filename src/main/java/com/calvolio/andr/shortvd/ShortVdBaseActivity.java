package com.calvolio.andr.shortvd;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Common base for short video screens; it currently adds nothing to WDBaseActivity.
 */
public class ShortVdBaseActivity extends WDBaseActivity {

}
