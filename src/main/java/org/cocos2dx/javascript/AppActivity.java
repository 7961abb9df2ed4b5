package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.AdManager;

/**
 * The game screen. SDKMgr reaches it through that.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity that;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        // Lays the ad layer over the game view and loads the ads.
        AdManager.getInstance();
    }
}
