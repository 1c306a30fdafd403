package com.calvolio.andr.corelib.entity.appself;

/**
 * Export data of a third-party sign-in; unionid identifies the user across that maker's apps.
 */
public class ThirdExportData {

    public String unionid;
}
