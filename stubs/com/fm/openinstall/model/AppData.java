/*
 * Stand-in for OpenInstall's com.fm.openinstall.model.AppData (OpenInstall SDK, not served by any
 * registry): the data a wake-up link carries.
 */
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
