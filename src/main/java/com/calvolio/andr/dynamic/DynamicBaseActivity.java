package com.calvolio.andr.dynamic;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Common base for dynamic (timeline) screens; it currently adds nothing to WDBaseActivity.
 */
public class DynamicBaseActivity extends WDBaseActivity {

}
