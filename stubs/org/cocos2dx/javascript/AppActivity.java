// Stand-in for the game's activity: it does only the host's part of starting ThirdPlatform.
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.eldavo.thirdplatform.ThirdPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Forwards create, pause, resume and activity-result callbacks to the ThirdPlatform singleton
 * after each superclass call.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPlatform.getInstance().init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPlatform.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPlatform.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
