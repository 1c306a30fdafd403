/*
 * Stand-in for the obfuscated logger library's com.a.a.d (no registry serves it under this name):
 * how much the logger writes.
 */
package com.a.a;

public enum d {
    FULL, NONE
}
