/*
 * Stand-in for Shanyan one-key login's obfuscated com.chuanglan.shanyan_sdk.e.b (Shanyan SDK, not
 * served by any registry): the look of the one-key login page, made by its builder b.a. The page
 * never opens here (see a_2), so the builder takes each setting and keeps none.
 */
package com.chuanglan.shanyan_sdk.e;

import android.graphics.drawable.Drawable;
import android.view.View;

public class b {

    public static class a {
        public a a(int value) {
            return this;
        }

        public a a(float value) {
            return this;
        }

        public a a(boolean value) {
            return this;
        }

        public a a(String value) {
            return this;
        }

        public a a(Drawable value) {
            return this;
        }

        public a a(View view) {
            return this;
        }

        public a a(int first, int second) {
            return this;
        }

        public a a(String name, String url) {
            return this;
        }

        public a a(String text, String first, String second, String third, String fourth) {
            return this;
        }

        public a a(View view, boolean first, boolean second, View.OnClickListener listener) {
            return this;
        }

        public a b(int value) {
            return this;
        }

        public a b(boolean value) {
            return this;
        }

        public a b(String value) {
            return this;
        }

        public a b(Drawable value) {
            return this;
        }

        public a b(String name, String url) {
            return this;
        }

        public a c(int value) {
            return this;
        }

        public a c(boolean value) {
            return this;
        }

        public a c(Drawable value) {
            return this;
        }

        public a c(String enterAnim, String exitAnim) {
            return this;
        }

        public a d(int value) {
            return this;
        }

        public a d(boolean value) {
            return this;
        }

        public a e(int value) {
            return this;
        }

        public a e(boolean value) {
            return this;
        }

        public a f(int value) {
            return this;
        }

        public a f(boolean value) {
            return this;
        }

        public a g(int value) {
            return this;
        }

        public a g(boolean value) {
            return this;
        }

        public a h(int value) {
            return this;
        }

        public a h(boolean value) {
            return this;
        }

        public a i(int value) {
            return this;
        }

        public a i(boolean value) {
            return this;
        }

        public a j(int value) {
            return this;
        }

        public a k(int value) {
            return this;
        }

        public a l(int value) {
            return this;
        }

        public a m(int value) {
            return this;
        }

        public a n(int value) {
            return this;
        }

        public a o(int value) {
            return this;
        }

        public a p(int value) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
