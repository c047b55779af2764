package com.meldevel.pedestal_library.utlie;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meldevel.pedestal_library.bean.StudentBean;
import com.meldevel.pedestal_library.bean.UserBean;
import com.tencent.mmkv.MMKV;

/**
 * Reads the records that the login stored in MMKV. Each call decodes the cache again, so what a
 * later request wrote is seen at once; a missing key gives null.
 */
public class GetCacheInfoUtil {
    private static GetCacheInfoUtil instance;
    private final Gson gson = new Gson();

    private GetCacheInfoUtil() {
    }

    public static synchronized GetCacheInfoUtil getInstance() {
        if (instance == null) {
            instance = new GetCacheInfoUtil();
        }
        return instance;
    }

    /** 用户信息 ("user_data") */
    public UserBean getUserInfo() {
        return read("user_data", UserBean.class);
    }

    /** 学员信息 ("user_student") */
    public StudentBean getStudentInfo() {
        return read("user_student", StudentBean.class);
    }

    private <T> T read(String key, Class<T> type) {
        MMKV mmkv = MMKV.defaultMMKV();
        String json = mmkv == null ? null : mmkv.decodeString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
