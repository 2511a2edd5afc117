package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import org.junit.Test;

public class SmokeTest extends ScreenTestCase {
    @Test public void search() { open(TaskSearchActivity.class, new Intent()); }
    @Test public void history() { open(TaskHistoryActivity.class, new Intent()); }
    @Test public void detail() { open(TaskDetailActivity.class, new Intent().putExtra("task_id", 102L)); }
    @Test public void work() { open(TaskWorkActivity.class, new Intent()); }
    @Test public void handover() { open(TaskHandoverActivity.class, new Intent()); }
    @Test public void qrcode() { open(HandoverQrcodeActivity.class, new Intent().putExtra("task_id", 102L)); }
    @Test public void shared() { open(TaskSharedActivity.class, new Intent()); }
    @Test public void sharedSearch() { open(TaskSharedSearchActivity.class, new Intent()); }
    @Test public void capture() { open(CaptureActivity.class, new Intent()); }
    @Test public void pictureSelect() { open(PictureSelectActivity.class, new Intent().putExtra("left_count", 3)); }
    @Test public void pictureType() { open(PictureTypeActivity.class, new Intent().putExtra("task_id", 102L)); }
    @Test public void skip() { open(TaskEventSkipActivity.class, new Intent().putExtra("task_id", 102L).putExtra("event_id", 4)); }
    @Test public void skipShow() { open(TaskEventSkipShowActivity.class, new Intent().putExtra("memo", "x")); }
    @Test public void review() { open(ImageReviewActivity.class, new Intent().putExtra("url", "/x.png")); }
}
