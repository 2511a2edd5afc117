/*
 * Builds an expandable menu anchored to a corner or edge of this layout. init first enlarges this
 * layout. It then stacks one image-wrapping LinearLayout per item inside a full-size inner layout,
 * and puts a cross image in a second inner layout at the same anchor. A SatelliteAnimation built
 * on the item layout plays the open and close effects while the cross rotates to match. Tapping
 * the cross container, calling expand or collapse, or tapping an item all update the shared
 * areButtonsShowing flag. init must run before expand, collapse or setButtonsOnClickListener,
 * because the animation, the cross and the item array are only created there.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * action buttons
 */
public class SatelliteMenuLayout extends RelativeLayout {


    /**
     * Kept so init can build child views and decode the first item image after construction.
     */
    private Context context;
    /**
     * One wrapper per item image, indexed like init's res array; it stays null until init runs,
     * which setButtonsOnClickListener checks.
     */
    private LinearLayout[] lls;
    private SatelliteAnimation animation;

    private ImageView cross;
    /**
     * True while the items are expanded; the cross click handler reads it to pick a direction, and
     * isShow exposes it.
     */
    private boolean areButtonsShowing;
    /**
     * Cross rotation time in milliseconds for each open or close; init replaces it with its
     * argument.
     */
    private int duration = 300;

    private boolean hasInit = false;


    public SatelliteMenuLayout(Context context) {
        super(context);
        areButtonsShowing = false;
        this.context = context;
    }

