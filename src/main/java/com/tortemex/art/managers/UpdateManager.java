/*
 * Asks the server whether a newer app version exists and sorts the answer into a forced update, an
 * optional update or no update. prepareForUpDate reads the installed version name and sends it,
 * together with the analytics channel, in a signed request. When the reply has is_upgrade "1" and
 * a version, it compares the major, minor and patch numbers parsed by getCurrentValue and calls
 * one of the three UpDateCallBack methods. The singleton keeps the first Context it is given.
 * setUpDateCallBack must be called before the reply arrives, or no callback fires. onDestory
 * clears both the instance and the callback.
 */
package com.tortemex.art.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.RequestHelper;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.UpdateEntity;
import com.tortemex.art.network.YouYanFactory;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {

    public static final String DOWNLOAD_MAX = "download_max";
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String UPDATE_FORCE = "update_force";
    public static final String UPDATE_NEED = "update_need";
    public static final String UPDATE_FINISH = "update_finish";
    public static final String UPDATE_ERROR = "update_error";
    public static final String UPDATE_WORK = "update_work";
    public static final String UPDATE_PREPARE = "update_prepare";
    public static final String UPDATE_DOWNLOAD_URL = "update_download_url";
    public static final String UPDATE_ISFORCE = "isforce";


    /**
     * Set only by the first getInstance call; contexts passed later are ignored until onDestory
     * clears the instance. It is also used to show the failure toast.
     */
    private Context context;
    private static UpdateManager updateManager;
    private UpDateCallBack upDateCallBack;
    /**
     * Stays null if the package lookup fails, and is then sent and parsed as null.
     */
    private String curr_version_name;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public void setUpDateCallBack(UpDateCallBack upDateCallBack) {
        this.upDateCallBack = upDateCallBack;
    }

    public static UpdateManager getInstance(Context context) {
        if (updateManager == null) {
            synchronized (UpdateManager.class) {
                if (updateManager == null) {
                    updateManager = new UpdateManager(context);
                }
            }
        }
        return updateManager;
    }

    public void prepareForUpDate() {
        try {
            curr_version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> params = RequestHelper.getRequestMap(false);
        params.put("version", curr_version_name);
        // The request carries the distribution channel reported by the analytics library next to
        // the version.
        params.put("channels_sign", AnalyticsConfig.getChannel(context));
        String sign = RequestHelper.sign(params);

        Call<BaseResult<UpdateEntity>> call = YouYanFactory.getInstance().getYouYanApi().getVersionUpdate(sign, params);
        call.enqueue(new Callback<BaseResult<UpdateEntity>>() {
            @Override
            public void onResponse(Call<BaseResult<UpdateEntity>> call,
                                   Response<BaseResult<UpdateEntity>> response) {
                // A null body or null data, an is_upgrade other than "1", or an empty version all
                // end silently without any callback.
                if (response.body() != null) {
                    BaseResult<UpdateEntity> entityBaseResult = response.body();
                    if (entityBaseResult != null && entityBaseResult.data != null) {
                        UpdateEntity updateEntity = entityBaseResult.data;
                        if (updateEntity.is_upgrade != null && updateEntity.is_upgrade.equals("1")) {
                            String versionNet = updateEntity.version;
                            if (!TextUtils.isEmpty(versionNet)) {

                                // The server version is saved before the comparison, so it is
                                // stored whatever the outcome.
                                PreferenceUtil.saveString("app_version", versionNet);

                                Integer[] versionOnline = getCurrentValue(versionNet);
                                Integer[] versionLocal = getCurrentValue(curr_version_name);

                                // Only the major numbers decide this branch: 2.0.0 against 1.9.9
                                // gives 2 - 1 = 1, so the update is forced. A lower online major,
                                // such as 1.0.0 against 2.0.0, falls to the else branch, where the
                                // majors differ and updateNoNeed is called.
                                if (versionOnline[0] - versionLocal[0] >= 1) {
                                   if (upDateCallBack != null) {
                                        upDateCallBack.updateForce(updateEntity);
                                   }
                                } else {
                                    // With the same major number, a higher minor, or the same
                                    // minor and a higher patch, asks for an optional update, as
                                    // with 1.3.0 against 1.2.5. Otherwise updateNoNeed is called.
                                    if (versionOnline[0].intValue() == versionLocal[0].intValue()
                                            && (versionOnline[1] > versionLocal[1]
                                            || (versionOnline[1].intValue() == versionLocal[1].intValue()
                                            && versionOnline[2] > versionLocal[2]))) {
                                       if (upDateCallBack != null) {
                                            upDateCallBack.updateIsNeed(updateEntity);
                                       }
                                    } else {
                                       if (upDateCallBack != null) {
                                            upDateCallBack.updateNoNeed();
                                       }
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult<UpdateEntity>> call, Throwable t) {
                // A network failure shows a toast and fires no callback.
                Toast.makeText(context, "网络情况不好,无法获得更新版本信息", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface UpDateCallBack {

        void updateForce(UpdateEntity updateEntity);

        void updateIsNeed(UpdateEntity updateEntity);

        void updateNoNeed();
    }

    /**
     * The static field is cleared so the next getInstance builds a new instance with a fresh
     * context. A request still in flight is not cancelled, but its reply now finds no callback to
     * call.
     */
    public void onDestory() {
        updateManager = null;
        upDateCallBack = null;
    }

    /**
     * Splits on dots and parses each part, so "1.2.3" gives [1, 2, 3]. Slots with no matching part
     * stay 0, and parts past the third are ignored.
     */
    public Integer[] getCurrentValue(String versionName) {
        String[] mUpdateModeArray = versionName.split("\\.");
        Integer[] valueCurrent = new Integer[]{0, 0, 0};
        for (int i = 0; i < mUpdateModeArray.length && i < valueCurrent.length; i++) {
            // A part that is not a plain integer, such as "3-beta", makes parseInt throw
            // NumberFormatException, and the exception is not caught here.
            valueCurrent[i] = Integer.parseInt(mUpdateModeArray[i]);
        }
        return valueCurrent;
    }
}
