/*
 * Loads and updates the current user's profile through the primary HTTP service and keeps a local
 * copy of the avatar at AppEnvironment.headPicPath. Each request method reports through a
 * UserCallback: onSuccess when the response is successful, otherwise onError with the server
 * message or an error text, and nothing when the callback is null. Successful fetches store the
 * parsed data on the current user object. The avatar loader uses the saved file only when the
 * network is down.
 */
package com.talvoria.qtx.custom.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.model.SelfMemberInfo;
import com.talvoria.qtx.model.UserInfo;
import com.talvoria.qtx.parse.ApiResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户配置文件
 * <p/>
 * Description: [这里每个对象表示一个用户偏好配置的名字]
 * <p/>
 */
public class UserProfile {
    /**
     * Last UserInfo parsed by fetchUserInfo; the background avatar download reads its head picture
     * from here.
     */
    static UserInfo userInfo;
    /**
     * String constants usable as keys, for example as the prefix argument of setMemberSetting.
     * email_tag and sex_tag hold the same text as email_prefix and sex_prefix.
     */
    public static String email_prefix = "email_";
    public static String nickname_prefix = "nickname_";
    public static String realname_prefix = "realname_";
    public static String sex_prefix = "sex_";
    public static String head_pic_prefix = "head_pic_";
    public static String email_tag = "email_";
    public static String mem_name_prefix = "mem_name_";
    public static String zhiwei_prefix = "zhiwei_";
    public static String sex_tag = "sex_";
    public static String qq_prefix = "qq_";
    public static String tel_prefix = "tel_";


    /**
     * Used by both remote branches of loadAvatar. When an image finishes loading it is written to
     * headPicPath, which later serves as the offline avatar. Failures, cancellations and starts
     * are ignored.
     */
    private static ImageLoadingListener avatarListener = new ImageLoadingListener() {

        @Override
        public void onLoadingFailed(String s, View view, FailReason faillReason) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoadingStarted(String s, View view) {


        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
            //下载完毕后，保存到本地
            ImageUtils.saveBitmap(loadedImage, AppEnvironment.headPicPath);
        }
    };

    /**
     * onSuccess carries no data, so callers read fetched results from the current user in
     * AppEnvironment.
     */
    public interface UserCallback {
        void onSuccess();

        void onError(String reason);
    }

