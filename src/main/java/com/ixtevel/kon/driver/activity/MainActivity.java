/*
 * Main screen of a driver app: it hosts a navigation drawer and shows one page at a time in the
 * content frame. onCreate copies the stored token into StaticParams, then builds the views in a
 * fixed order: initView sets drawerArray and drawerList, initActionBar needs drawerLayout, both
 * header inits and the footer add views to drawerList, and only then does initDrawer attach the
 * adapter. Each page fragment is created once, on first use; after that, hideFragments hides every
 * existing page and the chosen one is shown again rather than replaced. Results from the camera,
 * gallery, user guide and code scanner arrive in onActivityResult by request code. Finished photo
 * uploads reach the avatar view through handler on the main thread.
 */
package com.ixtevel.kon.driver.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.adapter.DrawerAdapter;
import com.ixtevel.kon.driver.application.ExitApplication;
import com.ixtevel.kon.driver.base.UploadCallBack;
import com.ixtevel.kon.driver.fragment.AboutUsFragment;
import com.ixtevel.kon.driver.fragment.MyTaskFragment;
import com.ixtevel.kon.driver.fragment.OneKeyFragment;
import com.ixtevel.kon.driver.fragment.ServiceInfoFragment;
import com.ixtevel.kon.driver.handler.DrawerHeaderHandler;
import com.ixtevel.kon.driver.handler.DrawerHeaderTaskHandler;
import com.ixtevel.kon.driver.service.MonitorTaskService;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.ExitUtil;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.HandoverUtil;
import com.ixtevel.kon.driver.utils.LogoutUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.SettingNickname;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UploadUtil;
import com.ixtevel.kon.driver.utils.VersionCheckUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.LoginTypeUtil;
import com.ixtevel.kon.driver.utils.sp.UserProfileUtil;
import com.ixtevel.kon.driver.view.CircleImageView;
import com.ixtevel.kon.driver.view.SelectDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActionBarNoBackActivity {

    /**
     * Menu labels chosen in initView by loginType; initDrawer copies them into drawerStrList for
     * the adapter.
     */
    private String[] drawerArray;

    private RelativeLayout signLayout, authLayout;

    private ArrayList<String> drawerStrList;

    private DrawerAdapter drawerAdapter;

    private DrawerLayout drawerLayout;

    private ListView drawerList;

    private RelativeLayout headView, headViewTask;

    private RelativeLayout footView;

    private TextView pendingNumber;

    private TextView transferNumber;

    private TextView finishedNumber;

    private DrawerHeaderTaskHandler drawerHeaderTaskHandler;

    /**
     * Title of the page now shown; onDrawerClosed applies it again, because onDrawerOpened
     * replaces the toolbar title while the drawer is open.
     */
    private CharSequence title;

    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Backs getInstance; set first in onCreate and cleared in onDestroy only if it still points at
     * this activity.
     */
    private static MainActivity mainActivity;

    /**
     * Holds the application context, not the activity, so preference reads and toasts do not
     * depend on this screen's lifetime.
     */
    private Context context;

    public static Activity instance;

    private TextView drawerHeaderPhone;

    private TextView drawerHeaderAuthPhone;

    private TextView drawerHeaderNickname;

    private EditText drawerHeaderSetting;

    private TextView drawerFooter;

    private Button oneKey;

    private DrawerHeaderHandler drawerHeaderHandler;

    private CircleImageView userPic;

    private Button drawerHeaderReg;

    private Button drawerHeaderOk;

    public Fragment myTaskFragment;

    private Fragment serviceInfoFragment;

    private Fragment oneKeyFragment;

    private Fragment truckTrackFragment;

    private Fragment aboutUsFragment;

    /**
     * Stays 0 when no login type is stored. A value of 1 selects the user menu and the editable
     * profile header; any other value selects the truck menu and the auth-code header.
     */
    private int loginType;

    private ImageButton scan = null;

    Toolbar toolbar;

    private ImageButton drawerButton;

    /**
     * 编辑昵称时使用的输入法管理
     */
    private InputMethodManager inputManager;

    /**
     * Set once the nickname TextWatcher is attached, because the nickname click listener that
     * attaches it can run many times.
     */
    private boolean nicknameWatcherAdded = false;

    /**
     * Returns the most recently created MainActivity, or null when none is alive.
     */
    public static MainActivity getInstance() {
        if (mainActivity != null) {
            return mainActivity;
        }
        return null;
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * userPic whatever thread the upload callback uses.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // The path is the compressed local file that was uploaded, so the avatar updates from
            // disk without downloading it again.
            String path = msg.getData().getString("path");
            Bitmap bmp = BitmapFactory.decodeFile(path);
            userPic.setImageBitmap(bmp);
            ToastUtil.showShortToast(context, "头像已上传！");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application context is taken before the token read below and the map SDK initialisation,
        // which both use it.
        context = getApplicationContext();

        // Copies the saved token and user id into StaticParams; uploadPhoto prefers
        // StaticParams.access_token and reads storage only when it is null.
        if (AccessTokenUtil.readAccessToken(context) != null) {
            StaticParams.access_token = AccessTokenUtil.readAccessToken(context)
                    .getAccess_token();
            StaticParams.USER_ID = AccessTokenUtil.readAccessToken(context)
                    .getUid();
        }

        mainActivity = this;
        // Runs before setContentView so the map SDK is initialised before any layout or fragment
        // can create its views.
        SDKInitializer.initialize(context);

        setContentView(R.layout.activity_main);

        ExitApplication.getInstance().addActivity(this);

        VersionCheckUtil versionCheckUtil = new VersionCheckUtil(this);
        // The true argument is passed straight to VersionCheckUtil.check, which checks for a newer
        // app version as the screen opens.
        versionCheckUtil.check(true);

        instance = this;
        // 初始化左侧抽屉
        initView();
        // 初始化ActionBar
        initActionBar();
        // 设置文件主页面默认显示第一项——我的任务
        selectItem(1);
        // 初始化侧边栏列表头
        initListViewHeader();
        // Headers are added profile first, then task, so in the drawer list the profile header is
        // position 0 and the task header is position 1.
        initListViewHeaderTask();
        // 初始化侧边栏列表尾
        initListViewFooter();
        // 初始化抽屉中列表
        initDrawer();
        // If GPS is off, the user is asked to turn it on once per creation of the screen.
        if (!GPSUtil.isOpen(context) && this != null) {
            GPSUtil.openGpsDialog(this);
        }
    }

    private void initView() {

        context = getApplicationContext();

        // The stored login type is read twice. loginType keeps its default 0 when nothing is
        // stored.
        if (LoginTypeUtil.readLoginType(context) != null) {
            loginType = LoginTypeUtil.readLoginType(context)
                    .getLoginType();

        }

        if (loginType == 1) {
            // 设置侧滑菜单相关
            drawerArray = getResources().getStringArray(
                    R.array.drawer_array_user);

        } else {
            // 设置侧滑菜单相关
            drawerArray = getResources().getStringArray(
                    R.array.drawer_array_truck);

        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // The drawer takes 80% of the screen width; for example, a 1080-pixel-wide screen gives
        // 1080 × 0.8 = 864 pixels.
        drawerList.getLayoutParams().width = (int) (screenWidth * 0.8);

    }

    /**
     * Runs after all headers and the footer are added; older ListView versions require
     * addHeaderView and addFooterView before setAdapter.
     */
    private void initDrawer() {

        // 设置左抽屉阴影
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);

        // 设置侧边栏中内容
        drawerStrList = new ArrayList<String>();
        for (int i = 0; i < drawerArray.length; i++) {
            drawerStrList.add(drawerArray[i]);
        }
        drawerAdapter = new DrawerAdapter(context);
        drawerAdapter.appendToList(drawerStrList);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        // Right after registration, on API levels above 10, the drawer opens and the user guide
        // starts with request code 55; a RESULT_OK there shows the one-key page.
        if (StaticParams.isReg && Build.VERSION.SDK_INT > 10) {
            drawerLayout.openDrawer(GravityCompat.START);
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, UserGuideActivity.class);
            startActivityForResult(intent, 55);
        }
    }

    private void initActionBar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle links the toolbar's drawer icon to drawerLayout and handles the open and
        // close callbacks.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            // Closing the drawer ends any nickname edit: the keyboard is hidden, the label returns
            // in place of the editor and OK button, and the label and phone are refreshed from the
            // stored profile.
            public void onDrawerClosed(View view) {
                setTitle(title);
                if (inputManager != null) {
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(
                                drawerHeaderSetting.getWindowToken(), 0);
                    }
                }
                drawerHeaderNickname.setVisibility(View.VISIBLE);
                drawerHeaderSetting.setVisibility(View.GONE);
                drawerHeaderOk.setVisibility(View.GONE);
                if (UserProfileUtil.readUserProfile(context) != null) {
                    // A stored profile with no nickname shows a prompt asking the user to enter
                    // one.
                    if (UserProfileUtil.readUserProfile(context).getNickname() == null) {
                        drawerHeaderNickname.setText("请输入您的昵称");

                    } else {
                        drawerHeaderNickname
                                .setText(UserProfileUtil.readUserProfile(context)
                                        .getNickname());

                    }
                    drawerHeaderPhone.setText(UserProfileUtil
                            .readUserProfile(context).getMobile());

                }
            }

            public void onDrawerOpened(View drawerView) {
                setTitle("物流控（足迹版）");
            }
        };

        // syncState sets the icon to match the drawer's current state; setDrawerListener then
        // sends drawer events to the toggle.
        actionBarDrawerToggle.syncState();

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
    }

    private void initListViewHeaderTask() {

        // Inflated with a null parent, so layout params come from the list when the view is added
        // as a header.
        headViewTask = (RelativeLayout) LayoutInflater.from(MainActivity.this)
                .inflate(R.layout.drawer_list_header_task, null);

        pendingNumber = (TextView) headViewTask.findViewById(R.id.pending_number);
        transferNumber = (TextView) headViewTask.findViewById(R.id.transfer_number);
        finishedNumber = (TextView) headViewTask.findViewById(R.id.finished_number);
        oneKey = (Button) headViewTask.findViewById(R.id.one_key);

        // Shows the one-key page through its own transaction, following the same hide-then-show
        // pattern as selectItem.
        oneKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();

                title = "秒足迹";
                hideFragments(transaction);

                if (oneKeyFragment == null) {
                    oneKeyFragment = OneKeyFragment.newInstance();
                    transaction.add(R.id.content_frame, oneKeyFragment);

                } else {
                    transaction.show(oneKeyFragment);
                    // A show() on an added fragment does not call its onResume, so it is called by
                    // hand to refresh the page each time it returns.
                    oneKeyFragment.onResume();

                }

                transaction.commit();

                setTitle(title);
                drawerLayout.closeDrawer(drawerList);

            }
        });

        // The handler gets the three count views and fills the pending, transfer and finished
        // counts through getTaskNumber.
        drawerHeaderTaskHandler = new DrawerHeaderTaskHandler(context,
                MainActivity.this, pendingNumber, transferNumber,
                finishedNumber);
        drawerHeaderTaskHandler.getTaskNumber();

        drawerList.addHeaderView(headViewTask);

    }

    private void initListViewHeader() {
        headView = (RelativeLayout) LayoutInflater.from(MainActivity.this)
                .inflate(R.layout.drawer_list_header, null);

        userPic = (CircleImageView) headView.findViewById(R.id.drawer_header_userpic);
        drawerHeaderPhone = (TextView) headView.findViewById(R.id.drawer_header_phone);
        drawerHeaderNickname = (TextView) headView.findViewById(R.id.drawer_header_nickname);
        drawerHeaderOk = (Button) headView.findViewById(R.id.drawer_header_ok);
        drawerHeaderSetting = (EditText) headView
                .findViewById(R.id.drawer_header_setting);

        drawerHeaderAuthPhone = (TextView) headView
                .findViewById(R.id.drawer_header_auth_phone);

        drawerHeaderReg = (Button) headView.findViewById(R.id.drawer_header_reg);

        signLayout = (RelativeLayout) headView.findViewById(R.id.signin);
        authLayout = (RelativeLayout) headView.findViewById(R.id.authcode);

        // Login type 1 gets the avatar picker and nickname editing. Other types get the auth-code
        // layout with only the phone and the register button.
        if (loginType == 1) {
            signLayout.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.GONE);

            userPic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final SelectDialog selectDialog = new SelectDialog(
                            MainActivity.this);
                    selectDialog.setNegativeButton(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            selectDialog.dismiss();

                        }
                    });
                    selectDialog.setTakeOneButton(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            selectDialog.dismiss();
                            try {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Throws IOException when the image file cannot be created; that
                                // case shows a toast and no camera is launched.
                                File f = PictureUtil.createImageFile();
                                Uri uri = Uri.fromFile(f);
                                intent.putExtra("orientation", 0);
                                // The camera writes the full image to this file and not into the
                                // result Intent; onActivityResult for code 11 compresses
                                // PictureUtil.currentPhotoPath, so that path must name this file.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 11);
                            } catch (IOException e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast(context, "无法创建照片文件，请检查存储！");

                            }

                        }

                    });

                    selectDialog.setTakeTwoButton(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            selectDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this,
                                    SelectPicActivity.class);
                            intent.putExtra("source", 0);
                            // The picker returns the chosen image path in the "path" extra,
                            // handled under request code 33.
                            startActivityForResult(intent, 33);
                            ActivityTransitionUtil
                                    .startActivityTransition(MainActivity.this);
                        }
                    });

                }
            });

            drawerHeaderNickname.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Swaps the nickname label for the editor. The editor is filled and the
                    // keyboard shown only when a nickname is already stored; otherwise the editor
                    // starts as it was.
                    drawerHeaderNickname.setVisibility(View.GONE);
                    drawerHeaderSetting.setVisibility(View.VISIBLE);

                    inputManager = (InputMethodManager) drawerHeaderSetting
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);

                    if (UserProfileUtil.readUserProfile(context) != null) {
                        if (UserProfileUtil.readUserProfile(context)
                                .getNickname() != null) {
                            drawerHeaderOk.setVisibility(View.VISIBLE);
                            drawerHeaderSetting.setText(drawerHeaderNickname
                                    .getText().toString());
                            drawerHeaderSetting.setFocusable(true);
                            drawerHeaderSetting.setFocusableInTouchMode(true);
                            drawerHeaderSetting.requestFocus();
                            drawerHeaderSetting
                                    .setSelection(drawerHeaderSetting.getText()
                                            .length());
                            inputManager.showSoftInput(drawerHeaderSetting, 0);

                        }
                    }

                    // Replaced on each click, so only one OK listener is ever attached;
                    // SettingNickname gets the editor, button and input manager to save the value
                    // and end editing.
                    drawerHeaderOk.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            SettingNickname.settingNickname(MainActivity.this,
                                    context, drawerHeaderSetting, drawerHeaderOk,
                                    inputManager);

                        }
                    });

                    // addTextChangedListener adds a listener each time it is called, so the flag
                    // stops repeated clicks from stacking watchers.
                    if (!nicknameWatcherAdded) {
                    nicknameWatcherAdded = true;
                    drawerHeaderSetting.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            // The OK button is visible only while the editor holds at least one
                            // character, so an empty nickname cannot be submitted.
                            if (s.length() > 0) {
                                drawerHeaderOk.setVisibility(View.VISIBLE);
                            } else {
                                drawerHeaderOk.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    });
                    }
                }
            });

            // The handler loads the profile into the nickname, phone, avatar and register button
            // views passed here.
            drawerHeaderHandler = new DrawerHeaderHandler(context,
                    MainActivity.this, drawerHeaderNickname, drawerHeaderPhone,
                    userPic, drawerHeaderReg);
            drawerHeaderHandler.getUserProfile();

        } else {
            signLayout.setVisibility(View.GONE);
            authLayout.setVisibility(View.VISIBLE);

            // No nickname view is passed for this login type; the phone goes to the auth-code
            // layout's phone field.
            drawerHeaderHandler = new DrawerHeaderHandler(context,
                    MainActivity.this, null, drawerHeaderAuthPhone, userPic,
                    drawerHeaderReg);
            drawerHeaderHandler.getUserProfile();
            drawerHeaderReg.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Does nothing until a profile is stored, since the mobile number below comes
                    // from it.
                    if (UserProfileUtil.readUserProfile(context) == null) {
                        return;
                    }
                    System.out.println(drawerHeaderReg.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", UserProfileUtil
                            .readUserProfile(context).getMobile());
                    // Status 0 opens registration with the mobile number. Any other status clears
                    // the token, opens login with the number and finishes this screen.
                    if (UserProfileUtil.readUserProfile(context).getStatus() == 0) {
                        System.out.println(drawerHeaderReg.getText().toString());
                        StartActivityUtil.start(MainActivity.this,
                                RegisterActivity.class, bundle);

                    } else {
                        AccessTokenUtil.clear(context);
                        StartActivityUtil.start(MainActivity.this,
                                LoginActivity.class, bundle);
                        finish();
                    }
                }
            });

        }

        // 为侧滑菜单列表设置头部
        drawerList.addHeaderView(headView);

    }

    private void initListViewFooter() {
        footView = (RelativeLayout) LayoutInflater.from(MainActivity.this)
                .inflate(R.layout.drawer_list_footer, null);

        drawerFooter = (TextView) footView.findViewById(R.id.drawer_footer);

        drawerFooter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:4001234567"));
                startActivity(intent);
            }
        });

        // List footers need AbsListView.LayoutParams; the 50 dp height is converted to pixels for
        // this screen's density.
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 50)));
        drawerList.addFooterView(footView);

    }

    /*
     * Only the known page titles are shown in the toolbar.
     */
    @Override
    public void setTitle(CharSequence titleStr) {

        // super.setTitle is never called, so the activity's own title stays as it is, and any
        // string outside this set leaves the toolbar unchanged.
        if (titleStr.equals("物流控（足迹版）") || titleStr.equals("我的任务")
                || titleStr.equals("行车轨迹") || titleStr.equals("定位服务")
                || titleStr.equals("秒足迹") || titleStr.equals("关于我们")) {
            toolbar.setTitle(titleStr);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each static is cleared only if it still refers to this object, so a newer MainActivity
        // that is already set is not wiped.
        if (mainActivity == this) {
            mainActivity = null;
        }
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Passes the raw list position, header views included, to selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    /**
     * Positions count both headers: 1 (task header) shows my tasks, 2 location service, 3 opens
     * contact info, 4 about us, 5 logs out. Position 0 (profile header) changes nothing. onCreate
     * calls this with 1 to show the task page first.
     */
    public void selectItem(int position) {
        // 定义FragmentTransaction事务
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (position) {
            case 1:
                title = "我的任务";

                hideFragments(transaction);

                if (myTaskFragment == null) {
                    myTaskFragment = new MyTaskFragment();
                    transaction.add(R.id.content_frame, myTaskFragment);
                } else {
                    transaction.show(myTaskFragment);
                }

                break;

            case 2:
                title = "定位服务";

                hideFragments(transaction);

                if (serviceInfoFragment == null) {
                    serviceInfoFragment = new ServiceInfoFragment();
                    transaction.add(R.id.content_frame, serviceInfoFragment);

                } else {
                    transaction.show(serviceInfoFragment);

                }

                break;
            case 3:
                drawerLayout.closeDrawer(drawerList);
                // Opens a separate activity, so this case makes no fragment change.
                StartActivityUtil.start(mainActivity, ContactInfoActivity.class);

                break;
            case 4:
                title = "关于我们";

                hideFragments(transaction);

                if (aboutUsFragment == null) {
                    aboutUsFragment = new AboutUsFragment();
                    transaction.add(R.id.content_frame, aboutUsFragment);

                } else {
                    transaction.show(aboutUsFragment);

                }

                break;
            case 5:

                // Logout makes no fragment change, yet falls through to the commit below with an
                // empty transaction and the previous title.
                LogoutUtil.logout(context, this);
                break;

        }

        // Positions 0 and 3 leave the page and the drawer as they are. Every other position, even
        // one with no case, commits the transaction, marks the row checked, applies the title and
        // closes the drawer.
        if (position != 0 && position != 3) {
            transaction.commit();

            // 更新侧边栏选中项，方便列表内容滚动时选中的项能与之保持一致.
            drawerList.setItemChecked(position, true);
            setTitle(title);
            drawerLayout.closeDrawer(drawerList);
        }

    }

    /**
     * Every existing page fragment is hidden before one is shown, so only one is visible in
     * content_frame. Fragments still null have never been added and are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (myTaskFragment != null) {
            transaction.hide(myTaskFragment);
        }
        if (serviceInfoFragment != null) {
            transaction.hide(serviceInfoFragment);
        }

        if (oneKeyFragment != null) {
            transaction.hide(oneKeyFragment);

        }

        if (aboutUsFragment != null) {
            transaction.hide(aboutUsFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收拍照信息
        if (requestCode == 11
                && resultCode == RESULT_OK) {
            // Compresses the photo the camera wrote to PictureUtil.currentPhotoPath; a null result
            // means nothing is uploaded.
            String compressPicPath = PictureUtil
                    .compressPicture(PictureUtil.currentPhotoPath);

            if (compressPicPath != null) {

                uploadPhoto(compressPicPath);
            }

        }
        // 接收从相册中返回的结果
        if (requestCode == 33
                && resultCode == RESULT_OK) {

            // The picker puts the local path under the "path" extra; with no extras bundle,
            // nothing is uploaded.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String localPicPath = bundle.getString("path");
                String compressPicPath = PictureUtil
                        .compressPicture(localPicPath);

                if (compressPicPath != null) {
                    uploadPhoto(compressPicPath);

                }
            }
        }

        // The user guide finished with RESULT_OK, so the one-key page is shown.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();

            title = "秒足迹";
            hideFragments(transaction);

            if (oneKeyFragment == null) {
                oneKeyFragment = OneKeyFragment.newInstance();
                transaction.add(R.id.content_frame, oneKeyFragment);

            } else {
                transaction.show(oneKeyFragment);

            }
            // commitAllowingStateLoss is used because onActivityResult can run before the activity
            // is resumed, after its state was saved, where a plain commit would throw
            // IllegalStateException.
            transaction.commitAllowingStateLoss();
            setTitle(title);
            drawerLayout.closeDrawer(drawerList);
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            String taskid = data.getStringExtra("taskId");
            String type = data.getStringExtra("type");
            String chcode = data.getStringExtra("chcode");
            // A scan counts as a match only when taskId, type and chcode are all present. The task
            // detail screen then opens with request code 200, or else a mismatch toast is shown.
            if ((taskid != null) && (type != null) && (chcode != null)) {
                Intent intent=new Intent(MainActivity.this,HandoverTaskInfoActivity.class);
                intent.putExtra("taskid", taskid);
                intent.putExtra("type", type);
                intent.putExtra("chcode", chcode);
                startActivityForResult(intent,200);
            } else {
                ToastUtil.showShortToast(this, "扫描结果不匹配");
            }

        }

    }

    private void uploadPhoto(final String path) {
        // The upload starts only when a network is available; otherwise the user is told to check
        // the connection.
        if (!NetWorkUtil.isNetworkAvailable(context)) {

            ToastUtil.showShortToast(context, "网络不可用，请检查网络连接！");

        } else {
            UploadUtil uploadUtil = new UploadUtil(context);
            uploadUtil.setOnUploadListener(new UploadCallBack() {

                @Override
                public void onUploadProcess(int uploadSize) {
                }

                @Override
                public void onUploadDone(int responseCode, String message) {

                    // The callback passes the local path through a Message to handler, which shows
                    // the image on the main thread.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);

                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.sendToTarget();

                }

                @Override
                public void initUpload(int fileSize) {

                }
            });

            Map<String, String> params = new HashMap<String, String>();

            // The token from StaticParams, set in onCreate, is preferred; stored preferences are
            // read only when it is null.
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);

            } else {
                params.put("access_token", AccessTokenUtil
                        .readAccessToken(context).getAccess_token());

            }

            // The compressed file is sent as the "img" field to the user photo endpoint with the
            // token parameter, while a loading dialog is shown.
            uploadUtil.uploadFile(AlertDialogUtil.loading(this, "上传头像中..."),
                    path, "img", ApiUrl.USER_PHOTO, params);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The monitor service is checked on every resume and started only if it is not running;
        // the class name string must match MonitorTaskService's fully qualified name.
        if (!ServiceUtil.isServiceRun(context,
                "com.ixtevel.kon.driver.service.MonitorTaskService")) {
            ServiceUtil.start(context, MonitorTaskService.class);
        }

    }

    /**
     * Volatile because the timer thread in onBackPressed resets it while the main thread reads it.
     */
    private volatile int keyTime = 0;

    @Override
    public void onBackPressed() {

        // Two presses within about two seconds exit. For example, a press at 0 s shows the toast
        // and sets keyTime to 1; a press at 1.5 s exits; a press at 2.5 s finds keyTime reset to 0
        // and shows the toast again.
        if (keyTime == 0) {
            ToastUtil.showShortToast(this, "再按一次退出应用！");
            keyTime = 1;

            new Thread() {
                public void run() {

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        keyTime = 0;
                    }
                }
            }.start();
        } else {
            // The exit goes through ExitUtil.logout with the application context and this
            // activity, not through the default back handling.
            ExitUtil.logout(context, this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The scan menu item opens the scanner with request code 100; onActivityResult checks its
        // extras before opening the handover task screen.
        if (item.getItemId() == R.id.scan_code) {
            HandoverUtil.openScan(MainActivity.this, 100);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main, menu);
        // Inflates the main menu, which holds the scan_code item handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }
}
