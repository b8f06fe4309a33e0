/*
 * Opens the app screen and, after base creation, passes the activity to UpdateUtil.check.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.utils.UpdateUtil;

public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateUtil.check(this);
    }
}
