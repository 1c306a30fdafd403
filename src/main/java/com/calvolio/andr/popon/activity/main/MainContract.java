package com.calvolio.andr.popon.activity.main;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;
import com.calvolio.andr.corelib.entity.appself.OrderLiveLevelInfo;
import com.calvolio.andr.corelib.entity.responsev2.server.ServeOrderContextDetailResponse;

import java.util.Map;

/**
 * Pairs the main screen with its presenter, which ends or resumes the service and live calls that
 * were still running when the app last stopped. The view extends the raw WDBaseView, so it takes
 * its presenter through setPresenter(Object).
 */
public interface MainContract {

    interface LoginPresenter extends WDBasePresenter {

        /**
         * Drops the view; later answers are not delivered.
         */
        void destroy();

        /**
         * Sends a stored billing request again.
         */
        void postServiceEndApi(Map<String, String> params);

        /**
         * Bills a service call of duration seconds. hungUp tells whether the user chose to end it.
         */
        void endService(String orderId, int duration, String userId, boolean hungUp);

        /**
         * Bills a live call of duration seconds from its saved snapshot.
         */
        void endLive(OrderLiveLevelInfo liveLevelInfo, int duration, boolean hungUp);

        /**
         * Loads the order: an accepted order is resumed through onOrderDetailSuccess, any other
         * through onCallEnded. A null liveLevelInfo marks a service call.
         */
        void getOrderDetailById(String orderId, int callTimeMax, String userId, String utype, OrderLiveLevelInfo liveLevelInfo);
    }

    interface LoginView extends WDBaseView {

        void onOrderDetailSuccess(ServeOrderContextDetailResponse.OrderContextDetail result, OrderLiveLevelInfo liveLevelInfo);

        void onCallEnded(String orderId, int callTimeMax, String utype, OrderLiveLevelInfo liveLevelInfo);
    }
}