    public SatelliteMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        areButtonsShowing = false;
        this.context = context;
    }

    public SatelliteMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        areButtonsShowing = false;
        this.context = context;
    }

    /**
     * Position codes: 1 bottom right, 2 bottom center, 3 bottom left, 4 left center,
     * 5 top left, 6 top center, 7 top right, 8 right center, any other bottom center.
     *
     * @param res      menu item images
     * @param src      cross image
     * @param location position code
     * @param radius   radius of the menu
     * @param duration rotation duration of the cross
     */
    public void init(int[] res, int src, byte location, int radius, int duration) {
        this.duration = duration;
        // These defaults match code 2, so any code outside 1 to 8 anchors at bottom center. The
        // same pair of rules is applied to the item wrappers, the item container and the cross
        // container.
        int mainRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        int minorRule = RelativeLayout.CENTER_HORIZONTAL;

        if (location == 1) {
            mainRule = RelativeLayout.ALIGN_PARENT_RIGHT;
            minorRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else if (location == 2) {
            mainRule = RelativeLayout.CENTER_HORIZONTAL;
            minorRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else if (location == 3) {
            mainRule = RelativeLayout.ALIGN_PARENT_LEFT;
            minorRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else if (location == 4) {
            mainRule = RelativeLayout.ALIGN_PARENT_LEFT;
            minorRule = RelativeLayout.CENTER_VERTICAL;
        } else if (location == 5) {
            mainRule = RelativeLayout.ALIGN_PARENT_LEFT;
            minorRule = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (location == 6) {
            mainRule = RelativeLayout.CENTER_HORIZONTAL;
            minorRule = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (location == 7) {
            mainRule = RelativeLayout.ALIGN_PARENT_RIGHT;
            minorRule = RelativeLayout.ALIGN_PARENT_TOP;
        } else if (location == 8) {
            mainRule = RelativeLayout.ALIGN_PARENT_RIGHT;
            minorRule = RelativeLayout.CENTER_VERTICAL;
        }


        // The cast assumes this view already carries RelativeLayout params, so it must sit in a
        // RelativeLayout before init. Only res[0] is decoded, so res needs at least one entry, and
        // the size below is computed from the first image alone.
        RelativeLayout.LayoutParams selfparams = (LayoutParams) getLayoutParams();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res[0]);

        // centered horizontally: the menu spreads to both sides, so twice the width is needed
        if (location == 2 || location == 6) {
            // Only a fixed pixel size is grown; MATCH_PARENT and WRAP_CONTENT are left alone.
            // Example: radius 200 and a 60 px wide image need (60 + 220) * 2 = 560, so a width of
            // 400 becomes 560.
            if (selfparams.width != RelativeLayout.LayoutParams.MATCH_PARENT && selfparams.width != RelativeLayout.LayoutParams.WRAP_CONTENT && selfparams.width < (bitmap.getWidth() + radius + radius * 0.1) * 2.0) {
                selfparams.width = (int) ((radius * 1.1 + (double) bitmap.getWidth()) * 2.0);
            }
        } else if (selfparams.width != RelativeLayout.LayoutParams.MATCH_PARENT && selfparams.width != RelativeLayout.LayoutParams.WRAP_CONTENT &&
                selfparams.width < bitmap.getWidth() + radius + radius * 0.1) {
            // For codes other than 2 and 6 the menu spreads to one side only, so with the same
            // numbers 60 + 220 = 280 px is enough.
            selfparams.width = (int) (radius * 1.1 + (double) bitmap.getWidth());
        }

        // centered vertically: the menu spreads up and down, so twice the height is needed
        if (location == 4 || location == 8) {
            // Same rule as for width, applied to the height for codes 4 and 8, the vertically
            // centered positions.
            if (selfparams.height != RelativeLayout.LayoutParams.MATCH_PARENT && selfparams.height != RelativeLayout.LayoutParams.WRAP_CONTENT && selfparams.height < (bitmap.getHeight() + radius + radius * 0.1) * 2.0) {
                selfparams.height = (int) ((radius * 1.1 + (double) bitmap.getHeight()) * 2.0);
            }
        } else if (selfparams.height != RelativeLayout.LayoutParams.MATCH_PARENT && selfparams.height != RelativeLayout.LayoutParams.WRAP_CONTENT &&
                selfparams.height < bitmap.getHeight() + radius + radius * 0.1) {
            selfparams.height = (int) (radius * 1.1 + (double) bitmap.getHeight());
        }

        // Reassigning the params makes the enlarged size take effect on the next layout pass.
        this.setLayoutParams(selfparams);


        RelativeLayout rl1 = new RelativeLayout(context);
        RelativeLayout rl2 = new RelativeLayout(context);
        lls = new LinearLayout[res.length];
        for (int i = 0; i < res.length; i++) {
            ImageView img = new ImageView(context);
            img.setImageResource(res[i]);
            LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(llps);
            lls[i] = new LinearLayout(context);
            // Item i gets id i + 100, so each wrapper has a distinct id, and that id is what a
            // click listener later sees.
            lls[i].setId(i + 100);
            lls[i].addView(img);
            LayoutParams rlps = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlps.alignWithParent = true;
            rlps.addRule(mainRule, RelativeLayout.TRUE);
            rlps.addRule(minorRule, RelativeLayout.TRUE);

            lls[i].setLayoutParams(rlps);
            // Every item starts hidden and sits on the same anchor as the others; the items reach
            // the animation object only through rl1.
            lls[i].setVisibility(View.INVISIBLE);
            rl1.addView(lls[i]);

        }
        LayoutParams rlps1 = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlps1.alignWithParent = true;
        rlps1.addRule(mainRule, RelativeLayout.TRUE);
        rlps1.addRule(minorRule, RelativeLayout.TRUE);
        rl1.setLayoutParams(rlps1);
        // The cross container wraps only the cross and uses the same anchor rules, so it sits over
        // the stacked items.
        LayoutParams buttonlps = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonlps.alignWithParent = true;
        buttonlps.addRule(mainRule, RelativeLayout.TRUE);
        buttonlps.addRule(minorRule, RelativeLayout.TRUE);
        rl2.setLayoutParams(buttonlps);
        cross = new ImageView(context);
        cross.setImageResource(src);
        LayoutParams crosslps = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        crosslps.alignWithParent = true;
        crosslps.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cross.setLayoutParams(crosslps);
        rl2.addView(cross);

        animation = new SatelliteAnimation(rl1, location, radius);
        // Clicks are taken on the container, not on the cross view. The flag flips after the
        // animations start, so the next tap reverses them. The cross turns to -270 degrees when
        // opening and back to 0 when closing.
        rl2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (areButtonsShowing) {
                    animation.startAnimationsOut();
                    cross.startAnimation(SatelliteAnimation.getRotateAnimation(-270, 0, duration));
                } else {
                    animation.startAnimationsIn();
                    cross.startAnimation(SatelliteAnimation.getRotateAnimation(0, -270, duration));
                }
                areButtonsShowing = !areButtonsShowing;
            }
        });
        // One full spin over a fixed 200 ms when the menu is built, independent of the duration
        // argument.
        cross.startAnimation(SatelliteAnimation.getRotateAnimation(0, 360, 200));
        // rl2 is added after rl1, so the cross container is drawn above the items.
        addView(rl1);
        addView(rl2);
        hasInit = true;
    }

    /**
     * Mirrors the closing branch of the click handler, but it sets the flag to false rather than
     * toggling it, so calling it while already closed still plays the close animation.
     */
    public void collapse() {
        animation.startAnimationsOut();
        cross.startAnimation(SatelliteAnimation.getRotateAnimation(-270, 0, duration));
        areButtonsShowing = false;
    }

    /**
     * Opening counterpart of collapse: it always plays the open effects and sets the flag to true,
     * whatever the current state.
     */
    public void expand() {
        animation.startAnimationsIn();
        cross.startAnimation(SatelliteAnimation.getRotateAnimation(0, -270, duration));
        areButtonsShowing = true;
    }

    public boolean isInit() {
        return hasInit;
    }

    public boolean isShow() {
        return areButtonsShowing;
    }

    /**
     * Does nothing before init, because lls is still null then. Each item click first closes the
     * menu and then forwards the tapped wrapper LinearLayout, so l sees the ids from 100 upward
     * rather than the inner ImageView.
     */
    public void setButtonsOnClickListener(final OnClickListener l) {
        if (null != lls) {
            for (LinearLayout llayout : lls) {

                if (null != llayout) {
                    llayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            collapse();
                            l.onClick(view);

                        }
                    });
                }
            }
        }


    }
}
