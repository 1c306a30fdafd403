/*
 * Stand-in for OpenInstall's obfuscated com.fm.openinstall.a.b (OpenInstall SDK, not served by any
 * registry): receives the data of the link that woke the app up.
 */
package com.fm.openinstall.a;

public abstract class b {
    public abstract void a(com.fm.openinstall.b.a data);
}
