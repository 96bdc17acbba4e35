// Stands in for Umeng's common SDK: PreferenceWrapper, the SDK's default preferences.
package com.umeng.commonsdk.statistics.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWrapper {
    public static SharedPreferences getDefault(Context context) {
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
    }
}
