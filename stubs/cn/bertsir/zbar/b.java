/*
 * Stand-in for zbar scanner's obfuscated cn.bertsir.zbar.b (bertsir zbarLibary, not served by any
 * registry): the scan screen's options, made by its builder b.a. No camera is available here and
 * the scan screen never opens (see c), so the builder takes each option and keeps none.
 */
package cn.bertsir.zbar;

public class b {

    public static class a {
        public a a(boolean value) {
            return this;
        }

        public a a(int value) {
            return this;
        }

        public a a(String value) {
            return this;
        }

        public a b(boolean value) {
            return this;
        }

        public a b(int value) {
            return this;
        }

        public a b(String value) {
            return this;
        }

        public a c(boolean value) {
            return this;
        }

        public a c(int value) {
            return this;
        }

        public a c(String value) {
            return this;
        }

        public a d(boolean value) {
            return this;
        }

        public a d(int value) {
            return this;
        }

        public a e(boolean value) {
            return this;
        }

        public a e(int value) {
            return this;
        }

        public a f(boolean value) {
            return this;
        }

        public a f(int value) {
            return this;
        }

        public a g(boolean value) {
            return this;
        }

        public a g(int value) {
            return this;
        }

        public a h(boolean value) {
            return this;
        }

        public a h(int value) {
            return this;
        }

        public a i(boolean value) {
            return this;
        }

        public a i(int value) {
            return this;
        }

        public a j(boolean value) {
            return this;
        }

        public a k(boolean value) {
            return this;
        }

        public a l(boolean value) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
