/*
 * Stand-in for Shanyan one-key login's com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig (Shanyan
 * SDK, not served by any registry): the look of the one-key login page, made by its Builder. The
 * page never opens here (see OneKeyLoginManager), so the builder takes each setting and keeps
 * none. The builder's setters keep the obfuscated short names the app calls (a(int), b(Drawable)
 * ...); build() is the library's own name.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShanYanUIConfig {

    public static class Builder {
        public Builder a(int value) {
            return this;
        }

        public Builder a(float value) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder a(String value) {
            return this;
        }

        public Builder a(Drawable value) {
            return this;
        }

        public Builder a(View view) {
            return this;
        }

        public Builder a(int first, int second) {
            return this;
        }

        public Builder a(String name, String url) {
            return this;
        }

        public Builder a(String text, String first, String second, String third, String fourth) {
            return this;
        }

        public Builder a(View view, boolean first, boolean second, View.OnClickListener listener) {
            return this;
        }

        public Builder b(int value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder b(String value) {
            return this;
        }

        public Builder b(Drawable value) {
            return this;
        }

        public Builder b(String name, String url) {
            return this;
        }

        public Builder c(int value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder c(Drawable value) {
            return this;
        }

        public Builder c(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder f(boolean value) {
            return this;
        }

        public Builder g(int value) {
            return this;
        }

        public Builder g(boolean value) {
            return this;
        }

        public Builder h(int value) {
            return this;
        }

        public Builder h(boolean value) {
            return this;
        }

        public Builder i(int value) {
            return this;
        }

        public Builder i(boolean value) {
            return this;
        }

        public Builder j(int value) {
            return this;
        }

        public Builder k(int value) {
            return this;
        }

        public Builder l(int value) {
            return this;
        }

        public Builder m(int value) {
            return this;
        }

        public Builder n(int value) {
            return this;
        }

        public Builder o(int value) {
            return this;
        }

        public Builder p(int value) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
