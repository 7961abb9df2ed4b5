// Stand-in for the Xiaomi game centre SDK (its sign-in service is not available here): the login
// always answers that nobody is signed in.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public interface LoginListener {
        void onLoginResult(int code, String message);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        Log.i("MiCommplatform", "onUserAgreed");
    }

    public void login(Activity activity, LoginListener listener) {
        listener.onLoginResult(-1, "not signed in");
    }
}
