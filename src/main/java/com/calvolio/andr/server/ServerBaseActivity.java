package com.calvolio.andr.server;

import com.calvolio.andr.corelib.base.WDBaseActivity;

/**
 * Base of the server (tutoring) screens: guides, order history, remarks and the v2 service
 * screens. It adds nothing to WDBaseActivity; the service screens bring their own call handling.
 */
public abstract class ServerBaseActivity extends WDBaseActivity {
}
