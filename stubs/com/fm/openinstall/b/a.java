/*
 * Stand-in for OpenInstall's obfuscated com.fm.openinstall.b.a (OpenInstall SDK, not served by any
 * registry): the data a wake-up link carries.
 */
package com.fm.openinstall.b;

public class a {
    private final String data;

    public a(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
