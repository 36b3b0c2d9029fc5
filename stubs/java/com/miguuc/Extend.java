// Stand-in for the channel SDK's (com.miguuc) Extend: config values from miguuc.properties; functions only when a test supports them.
package com.miguuc;

import android.app.Activity;

import com.miguuc.utility.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();

    /** Nodes uploaded, in order: {s1, s2}. */
    public static final List<String[]> uploadedNodes = Collections.synchronizedList(new ArrayList<>());

    private final Map<Integer, Object[]> functions = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    public int getParentChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("parent_channel_type"));
    }

    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    public boolean isFunctionSupported(int funcType) {
        return functions.containsKey(funcType);
    }

    /** Test only: makes funcType supported; callFunctionWithParamsCallBack then answers with answer. */
    public void supportFunction(int funcType, Object... answer) {
        functions.put(funcType, answer);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        Object[] answer = functions.get(funcType);
        if (answer != null) {
            callBack.onSuccess(answer);
        } else {
            callBack.onFailed();
        }
    }

    public void uploadNode(Activity activity, String s1, String s2) {
        System.out.println("uploadNode " + s1 + " " + s2);
        uploadedNodes.add(new String[]{s1, s2});
    }
}