    /**
     * 加载当前用户头像
     */
    public static void loadAvatar(Context context, ImageView back) {
        back.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        File file = new File(AppEnvironment.headPicPath);
        String head_pic_ = null;
        String avatarUrl = null;

        Prefs prefs = new Prefs(context, "system_config");
        avatarUrl = prefs.getString("headicon", "");
        //本地存有用户头像
        if (file.exists() && NetworkUtils.isNetworkAvailable(context) == false) {
            avatarUrl = "file://" + AppEnvironment.headPicPath;
            ImageLoader.getInstance().displayImage(avatarUrl, back);
        } else {
            if (AppEnvironment.getCurrentUser() != null && AppEnvironment.getCurrentUser().getUserInfo() != null) {
                head_pic_ = AppEnvironment.getCurrentUser().getUserInfo().getHead_pic_();
                // Returns here even when head_pic_ is null or empty, so the headicon fallback is
                // reached only when there is no user info.
                ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(head_pic_), back, avatarListener);
                return;
            }
            if (TextUtils.isEmpty(avatarUrl) == false) {
                ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(avatarUrl), back, avatarListener);
                return;
            }
        }
    }

    public static void fetchUserInfo(final Context context, final UserCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        String userId = AppEnvironment.getCurrentUser().getUid();
        params.put("userId", userId);
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl("setting/getUserInfo"), params, new ResultCallback() {

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    // The parsed info goes into both the static field and the current user before
                    // the callback runs. A background task then downloads the head picture and
                    // overwrites headPicPath, and the callback does not wait for that download.
                    userInfo = response.parseData(UserInfo.class);
                    AppEnvironment.getCurrentUser().setUserInfo(userInfo);
                    if (null != callback) {
                        callback.onSuccess();
                    }

                    new AsyncTask<Void, Void, Void>() {

                        // 相应work 处理函数
                        @Override
                        protected Void doInBackground(Void... arg0) {
                            // 通过图片loader 下载图片，然后保存
                            Bitmap loadedImage = null;
                            // loadImageSync blocks, which is why it runs in doInBackground. A null
                            // bitmap leaves the old file in place.
                            loadedImage = ImageLoader.getInstance().loadImageSync(UrlConfig.resolveStaticUrl(userInfo.getHead_pic_()));
                            if (null != loadedImage) {
                                ImageUtils.saveBitmap(loadedImage, AppEnvironment.headPicPath);
                            }
                            return null;
                        }
                    }.execute();


                } else {

                    if (null != callback) {
                        // A failed response passes the server message to onError, while a
                        // transport failure passes the reason text unchanged.
                        callback.onError(response.getBean().getMsg());
                    }
                }
            }

            @Override
            public void onError(String reason) {
                if (null != callback) {
                    callback.onError(reason);
                }
            }
        });
    }

    public static void setMemberSetting(Context context, String prefix, boolean enabled, UserCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends one field named by prefix with the value "1" or "0". For example, tel_prefix with
        // enabled false posts tel_=0. No user id is added here.
        params.put(prefix, enabled ? "1" : "0");
        HttpManager.getPrimaryService()
                .request(context, UrlConfig.getAppUrl("setting/setMemberSetting"), params, new ResultCallback() {

                    @Override
                    public void onSuccess(String result) {
                        ApiResponse response = new ApiResponse(result);
                        if (response.isSuccess()) {
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        } else {

                            if (null != callback) {
                                callback.onError(response.getBean().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        if (null != callback) {
                            callback.onError(reason);
                        }
                    }
                });
    }

    public static void setUserInfo(Context context, Map<String, String> params,
                                   final UserCallback callback) {
        //设置用户的额外信息
        params.put("userId", AppEnvironment.getCurrentUser().getUid());
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl("setting/setUserInfo"), params, new ResultCallback() {

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {

                    if (null != callback) {
                        callback.onError(response.getBean().getMsg());
                    }
                }
            }

            @Override
            public void onError(String reason) {
                if (null != callback) {
                    // Transport failures are reported with a fixed network-error message instead
                    // of the reason, as in setSelfMemberInfo.
                    callback.onError("网络异常");
                }
            }
        });
    }

    public static void fetchSelfMemberInfo(Context context, final UserCallback callback) {
        HttpManager.getPrimaryService()
                .request(context, UrlConfig.getAppUrl("setting/getSelfMemberInfo"), null, new ResultCallback() {

                    @Override
                    public void onSuccess(String result) {
                        ApiResponse response = new ApiResponse(result);
                        if (response.isSuccess()) {
                            SelfMemberInfo selfMemberInfo = response.parseData(SelfMemberInfo.class);
                            AppEnvironment.getCurrentUser().setCurrentMemberInfo(selfMemberInfo);
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        } else {

                            if (null != callback) {
                                callback.onError(response.getBean().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        if (null != callback) {
                            callback.onError(reason);
                        }
                    }
                });
    }

    public static void setSelfMemberInfo(Context context, Map<String, String> params,
                                         final UserCallback callback) {
        //设置用户的额外信息
        HttpManager.getPrimaryService().request(context, UrlConfig.getAppUrl("setting/setSelfMemberInfo"), params, new ResultCallback() {

            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(result);
                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else {

                    if (null != callback) {
                        callback.onError(response.getBean().getMsg());
                    }
                }
            }

            @Override
            public void onError(String reason) {
                if (null != callback) {
                    callback.onError("网络异常");
                }
            }
        });
    }
}
