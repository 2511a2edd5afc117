/*
 * Opens the shared help screen on the help catalogue page: the page address and a tag are written
 * into this screen's own launching intent before the parent's onCreate runs.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;

import com.ixtevel.kon.driver.ui.activity.HelpActivity;
import com.ixtevel.kon.driver.utils.ConfigUtil;

/**
 * 帮助: 用帮助页显示帮助目录（旧版“关于”页的一行打开它）
 */
public class AppHelpActivity extends HelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", ConfigUtil.wwwPrefix(this) + "/static/app/android/help_zjb_catalog.html");
        getIntent().putExtra("tag", "/in/androidD/help/help");
        // Called last so both extras are already on the intent when the parent's setup reads it.
        super.onCreate(savedInstanceState);
    }
}
