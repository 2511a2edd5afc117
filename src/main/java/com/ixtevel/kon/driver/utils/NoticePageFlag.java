/*
 * Keeps two one-off page notice flags in the private "notice_page_flag" preferences file. Each
 * flag reads as true until a setter stores another value.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：页面提示标志
 */
public class NoticePageFlag {

    private SharedPreferences sharedPreferences;

    private final String TASK_BATCH_OPTION = "task_batch_option";

    private final String SEARCH = "search";

    public NoticePageFlag(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = context.getSharedPreferences("notice_page_flag", 0);
    }

    public void setTaskBatchOption(boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(TASK_BATCH_OPTION, flag);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public void setSearch(boolean flag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SEARCH, flag);
        editor.apply();
    }

    public boolean getTaskBatchOption() {
        // The default of true means a fresh install, or cleared preferences, reports the flag as
        // set.
        return sharedPreferences.getBoolean(TASK_BATCH_OPTION, true);
    }

    public boolean getSearch() {
        return sharedPreferences.getBoolean(SEARCH, true);
    }
}
