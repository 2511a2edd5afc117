/*
 * Opens the shared help screen on the about page: the page address and a tag are written into this
 * screen's own launching intent, and only then does the parent's onCreate run.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;

import com.ixtevel.kon.driver.ui.activity.HelpActivity;
import com.ixtevel.kon.driver.utils.ConfigUtil;

/**
 * 关于我们: 用帮助页显示应用介绍（旧版“关于”页的一行打开它）
 */
public class AppAboutActivity extends HelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", ConfigUtil.wwwPrefix(this) + "/static/app/android/about_zjb.html");
        getIntent().putExtra("tag", "/in/androidD/about/about");
        // Called last so both extras are already on the intent when the parent's setup reads it.
        super.onCreate(savedInstanceState);
    }
}
