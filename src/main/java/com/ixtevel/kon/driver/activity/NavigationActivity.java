/*
 * Shows a two-page intro. The pages are inflated once in initView, stored in pagers, and served by
 * an inline PagerAdapter. Selecting a page updates currentItem, replays that page's entrance
 * animations through animal, and recolours the dot row. Every touch passes through gestureDetector
 * first, which lets a long left fling on the last page leave. That fling, the start button and the
 * back key all call goToMainActivity, which opens LoginActivity and finishes this screen.
 */
package com.ixtevel.kon.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

import java.util.ArrayList;

public class NavigationActivity extends BaseActionBarNoBackActivity {

    private ViewPager viewPager;
    private Button start;
    private ImageView icFlash;
    private ImageView icPhoto;
    private ImageView icWord;
    private RelativeLayout planeLayout;

    private Activity activity;
    private Context context;

    // 页卡数组
    private ArrayList<View> pagers;
    // 定位小圆点
    private ImageView[] imageViews;
    // 包裹小圆点的viewGroup
    private ViewGroup dotGroup;

    // 记录当前的第几页
    private int currentItem = 0;

    /**
     * Fed from dispatchTouchEvent, so it sees touches before the ViewPager does.
     */
    private GestureDetector gestureDetector;

    /**
     * Minimum horizontal fling distance in pixels, one third of the screen width; set in initView.
     */
    private int flaggingWidth;

