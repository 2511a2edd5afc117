/*
 * Uploads a batch of pictures one at a time, with each PicBase status serving as queue state: 0
 * pending, 2 uploaded, 3 failed, while status 1 is only broadcast during an upload. onStartCommand
 * reads the batch from the intent and uploads the first pending item. The presenter then calls
 * showPicture or errorPicture, which mark the current item, broadcast its status with its
 * position, count it and upload the next pending item. When none is pending, a completion
 * broadcast carries the success and fail counts, and the service stops itself.
 */
package com.ixtevel.kon.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixtevel.kon.driver.contract.PictureUploadContract;
import com.ixtevel.kon.driver.model.entity.PicBase;
import com.ixtevel.kon.driver.model.entity.PicInfo;
import com.ixtevel.kon.driver.presenter.PictureUploadPresenter;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;

import java.util.List;

public class PictureService extends Service implements PictureUploadContract.View {

    private Context context;
    private PictureUploadPresenter presenter;
    /**
     * The batch is shared between onStartCommand and the presenter callbacks; position indexes the
     * item being uploaded.
     */
    private List<PicBase> list;
    private int position = 0;
    private long[] taskIds;
    private int type;
    private int successCount = 0, failCount = 0;

    private int order;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        presenter = new PictureUploadPresenter();
        presenter.init(context, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Without an intent or extras, nothing is read or uploaded.
        if (intent != null && intent.getExtras() != null) {
            list = intent.getParcelableArrayListExtra("parcelable");
            taskIds = intent.getLongArrayExtra("task_id");
            // type and order default to -1 when absent and are passed through unchanged to every
            // upload and broadcast.
            type = intent.getIntExtra("type", -1);

            order = intent.getIntExtra("order", -1);

            if (taskIds != null) {
                if (list != null && !list.isEmpty()) {
                    boolean found = false;
                    // Picks the first pending item; for example, statuses [2, 0, 0] give position
                    // 1.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStatus() == 0) {
                            position = i;
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        // The picture is compressed from its url before upload, and its time is
                        // sent formatted as "yyyy-MM-dd HH:mm:ss".
                        presenter.upload("file[]", PictureUtil.compressPicture(list.get(position).getUrl()), taskIds, type, order, list.get(position).getLat(), list.get(position).getLng(), DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", list.get(position).getTime()));
                    } else {
                        // A batch with no pending item stops at once, without a completion
                        // broadcast.
                        stopSelf();
                    }

                } else {
                    stopSelf();
                }
            }

        }
        // START_NOT_STICKY keeps the system from recreating the service on its own, since the
        // batch exists only in the start intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void showPicture(List<PicInfo> list) {

        // Marking the item as uploaded first keeps the scans below from choosing it again.
        this.list.get(position).setStatus(2);
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("status", 2);
        intent.putExtra("type", type);
        if (list != null && !list.isEmpty()) {
            // Only the first returned PicInfo is forwarded to receivers.
            intent.putExtra("pic_info", list.get(0));
        }
        intent.setAction("com.ixtevel.kon.driver.UploadPicture");
        context.sendBroadcast(intent);

        successCount++;

        boolean haveNext = false;
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).getStatus() == 0) {
                haveNext = true;
                break;
            }
        }
        // Uploads the first pending item from the start of the list; each success callback moves
        // on by one item until none is pending.
        if (haveNext) {
            for (int i = 0; i < this.list.size(); i++) {
                if (this.list.get(i).getStatus() == 0) {
                    position = i;
                    presenter.upload("file[]", PictureUtil.compressPicture(this.list.get(position).getUrl()), taskIds, type, order, this.list.get(position).getLat(), this.list.get(position).getLng(), DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", this.list.get(position).getTime()));
                    break;
                }
            }

        } else {
            // Reports totals for the whole batch, for example 3 success and 1 fail, then ends the
            // service.
            Intent badgeIntent = new Intent();
            badgeIntent.putExtra("success", successCount);
            badgeIntent.putExtra("fail", failCount);
            badgeIntent.putExtra("type", type);
            badgeIntent.setAction("com.ixtevel.kon.driver.uploadpicturecomplete");
            context.sendBroadcast(badgeIntent);
            stopSelf();
        }
    }

    @Override
    public void loadingPicture() {
        Intent intent = new Intent();
        // The item itself keeps status 0 until success or failure; only receivers see status 1.
        intent.putExtra("position", position);
        intent.putExtra("status", 1);
        intent.putExtra("type", type);
        intent.setAction("com.ixtevel.kon.driver.UploadingPicture");
        context.sendBroadcast(intent);
    }

    @Override
    public void networkErrorPicture() {

    }

    @Override
    public void errorPicture(String msg) {

        // Marking it failed keeps it from being retried by the scans below.
        list.get(position).setStatus(3);

        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("status", 3);
        intent.putExtra("type", type);
        intent.setAction("com.ixtevel.kon.driver.UploadPicture");
        context.sendBroadcast(intent);

        failCount++;

        boolean hasNext = false;
        // Only items at or after the current position are checked to decide whether the batch is
        // finished.
        for (int i = position; i < list.size(); i++) {
            if (list.get(i).getStatus() == 0) {
                hasNext = true;
                break;
            }
        }

        if (!hasNext) {
            Intent badgeIntent = new Intent();
            badgeIntent.putExtra("success", successCount);
            badgeIntent.putExtra("fail", failCount);
            badgeIntent.putExtra("type", type);
            badgeIntent.setAction("com.ixtevel.kon.driver.uploadpicturecomplete");
            context.sendBroadcast(badgeIntent);
            stopSelf();
        }

        // Picks the first pending item from the start of the list and uploads it.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == 0) {
                position = i;
                presenter.upload("file[]", PictureUtil.compressPicture(list.get(position).getUrl()), taskIds, type, order, list.get(position).getLat(), list.get(position).getLng(), DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", list.get(position).getTime()));
                break;
            }
        }


    }


}
