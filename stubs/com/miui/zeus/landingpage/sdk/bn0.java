// Stand-in for the Xiaomi ad SDK's toast helper (the SDK itself is not available here): shows the
// text on the context that MiMoNewSdk.init kept.
package com.miui.zeus.landingpage.sdk;

import android.widget.Toast;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class bn0 {
    public static void a(String text) {
        Toast.makeText(MiMoNewSdk.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