    private ImageView icPerson;
    private LinearLayout twoNine;
    private LinearLayout threeNine;
    private LinearLayout fiveNine;
    private LinearLayout time;
    private ImageView icChengjiu;
    private ImageView icPer;
    private ImageView icCrown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_view_pager);

        initView();

        // The pages are pre-inflated views, so instantiateItem adds the same instance each time
        // and returns it as its key. That is why isViewFromObject can use identity and destroyItem
        // only removes the view.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pagers.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pagers.get(position));
                return pagers.get(position);
            }

        };

        // 设置ViewPager的Adapter
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // The page change listener fires on a page change, and the pager starts on page 0, so page
        // 0's animations are started directly here.
        animal(0);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });

    }


    /**
     * imageViews is sized from pagers before initDot fills it, so pages must be added first. The
     * start button lives in the second page's layout.
     */
    private void initView() {
        context = getApplicationContext();
        activity = this;

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        dotGroup = (ViewGroup) findViewById(R.id.dot_group);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View view1 = layoutInflater.inflate(R.layout.navigation_view1, null);
        planeLayout = (RelativeLayout) view1.findViewById(R.id.plane_layout);
        icFlash = (ImageView) view1.findViewById(R.id.ic_flash);
        icPhoto = (ImageView) view1.findViewById(R.id.ic_photo);
        icWord = (ImageView) view1.findViewById(R.id.ic_word);

        View view2 = layoutInflater.inflate(R.layout.navigation_view2, null);
        icPerson = (ImageView) view2.findViewById(R.id.person);
        icCrown = (ImageView) view2.findViewById(R.id.ic_crown);
        icChengjiu = (ImageView) view2.findViewById(R.id.ic_chengjiu);
        icPer = (ImageView) view2.findViewById(R.id.ic_per);
        twoNine = (LinearLayout) view2.findViewById(R.id.two_nine);
        threeNine = (LinearLayout) view2.findViewById(R.id.three_nine);
        fiveNine = (LinearLayout) view2.findViewById(R.id.five_nine);
        time = (LinearLayout) view2.findViewById(R.id.time);
        start = (Button) view2.findViewById(R.id.start);

        pagers = new ArrayList<>();
        pagers.add(view1);
        pagers.add(view2);

        imageViews = new ImageView[pagers.size()];

        // The width is read from the default display. For example, 1080 px gives a flaggingWidth
        // of 360.
        gestureDetector = new GestureDetector(new GuideViewTouch());
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        flaggingWidth = dm.widthPixels / 3;

        initDot();
    }

    /**
     * When the detector consumes a gesture (the exit fling), the event is rewritten to
     * ACTION_CANCEL. The pager and page views then drop the gesture instead of also acting on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            e.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(e);
    }

    private void initDot() {
        dotGroup.removeAllViews();

        LinearLayout.LayoutParams llParams;

        // With a single page no dots are drawn and imageViews stays all null, which is why
        // onPageSelected repeats the size check. Dot 0 starts white because page 0 is shown first.
        if (pagers.size() > 1) {
            for (int i = 0; i < pagers.size(); i++) {
                llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                llParams.setMargins(40, 0, 0, 0);

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(8, 8));

                imageViews[i] = imageView;


                // 默认主色为选中色
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.bg_navi_dot_white_oval);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.bg_navi_dot_blue_oval);
                }

                dotGroup.addView(imageViews[i], llParams);
            }
        }
    }

    /**
     * tag is the page index. Page 0 zooms the flash and word images in, fades in the photo, and
     * after 1500 ms, the length of the photo fade, shows and rotates the plane. Page 1 drops in
     * the person and fades in the other views over 2000 ms. Other indices do nothing.
     */
    private void animal(int tag) {
        switch (tag) {
            case 0:
                Animation flash = AnimationUtils.loadAnimation(this, R.anim.scalate_short);
                icFlash.setVisibility(View.VISIBLE);
                icFlash.startAnimation(flash);

                icPhoto.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(1500).playOn(icPhoto);
                final Animation plane = AnimationUtils.loadAnimation(this, R.anim.navi_rotate);
                // The Handler is created on the UI thread, so the delayed run is posted to the
                // main looper and can touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        planeLayout.setVisibility(View.VISIBLE);
                        planeLayout.startAnimation(plane);
                    }
                }, 1500);

                Animation word = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate);
                icWord.setVisibility(View.VISIBLE);
                icWord.startAnimation(word);
                break;
            case 1:
                // The drop animation waits for the next layout pass so that icPerson has its size.
                // The listener removes itself first so it fires once per call.
                icPerson.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        icPerson.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        YoYo.with(Techniques.DropOut).duration(2000).playOn(icPerson);
                    }
                });
                Animation chengjiu = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate);
                icChengjiu.setVisibility(View.VISIBLE);
                icChengjiu.startAnimation(chengjiu);
                icPer.setVisibility(View.VISIBLE);
                // One Animation object drives both icChengjiu and icPer, so they move in step.
                icPer.startAnimation(chengjiu);
                twoNine.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000).playOn(twoNine);
                threeNine.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000).playOn(threeNine);
                fiveNine.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000).playOn(fiveNine);
                time.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).duration(2000).playOn(time);
                // 人物皇冠贴图
                YoYo.with(Techniques.FadeIn).duration(2000).playOn(icCrown);
            default:
                break;
        }
    }

    /**
     * Despite its name, this opens LoginActivity. Finishing afterwards keeps the intro off the
     * back stack.
     */
    private void goToMainActivity() {
        StartActivityUtil.start(activity, LoginActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        goToMainActivity();
    }

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only on the last page. The fling must be more horizontal than vertical and move left
            // by at least flaggingWidth: with 360, going from x=800 to x=300 (500) exits, while a
            // 200 px move or a rightward fling returns false and lets the pager handle it.
            if (currentItem == pagers.size() - 1) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) && (((e1.getX() - e2.getX()) <= -flaggingWidth) || (e1.getX() - e2.getX()) >= flaggingWidth)) {
                    if ((e1.getX() - e2.getX()) >= flaggingWidth) {
                        goToMainActivity();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // currentItem is what the fling check reads. animal runs on every selection, so
            // returning to a page replays its animations.
            currentItem = arg0;
            animal(arg0);
            // 根据滑动到的页数，更换小圆点的主色
            if (pagers.size() > 1) {
                // The selected dot is set white and every other dot blue; the selected one is set
                // again on each pass, with the same result.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[arg0].setBackgroundResource(R.drawable.bg_navi_dot_white_oval);
                    if (arg0 != i) {
                        imageViews[i].setBackgroundResource(R.drawable.bg_navi_dot_blue_oval);
                    }
                }
            }
        }
    }
}
