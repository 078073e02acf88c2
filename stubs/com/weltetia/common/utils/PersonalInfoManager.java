// Stand-in for the host app's user-info service: asks the API server (functionId personalInfo,
// user from the X-Pin header) and keeps userInfoSns.petName of the answer; no userInfoSns = error.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public class PersonalInfoManager {

    private static final PersonalInfoManager INSTANCE = new PersonalInfoManager();

    private final UserInfoSns userInfoSns = new UserInfoSns();

    public interface PersonalInfoRequestListener {
        void onEnd();

        void onError();
    }

    public static class UserInfoSns {
        public String petName;
    }

    public static PersonalInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfoSns getUserInfoSns() {
        return userInfoSns;
    }

    public static void requestPersonalInfo(HttpGroup httpGroup, final PersonalInfoRequestListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("personalInfo");
        setting.setHost(Configuration.getCommonNewHost());
        setting.setListener(new HttpGroup.HttpTaskListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JSONObject info = response.getJSONObject().optJSONObject("userInfoSns");
                if (info == null) {
                    listener.onError();
                } else {
                    INSTANCE.userInfoSns.petName = info.optString("petName", null);
                    listener.onEnd();
                }
            }

            @Override
            public void onError(HttpError error) {
                listener.onError();
            }
        });
        httpGroup.add(setting);
    }
}
