package com.calvolio.andr.corelib.external.http;

import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseSevenStepDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.C2courseTutorPicsRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.SceneCourseListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumAudioListRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.course.album.CourseAlbumListRsp;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingDetailRsp;
import com.calvolio.andr.corelib.entity.responsev2.dubbing.DubbingPageRsp;
import com.calvolio.andr.corelib.entity.responsev2.msg.VisitorPageRsp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import java.util.HashMap;
import java.util.Map;
import retrofit2.Callback;

/**
 * Request methods for albums, dubbing, visitors and courses. Each one first refreshes the
 * login when the token has expired.
 */
public class WDMainHttp {

  /**
   *  保存详情
   */
  public void postSaveDetail(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // A null map becomes an empty one, so the service method always receives a map and the request
    // goes out with no fields rather than with null.
    if (params == null) {
      params = new HashMap<>();
    }
    // The expiry check runs on every call. When it is true, the request waits for postRefreshLogin
    // instead of going out at once.
    if (WDCommonUtil.isTokenExpired()) {
      // The anonymous callback can only capture effectively final locals, and params may be
      // reassigned above, so it is copied into a final variable. It is the same map object, not a
      // copy, so any entries the caller changes before the refresh finishes are what gets sent.
      final Map<String, String> finalMap = params;
      // Each path enqueues exactly one request: this branch from onSuccess, the other from the
      // else branch. Callback is only ever handed to enqueue.
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          // The service and the call are both created inside onSuccess, so nothing is sent for
          // this request until the refresh reports success.
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postSaveDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      // The token is still valid here, so the request is enqueued right away with the caller's map
      // and callback.
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveDetail(params),
              callback);
    }
  }


  /**
   *  系列列表
   */
  public void postAlbumPage(Map<String, String> params,
      final Callback<CourseAlbumListRsp> callback) {
    // This follows the flow of postSaveDetail: a null map becomes empty, an expired token is
    // refreshed first, then the album page request is enqueued.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumPage(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumPage(params), callback);
    }
  }

  /**
   *  系列详情
   */
  public void postAlbumDetail(Map<String, String> params,
      final Callback<CourseAlbumDetailRsp> callback) {
    // A null map becomes empty. Then the album detail request is sent either after a successful
    // refresh or at once.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumDetail(params), callback);
    }
  }

  /**
   *  系列详情音频
   */
  public void postAlbumAudioList(Map<String, String> params,
      final Callback<CourseAlbumAudioListRsp> callback) {
    // This uses the same null-to-empty rule and refresh-before-send order as the other methods,
    // here for the album audio list.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumAudioList(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumAudioList(params), callback);
    }
  }

  /**
   *  云媒体保存
   */
  public void postSaveMedia(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // The media save goes through the same path: an empty map for null, then a refresh if the
    // token expired, then enqueue.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postSaveMedia(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postSaveMedia(params),
              callback);
    }
  }

  /**
   *  系列音频删除
   */
  public void postDelAudio(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // This single-audio delete is sent only after the map is non-null and the token is valid or
    // has just been refreshed.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDelAudio(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postDelAudio(params), callback);
    }
  }

  /**
   *  系列删除
   */
  public void postDeleteAlbum(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // postDeleteAlbum and postDeleteAlbums below share this flow and differ only in the service
    // method they call.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDeleteAlbum(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDeleteAlbum(params), callback);
    }
  }

  /**
   *  系列多删除
   */
  public void postDeleteAlbums(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // Whatever the caller put in params is passed through unchanged. This method adds no fields of
    // its own.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDeleteAlbums(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDeleteAlbums(params), callback);
    }
  }

  /**
   *  出版系列
   */
  public void postPublishAlbum(Map<String, String> params, final Callback<WDBaseBeanJava> callback) {
    // The publish request is sent only after the map check and, if the token expired, a successful
    // refresh.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postPublishAlbum(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postPublishAlbum(params), callback);
    }
  }

  /**
   *  拷贝
   */
  public void postAlbumCopy(Map<String, String> params,
      final Callback<CourseAlbumDetailRsp> callback) {
    // The copy response is read as CourseAlbumDetailRsp, the same type postAlbumDetail uses.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumCopy(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance()
          .enqueue(WDRetrofitManager.getInstance().createJava(null).postAlbumCopy(params),
              callback);
    }
  }

  /**
   *  系统里的列表列表
   */
  public void postAlbumSysPage(Map<String, String> params,
      final Callback<CourseAlbumListRsp> callback) {
    // This has the same response type as postAlbumPage but calls a different service method,
    // postAlbumSysPage.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postAlbumSysPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postAlbumSysPage(params), callback);
    }
  }

  /*******************************Dubbing配音秀***************************************/

  /**
   * 配音榜列表
   */
  public void postDubbingPopPage(Map<String, String> params,
      final Callback<DubbingPageRsp> callback) {
    // postDubbingPopPage and postDubbingRecentPage both deliver DubbingPageRsp and differ only in
    // the service method.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingPopPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingPopPage(params), callback);
    }
  }

  /**
   * 最近列表
   */
  public void postDubbingRecentPage(Map<String, String> params,
      final Callback<DubbingPageRsp> callback) {
    // A null map becomes empty. Then the recent page request is sent after the token check.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingRecentPage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingRecentPage(params), callback);
    }
  }

  /**
   * 配音秀-提交纠错
   */
  public void postDubbingCorrectionCreate(Map<String, String> params,
      final Callback<WDBaseBeanJava> callback) {
    // The correction is sent with exactly the caller's map, after a refresh if the token has
    // expired.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
              .createJava(null)
              .postDubbingCorrectionCreate(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingCorrectionCreate(params),
          callback);
    }
  }

  /**
   * 配音秀-点赞
   */
  public void postDubbingPraise(Map<String, String> params,
      final Callback<WDBaseBeanJava> callback) {
    // The praise request follows the shared flow and reports its result to callback as
    // WDBaseBeanJava.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingPraise(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingPraise(params), callback);
    }
  }

  /**
   * 配音详情
   */
  public void postDubbingDetail(Map<String, String> params,
      final Callback<DubbingDetailRsp> callback) {
    // A null map becomes empty. The detail request waits for a refresh when the token has expired.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postDubbingDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postDubbingDetail(params), callback);
    }
  }

  /**
   * 访問者分頁
   */
  public void postVisitorPage(Map<String, String> params,
      final Callback<VisitorPageRsp> callback) {
    // This uses the same flow for the visitor page, with the result delivered as VisitorPageRsp.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postVisitorPage(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postVisitorPage(params), callback);
    }
  }

  /**
   * 普通口语详情
   */
  public void postC2courseDetail(Map<String, String> params,
      final Callback<C2courseDetailRsp> callback) {
    // The course detail is fetched with the caller's map once the token is valid or has been
    // refreshed.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseDetail(params), callback);
    }
  }

  /**
   * 七步成诗详情
   */
  public void postC2courseSevenDetail(Map<String, String> params,
      final Callback<C2courseSevenDetailRsp> callback) {
    // A null map becomes empty. Then the service method postC2courseSevenDetail is called in
    // whichever branch runs.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
              .createJava(null)
              .postC2courseSevenDetail(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(WDRetrofitManager.getInstance()
          .createJava(null)
          .postC2courseSevenDetail(params), callback);
    }
  }

  /**
   * 七步成诗teach详情
   */
  public void postC2courseSevenStepDetail(Map<String, String> params,
      final Callback<C2courseSevenStepDetailRsp> callback) {
    // This follows the shared flow. The response type differs from postC2courseSevenDetail even
    // though the parameters are handled the same way.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postC2courseSevenStepDetail(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance()
              .createJava(null)
              .postC2courseSevenStepDetail(params), callback);
    }
  }

  /**
   * 常规口语拷贝
   */
  public void postC2courseCopy(Map<String, String> params,
                               final WDBaseCallback<C2courseDetailRsp> callback) {
    // This method takes a WDBaseCallback rather than a Callback. It is passed unchanged to enqueue
    // in both branches, just as Callback is elsewhere.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseCopy(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseCopy(params), callback);
    }
  }

  /**
   * 常规口语修改状态
   */
  public void postC2courseChangeStatus(Map<String, String> params,
                               final WDBaseCallback<WDBaseBeanJava> callback) {
    // This also takes a WDBaseCallback, which goes to enqueue unchanged in both branches. A null
    // map still becomes an empty one first.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance()
                  .createJava(null)
                  .postC2courseChangeStatus(finalMap), callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseChangeStatus(params), callback);
    }
  }

  /**
   * 课程风采图片
   */
  public void postC2courseTutorPics(Map<String, String> params,final Callback<C2courseTutorPicsRsp> callback) {
    // The tutor pictures request follows the shared flow: map check, token check, then enqueue.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postC2courseTutorPics(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postC2courseTutorPics(params), callback);
    }
  }

  /**
   * 场景口语
   */
  public void postMyScenePage(Map<String, String> params,final Callback<SceneCourseListRsp> callback) {
    // postMyScenePage and postMyrefScenePage both deliver SceneCourseListRsp and differ only in
    // the service method they call.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postMyScenePage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postMyScenePage(params), callback);
    }
  }

  /**
   * ReferenceSceneCourse
   */
  public void postMyrefScenePage(Map<String, String> params,final Callback<SceneCourseListRsp> callback) {
    // A null map becomes empty. Then the request is sent after the token check, as in every method
    // of this class.
    if (params == null) {
      params = new HashMap<>();
    }
    if (WDCommonUtil.isTokenExpired()) {
      final Map<String, String> finalMap = params;
      WDCommonUtil.postRefreshLogin(new WDCommonUtil.IRefreshTokenCallBack() {
        @Override
        public void onSuccess() {
          WDRetrofitManager.getInstance().enqueue(
              WDRetrofitManager.getInstance().createJava(null).postMyrefScenePage(finalMap),
              callback);
        }

        @Override
        public void onFail() {

        }
      });
    } else {
      WDRetrofitManager.getInstance().enqueue(
          WDRetrofitManager.getInstance().createJava(null).postMyrefScenePage(params), callback);
    }
  }
}
