/*
 * Collects a guide's settings in a Builder whose public fields Controller reads directly. show()
 * hands the builder to a new Controller, which decides whether the guide appears and then pages
 * through guidePages in the order they were added.
 */
package com.calvolio.andr.corelib.widget.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calvolio.andr.corelib.widget.guide.core.Controller;
import com.calvolio.andr.corelib.widget.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导入口：NewbieGuide.with(activity 或 fragment).setLabel(..).addGuidePage(..).show()
 * <p>
 * A guide with a label is shown once per install unless alwaysShow(true) is set.
 */
public class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        // A fragment that is not attached to an activity gives a null activity here, and
        // Controller.show then returns without showing anything.
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        public final Activity activity;
        public String label;
        public boolean alwaysShow;
        public final List<GuidePage> guidePages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            guidePages.add(page);
            return this;
        }

        /**
         * Each call builds and shows a new Controller. The returned one can jump with showPage or
         * close the guide with remove.
         */
        public Controller show() {
            Controller controller = new Controller(this);
            controller.show();
            return controller;
        }
    }
}
