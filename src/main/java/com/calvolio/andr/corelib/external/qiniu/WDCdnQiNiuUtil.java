package com.calvolio.andr.corelib.external.qiniu;

import android.text.TextUtils;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.WDResultStringResponse;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.finals.WDServerFinals;
import com.calvolio.andr.corelib.utils.WDL;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.DnsPrefetcher;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.custom.DnsCacheKey;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.DnsCacheFile;
import com.qiniu.android.utils.AndroidNetwork;
import com.qiniu.android.utils.StringUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 七牛上传：先向后台取上传凭证，再把文件（或字节）上传到七牛
 * <p>
 * The upload host comes from the system property "wd.qiniu.up" (host[:port] or a URL); without it
 * the host of the app's API address is used, so uploads go to the same server as the API. Uploads
 * use plain http to that host, and the SDK looks up that host alone.
 */
public class WDCdnQiNiuUtil {

    public static final String PROP_UPLOAD_HOST = "wd.qiniu.up";

    private static volatile WDCdnQiNiuUtil mInstance;

    private UploadManager mUploadManager;

    private String mUploadHost;

    private Configuration mConfiguration;

    public interface IQiNiuTokenCallback {
        void onSuccess(String token);

        void onFailure(String message);
    }

    public interface IUploadFileQiNiuCompleteCallback {
        void complete(String key, ResponseInfo info, JSONObject response);
    }

    /**
     * Completion of a group upload: the keys uploaded, in order, and the last file's answer.
     */
    public interface IUploadMoreFileQiNiuCompleteCallback {
        void complete(List<String> keys, ResponseInfo info, JSONObject response);
    }

    private WDCdnQiNiuUtil() {
    }

    public static WDCdnQiNiuUtil getInstance() {
        if (null == mInstance) {
            synchronized (WDCdnQiNiuUtil.class) {
                if (null == mInstance) {
                    mInstance = new WDCdnQiNiuUtil();
                }
            }
        }
        return mInstance;
    }

    private synchronized UploadManager uploadManager(String token) {
        String host = uploadHost();
        // built anew when the upload host setting changes
        if (null == mUploadManager || !TextUtils.equals(host, mUploadHost)) {
            mUploadHost = host;
            Configuration.Builder builder = new Configuration.Builder().useHttps(false);
            if (!TextUtils.isEmpty(host)) {
                builder.zone(new FixedZone(new String[]{host}));
            }
            mConfiguration = builder.build();
            mUploadManager = null;
        }
        if (!TextUtils.isEmpty(host)) {
            cacheUploadHost(host, token);
        }
        if (null == mUploadManager) {
            mUploadManager = new UploadManager(mConfiguration);
        }
        return mUploadManager;
    }

    /**
     * The SDK looks up the addresses of all its public upload hosts, when its first UploadManager is
     * made and when an upload brings a new token, unless its DNS cache holds fresh addresses for
     * this device and token. The cache is given the upload host's addresses alone, so the SDK looks
     * up nothing else.
     */
    private void cacheUploadHost(String host, String token) {
        try {
            String name = URI.create("http://" + host).getHost();
            ConcurrentHashMap<String, List<InetAddress>> addresses = new ConcurrentHashMap<>();
            addresses.put(name, Arrays.asList(InetAddress.getAllByName(name)));
            DnsCacheKey key = new DnsCacheKey(String.valueOf(System.currentTimeMillis()), AndroidNetwork.getHostIP(),
                    StringUtils.getAkAndScope(token));
            new DnsCacheFile(Config.dnscacheDir).set(key.toString(), StringUtils.toByteArray(addresses));
            DnsPrefetcher.recoverCache(mConfiguration);
        } catch (IOException | IllegalArgumentException e) {
            WDL.e("WDCdnQiNiuUtil", "cacheUploadHost", e);
        }
    }

    /**
     * host[:port] of the upload server, or null when neither setting names one.
     */
    static String uploadHost() {
        String value = System.getProperty(PROP_UPLOAD_HOST);
        if (TextUtils.isEmpty(value)) {
            value = WDServerFinals.getWDJavaApiIP();
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (!value.contains("://")) {
            return value;
        }
        try {
            URI uri = URI.create(value);
            return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Asks the backend for an upload token; an empty token or any failure reports onFailure.
     */
    public void getQiNiuUploadToken(final IQiNiuTokenCallback callback) {
        WDMainHttp.getInstance().getQiNiuToken(new HashMap<>(), new WDBaseCallback<WDResultStringResponse>() {
            @Override
            public void onResponseResult(Call<WDResultStringResponse> call, Response<WDResultStringResponse> response) {
                WDResultStringResponse body = response.body();
                if (response.isSuccessful() && null != body && body.code == 200 && !TextUtils.isEmpty(body.result)) {
                    callback.onSuccess(body.result);
                } else if (null != body && !TextUtils.isEmpty(body.codemsg)) {
                    callback.onFailure(body.codemsg);
                } else {
                    callback.onFailure(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailureResult(Call<WDResultStringResponse> call, Throwable t) {
                callback.onFailure(String.valueOf(t));
            }
        });
    }

    /**
     * The manager is made on a worker thread, as cacheUploadHost looks up the upload host; the upload
     * then starts on the main thread, so the SDK answers there, as it does for a refused argument.
     */
    private void withUploadManager(final String token, final IUploadTask task) {
        new Thread(() -> {
            UploadManager manager = uploadManager(token);
            WDApplication.post2UIRunnable(() -> task.put(manager));
        }).start();
    }

    private interface IUploadTask {
        void put(UploadManager manager);
    }

    public void uploadFile(File file, String key, String token, final IUploadFileQiNiuCompleteCallback callback) {
        withUploadManager(token, manager -> manager.put(file, key, token,
                (upKey, info, response) -> callback.complete(upKey, info, response), null));
    }

    public void uploadFile(byte[] data, String key, String token, final IUploadFileQiNiuCompleteCallback callback) {
        withUploadManager(token, manager -> manager.put(data, key, token,
                (upKey, info, response) -> callback.complete(upKey, info, response), null));
    }

    /**
     * Uploads the files one after another, each under the key at the same index. It stops at the
     * first failure, so fewer keys than files come back when one failed.
     */
    public void uploadFile(final List<File> files, final List<String> keys, final String token,
                           final IUploadMoreFileQiNiuCompleteCallback callback) {
        if (null == files || files.isEmpty() || null == keys || keys.isEmpty()) {
            callback.complete(new ArrayList<>(), null, null);
            return;
        }
        uploadNext(files, keys, token, 0, new ArrayList<>(), callback);
    }

    private void uploadNext(final List<File> files, final List<String> keys, final String token, final int index,
                            final List<String> done, final IUploadMoreFileQiNiuCompleteCallback callback) {
        withUploadManager(token, manager -> manager.put(files.get(index), keys.get(index), token, (upKey, info, response) -> {
            if (!info.isOK()) {
                callback.complete(done, info, response);
                return;
            }
            done.add(upKey);
            if (index + 1 < files.size() && index + 1 < keys.size()) {
                uploadNext(files, keys, token, index + 1, done, callback);
            } else {
                callback.complete(done, info, response);
            }
        }, null));
    }
}
