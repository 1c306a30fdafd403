/*
 * Stand-in for zbar scanner's cn.bertsir.zbar.QrConfig (bertsir zbarLibary, not served by any
 * registry): the scan screen's options, made by its Builder. No camera is available here and the
 * scan screen never opens (see QrManager), so the builder takes each option and keeps none. The
 * builder's setters keep the obfuscated short names the app calls (a(String), d(boolean) ...);
 * create() is the library's own name.
 */
package cn.bertsir.zbar;

public class QrConfig {

    public static class Builder {
        public Builder a(boolean value) {
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public Builder a(String value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder b(int value) {
            return this;
        }

        public Builder b(String value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder c(int value) {
            return this;
        }

        public Builder c(String value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        public Builder e(int value) {
            return this;
        }

        public Builder f(boolean value) {
            return this;
        }

        public Builder f(int value) {
            return this;
        }

        public Builder g(boolean value) {
            return this;
        }

        public Builder g(int value) {
            return this;
        }

        public Builder h(boolean value) {
            return this;
        }

        public Builder h(int value) {
            return this;
        }

        public Builder i(boolean value) {
            return this;
        }

        public Builder i(int value) {
            return this;
        }

        public Builder j(boolean value) {
            return this;
        }

        public Builder k(boolean value) {
            return this;
        }

        public Builder l(boolean value) {
            return this;
        }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
