/*
 * Downloads the file named by the "url" extra into a folder on external storage on a background
 * thread, with a custom progress notification. At 100% it replaces that with a completion
 * notification and opens the package installer. onStartCommand derives the file name and path,
 * posts the ongoing notification, then starts the worker. The worker reports progress to the
 * main-thread handler with what=1 and arg1 as a percentage, and reports failure with what=0. The
 * fields fullFileNamePath, rate and lastRate are written by the worker and read by the handler.
 */
package com.ixtevel.kon.driver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.utils.FileUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class DownloadService extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Serves both as the notification id and as the handler's failure message code, so case
	 * NOTIFY_ID in the handler means the download failed.
	 */
	private static final int NOTIFY_ID = 0;
	/**
	 * rate holds the last computed percentage; lastRate holds the percentage at the last posted
	 * progress update and is used to throttle updates to steps of 5.
	 */
	private int rate = 0;
	private int lastRate = 0;

	/**
	 * Static and overwritten on each start: onCreate sets it to the folder, onStartCommand to the
	 * folder plus the file name, and the handler installs from whatever it holds at completion.
	 */
	private static String fullFileNamePath;
	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int rate = msg.arg1;
				// Below 100, a fresh RemoteViews replaces the content view on each update, so only
				// the latest percentage and bar are shown.
				if (rate < 100) {

					RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
					notification.contentView = contentView;

					contentView.setTextViewText(R.id.rate, rate + "%");
					contentView.setProgressBar(R.id.progress, 100, rate, false);

				} else {
					// At 100 the file is wrapped as a file URI with the APK MIME type, used both
					// for tapping the completion notification and for launching the installer at
					// once.
					Uri uri = Uri.fromFile(new File(fullFileNamePath));
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mIntent.setDataAndType(uri, "application/vnd.android.package-archive");
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					notification = new NotificationCompat.Builder(context)
							.setSmallIcon(R.drawable.logo_small)
							.setTicker("物流控")
							.setContentTitle("下载完成")
							.setContentText("物流控已下载完毕")
							.setWhen(System.currentTimeMillis())
							.setContentIntent(contentIntent)
							.setOngoing(false)
							.build();

					// 下载完成后直接打开安装界面
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					// Starting an activity from the application context requires
					// FLAG_ACTIVITY_NEW_TASK, which is set two lines above.
					context.startActivity(intent);

					// The completion notification is still posted after this, because the notify
					// call below runs in the same handler pass.
					stopSelf();
				}
				notificationManager.notify(NOTIFY_ID, notification);

				break;
			case NOTIFY_ID:
				// Failure path: removes the progress notification and shows a short toast.
				notificationManager.cancel(NOTIFY_ID);
				ToastUtil.showShortToast(context, "下载失败，请稍后再试！");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Creates the download folder before any file is opened in it.
		fullFileNamePath = Environment.getExternalStorageDirectory()+ "/YohoMobile/";
		FileUtil.mkDir(fullFileNamePath);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	String fileName = "";
	private String downloadUrl = "";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it recreates a sticky service; with no URL to
		// fetch, the service stops at once.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		downloadUrl = intent.getStringExtra("url");

		if (downloadUrl != null) {
			// The file name is the text after the last slash, e.g. a URL ending in "/app-1.2.apk"
			// gives "app-1.2.apk"; with no URL, fileName keeps its earlier value, which is
			// initially empty.
			fileName = downloadUrl.split("/")[downloadUrl.split("/").length-1];
		}

		fullFileNamePath = Environment.getExternalStorageDirectory()+ "/YohoMobile/" + fileName;
		setUpNotification();
		startDownload();
		// START_STICKY lets the system recreate the service, and the null-intent branch above then
		// stops it.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void setUpNotification() {
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
		contentView.setTextViewText(R.id.file_name, fileName);

		Intent intent = null;
		// Tapping the progress notification opens the main screen when a token is stored,
		// otherwise the login screen.
		if (AccessTokenUtil.readAccessToken(context) != null) {
			intent = new Intent(context, MainActivity.class);
		}else{
			intent = new Intent(context, LoginActivity.class);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.statusbar_logo)
				.setTicker("物流控")
				.setContent(contentView)
				.setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis())
				.setOngoing(true)
				.build();
		notificationManager.notify(NOTIFY_ID, notification);
	}

	private void startDownload() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println(downloadUrl);
				// With no network the thread ends without sending any message, so the ongoing
				// notification stays and the service is not stopped.
				if (NetWorkUtil.isNetworkAvailable(context)) {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(downloadUrl);

					HttpResponse response = null;
					//用于写入文件的输出流
					FileOutputStream fileOutputStream = null;
					boolean finished = false;
					try {
						// The connect and read timeouts are both 3000 ms; a longer stall ends the
						// download through the timeout catches below.
						HttpConnectionParams.setConnectionTimeout(client.getParams(), 3000);
						HttpConnectionParams.setSoTimeout(client.getParams(), 3000);
						response = client.execute(get);
						StatusLine line = response.getStatusLine();
						if (line.getStatusCode() == HttpStatus.SC_OK) {
							HttpEntity entity = response.getEntity();
							// getContentLength is negative when the server sends no length; in
							// that case rate is never recomputed.
							long length = entity.getContentLength();
							Log.d("length of apk file", length+"");
							InputStream is = entity.getContent();
							//是我们的apk文件存储路径
							fileOutputStream = new FileOutputStream(fullFileNamePath);
							byte[] buf = new byte[1024];
							//读取输入流每次读取的长度
							int temp = 0;
							//相对于文件总长度已经读取的长度
							int filePostion = 0;
							while ((temp = is.read(buf)) > 0) {
								filePostion += temp;
								if (length > 0) {
									// Example: 512000 of 2048000 bytes read gives 0.25 × 100 = 25.
									rate = (int)((float)filePostion / ((float)length)*100);
								}
								//进度每增加5%才更新一次通知
								if (rate >= lastRate+5 && rate < 100) {
									Message message = handler.obtainMessage();
									message.what = 1;
									message.arg1 = rate;
									handler.sendMessage(message);
									lastRate = rate;
								}
								fileOutputStream.write(buf, 0, temp);
							}
							fileOutputStream.close();
							// Completion is declared when the byte count equals the declared
							// length, or when no length was given; a short read leaves finished
							// false.
							if (length < 0 || filePostion == length) {
								Message message = handler.obtainMessage();
								message.what = 1;
								message.arg1 = 100;
								handler.sendMessage(message);
								finished = true;
							}

						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (ConnectTimeoutException e) {
						Log.d("", "连接超时！");
					} catch (SocketTimeoutException e) {
						Log.d("", "请求超时！");
					} catch (SocketException e) {
						Log.d("", "下载失败！");
					} catch (IOException e) {
						e.printStackTrace();
					} finally{
						// Releases the connection whether or not the download succeeded.
						client.getConnectionManager().shutdown();

						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Every path that does not set finished (a non-200 status, an exception or
						// a short read) deletes the partly written file if one was opened, sends
						// the failure message and stops the service.
						if (!finished) {
							if (fileOutputStream != null) {
								new File(fullFileNamePath).delete();
							}
							handler.sendEmptyMessage(NOTIFY_ID);
							stopSelf();
						}
					}
				}

			}
		});
		thread.start();
	}
}
