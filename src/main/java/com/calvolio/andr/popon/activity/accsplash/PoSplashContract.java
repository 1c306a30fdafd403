package com.calvolio.andr.popon.activity.accsplash;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;

/**
 * Pairs the splash screen with its presenter. The view receives the presenter through
 * setPresenter(Object), so SplashView extends the raw WDBaseView.
 */
public class PoSplashContract {

    public interface SplashView extends WDBaseView {
        void closeView();
    }

    public interface SplashPresenter extends WDBasePresenter {
        void start();
        void bindUserId(String userId);
        void setPushAlias(String platformId);
    }
}
