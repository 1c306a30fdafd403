package com.calvolio.andr.dynamic.detail;

import com.calvolio.andr.corelib.base.mvp.WDBasePresenter;
import com.calvolio.andr.corelib.base.mvp.WDBaseView;
import com.calvolio.andr.corelib.entity.response.dynamic.CommentsJavaResponse;
import com.calvolio.andr.corelib.entity.response.dynamic.DynamicDetailJavaResponse;

/**
 * Pairs the dynamic detail screen with its presenter. Every request answers on one of the view's
 * callbacks; code is the server's or HTTP code, -1 when no response arrived.
 */
public interface DynamicDetailContract {

    interface DynamicDetailPresenter extends WDBasePresenter {

        void getDynamicDetail(String dynamicId);

        /**
         * pageIndex is 1-based.
         */
        void getComments(String dynamicId, int pageIndex);

        /**
         * An empty commentId (with position -1) likes or unlikes the dynamic itself.
         */
        void like(String dynamicId, boolean like, String commentId, int position);

        void deleteComment(String commentId, int position);

        void deleteDynamic(String dynamicId);
    }

    interface DynamicDetailView extends WDBaseView<DynamicDetailPresenter> {

        void onNetworkError();

        void onLoadCommentsError();

        void onNetworkUnavailable();

        void onDetailLoaded(DynamicDetailJavaResponse.DynamicDetailBean detail);

        void onDetailError(int code, String msg);

        void onCommentsLoaded(CommentsJavaResponse.CommentData commentData);

        void onCommentsError(int code, String msg);

        void onCommentDeleted(int position);

        void onRequestError(int code, String msg);

        void onLikeChanged(String dynamicId, boolean isLiked, String commentId, int position);

        void onLikeError(int code, String msg);

        void onDynamicDeleted();

        void onDeleteError(int code, String msg);
    }
}
