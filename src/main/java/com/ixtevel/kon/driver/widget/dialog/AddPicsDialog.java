/*
 * Shows a full-screen dialog where a cancel icon spins and five picture icons fly out of it to
 * their laid-out places, each label fading in once its icon lands. onCreate calls initValues,
 * which records each icon's laid-out position through View.post and, 400 ms later, spins the
 * cancel icon and starts the five fly-out animators that read those positions. Click handlers
 * stored by the setOn...Listener setters are attached during initValues. Back, or a tap on the
 * cancel icon or boot, plays the fly-outs in reverse, spins the cancel icon again and then
 * dismisses.
 */
package com.ixtevel.kon.driver.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

public class AddPicsDialog extends Dialog {

    private RelativeLayout boot;
    private ImageView ivCancel;
    private ImageView ivCar;
    private ImageView ivOther;
    private ImageView ivPickup;
    private ImageView ivReceipt;
    private ImageView ivDelivery;

    private TextView tvCar;
    private TextView tvOther;
    private TextView tvPickup;
    private TextView tvReceipt;
    private TextView tvDelivery;

    private ObjectAnimator taIvCar;
    private ObjectAnimator taIvOther;
    private ObjectAnimator taIvPickup;
    private ObjectAnimator taIvReceipt;
    private ObjectAnimator taIvDelivery;

    private ObjectAnimator taTvCar;
    private ObjectAnimator taTvOther;
    private ObjectAnimator taTvPickup;
    private ObjectAnimator taTvReceipt;
    private ObjectAnimator taTvDelivery;

    /**
     * Alpha 0 to 1, shared by all ten icon and label animators, so reversing any of them fades its
     * view back out.
     */
    private PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0, 1);

    /**
     * Each array holds a view's laid-out x at index 0 and y at index 1, filled by the post
     * runnables in initValues; until those run, both entries are 0.
     */
    private float[] ivCancelXY = new float[2];
    private float[] ivCarXY = new float[2];
    private float[] ivOtherXY = new float[2];
    private float[] ivPickupXY = new float[2];
    private float[] ivReceiptsXY = new float[2];
    private float[] ivDeliveryXY = new float[2];

    private View.OnClickListener carListener;
    private View.OnClickListener otherListener;
    private View.OnClickListener pickupListener;
    private View.OnClickListener receiptListener;
    private View.OnClickListener deliveryListener;

    public AddPicsDialog(Context context) {
        super(context, R.style.bottom_out_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_pics);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancelling off, the framework does not close the dialog on its own; the overridden
        // onBackPressed still receives the back key and closes the dialog only after its exit
        // animation.
        setCancelable(false);
        initValues();
    }

    /**
     * Called once from onCreate: binds the views, captures their positions, schedules the entrance
     * animation and attaches the stored click listeners.
     */
    private void initValues() {
        boot = (RelativeLayout) findViewById(R.id.boot);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivCar = (ImageView) findViewById(R.id.iv_car);
        ivOther = (ImageView) findViewById(R.id.iv_other);
        ivPickup = (ImageView) findViewById(R.id.iv_pickup);
        ivReceipt = (ImageView) findViewById(R.id.iv_receipt);
        ivDelivery = (ImageView) findViewById(R.id.iv_delivery);
        tvCar = (TextView) findViewById(R.id.tv_car);
        tvOther = (TextView) findViewById(R.id.tv_other);
        tvPickup = (TextView) findViewById(R.id.tv_pickup);
        tvReceipt = (TextView) findViewById(R.id.tv_receipt);
        tvDelivery = (TextView) findViewById(R.id.tv_delivery);
        // A runnable posted to a view runs on a later main-thread pass after layout, so getX and
        // getY give the final positions the fly-outs start from.
        ivCancel.post(new Runnable() {
            @Override
            public void run() {
                ivCancelXY[0] = ivCancel.getX();
                ivCancelXY[1] = ivCancel.getY();
            }
        });

        ivCar.post(new Runnable() {
            @Override
            public void run() {
                ivCarXY[0] = ivCar.getX();
                ivCarXY[1] = ivCar.getY();
            }
        });
        ivOther.post(new Runnable() {
            @Override
            public void run() {
                ivOtherXY[0] = ivOther.getX();
                ivOtherXY[1] = ivOther.getY();
            }
        });
        ivPickup.post(new Runnable() {
            @Override
            public void run() {
                ivPickupXY[0] = ivPickup.getX();
                ivPickupXY[1] = ivPickup.getY();
            }
        });
        ivReceipt.post(new Runnable() {
            @Override
            public void run() {
                ivReceiptsXY[0] = ivReceipt.getX();
                ivReceiptsXY[1] = ivReceipt.getY();
            }
        });
        ivDelivery.post(new Runnable() {
            @Override
            public void run() {
                ivDeliveryXY[0] = ivDelivery.getX();
                ivDeliveryXY[1] = ivDelivery.getY();
            }
        });

        // The fly-out init methods read the position arrays, so the posted runnables above must
        // have run before this one; any entry not yet filled is still 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, 360);

                // Entrance spin of the cancel icon: one clockwise turn in 500 ms.
                ObjectAnimator taIvCancel = ObjectAnimator.ofPropertyValuesHolder(ivCancel, pvhR);
                taIvCancel.setDuration(500);
                taIvCancel.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // boot and the cancel icon ignore taps during the spin and get
                        // cancelClickListener only when it ends, so a tap cannot start closing the
                        // dialog while it is still opening.
                        boot.setEnabled(false);
                        ivCancel.setEnabled(false);
                        ivCancel.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        boot.setEnabled(true);
                        ivCancel.setEnabled(true);
                        boot.setOnClickListener(cancelClickListener);
                        ivCancel.setOnClickListener(cancelClickListener);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                taIvCancel.start();

                // All five fly-outs start in the same pass as the cancel spin and also last 500
                // ms, so they run side by side.
                initIvCarAnim();
                initIvOtherAnim();
                initIvPickupAnim();
                initIvReceiptsAnim();
                initIvDeliveryAnim();

            }
        }, 400);
        // These fields are read now, during onCreate; a setter called after the dialog is first
        // shown updates the field but not the icon, and an unset field leaves the icon with a null
        // listener.
        ivCar.setOnClickListener(carListener);
        ivOther.setOnClickListener(otherListener);
        ivPickup.setOnClickListener(pickupListener);
        ivReceipt.setOnClickListener(receiptListener);
        ivDelivery.setOnClickListener(deliveryListener);
    }

    /**
     * Flies the car icon out of the cancel icon to its own place while it spins and fades in, then
     * fades its label in.
     */
    private void initIvCarAnim() {
        // One counterclockwise turn that overshoots by 5 degrees and settles at -360, which looks
        // the same as 0.
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, -365, -360);
        // Keyframes: the start offset puts the icon over the cancel icon, -20 overshoots past its
        // laid-out spot, and 0 rests there. Example: cancel at x 540 and car at x 240 give 300,
        // -20, 0, so the car is drawn at 540, then 220, then 240.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", ivCancelXY[0] - ivCarXY[0], -20, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ivCancelXY[1] - ivCarXY[1], -20, 0);
        taIvCar = ObjectAnimator.ofPropertyValuesHolder(ivCar, pvhR, pvhA, pvhX, pvhY);
        taIvCar.setDuration(500);
        taIvCar.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivCar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The label animator exists only from here on, so taTvCar stays null until the
                // icon lands; onBackPressed checks for that.
                taTvCar = ObjectAnimator.ofPropertyValuesHolder(tvCar, pvhA);
                taTvCar.setDuration(300);
                taTvCar.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        taIvCar.start();
    }

    private void initIvOtherAnim() {
        // Same fly-out as the car icon, but it turns clockwise and overshoots to the right (+20 in
        // x).
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, 365, 360);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", ivCancelXY[0] - ivOtherXY[0], 20, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ivCancelXY[1] - ivOtherXY[1], -20, 0);
        taIvOther = ObjectAnimator.ofPropertyValuesHolder(ivOther, pvhR, pvhA, pvhX, pvhY);
        taIvOther.setDuration(500);
        taIvOther.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivOther.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taTvOther = ObjectAnimator.ofPropertyValuesHolder(tvOther, pvhA);
                taTvOther.setDuration(300);
                taTvOther.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        taIvOther.start();
    }

    private void initIvPickupAnim() {
        // Turns counterclockwise like the car icon but overshoots to the right like the other
        // icon.
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, -365, -360);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", ivCancelXY[0] - ivPickupXY[0], 20, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ivCancelXY[1] - ivPickupXY[1], -20, 0);
        taIvPickup = ObjectAnimator.ofPropertyValuesHolder(ivPickup, pvhR, pvhA, pvhX, pvhY);
        taIvPickup.setDuration(500);
        taIvPickup.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivPickup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taTvPickup = ObjectAnimator.ofPropertyValuesHolder(tvPickup, pvhA);
                taTvPickup.setDuration(300);
                taTvPickup.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        taIvPickup.start();
    }

    private void initIvReceiptsAnim() {
        // This icon has no rotation or x movement: it fades in while its y offset goes 0, -20, 0,
        // a small hop in place.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ivReceiptsXY[1] - ivReceiptsXY[1], -20, 0);
        taIvReceipt = ObjectAnimator.ofPropertyValuesHolder(ivReceipt, pvhA, pvhY);
        taIvReceipt.setDuration(500);
        taIvReceipt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivReceipt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taTvReceipt = ObjectAnimator.ofPropertyValuesHolder(tvReceipt, pvhA);
                taTvReceipt.setDuration(300);
                taTvReceipt.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        taIvReceipt.start();
    }

    private void initIvDeliveryAnim() {
        // Clockwise turn with a rightward overshoot, matching the other icon.
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, 365, 360);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", ivCancelXY[0] - ivDeliveryXY[0], 20, 0);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", ivCancelXY[1] - ivDeliveryXY[1], -20, 0);
        taIvDelivery = ObjectAnimator.ofPropertyValuesHolder(ivDelivery, pvhR, pvhA, pvhX, pvhY);
        taIvDelivery.setDuration(500);
        taIvDelivery.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivDelivery.setVisibility(View.VISIBLE);
                tvDelivery.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taTvDelivery = ObjectAnimator.ofPropertyValuesHolder(tvDelivery, pvhA);
                taTvDelivery.setDuration(300);
                taTvDelivery.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        taIvDelivery.start();
    }

    /**
     * Attached to boot and the cancel icon once the entrance spin ends; sends the tap through the
     * animated close in onBackPressed.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * The stored listener reaches the icon only if this is called before onCreate runs, since
     * initValues attaches it there.
     */
    public void setOnCarListener(View.OnClickListener carListener) {
        this.carListener = carListener;
    }

    public void setOnOtherListener(View.OnClickListener otherListener) {
        this.otherListener = otherListener;
    }

    public void setOnPickupListener(View.OnClickListener pickupListener) {
        this.pickupListener = pickupListener;
    }

    public void setOnReceiptListener(View.OnClickListener receiptListener) {
        this.receiptListener = receiptListener;
    }

    public void setOnDeliveryListener(View.OnClickListener deliveryListener) {
        this.deliveryListener = deliveryListener;
    }

    @Override
    public void onBackPressed() {
        // Any animator that has not been created yet is null and is skipped, so the exit spin and
        // dismiss still run.
        try {
            // reverse plays each fly-out backwards from its current point: the icon spins back,
            // fades out and moves back over the cancel icon.
            if (taIvCar != null) taIvCar.reverse();
            if (taIvOther != null) taIvOther.reverse();
            if (taIvPickup != null) taIvPickup.reverse();
            if (taIvReceipt != null) taIvReceipt.reverse();
            if (taIvDelivery != null) taIvDelivery.reverse();

            // Labels fade back out; a label whose icon has not landed has no animator yet and is
            // skipped.
            if (taTvCar != null) taTvCar.reverse();
            if (taTvOther != null) taTvOther.reverse();
            if (taTvPickup != null) taTvPickup.reverse();
            if (taTvReceipt != null) taTvReceipt.reverse();
            if (taTvDelivery != null) taTvDelivery.reverse();

            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat("rotation", 0, 360);

            // The exit spin lasts 500 ms, as long as a full reversed fly-out, so dismiss comes as
            // the icons reach the cancel icon.
            ObjectAnimator taIvCancel = ObjectAnimator.ofPropertyValuesHolder(ivCancel, pvhR);
            taIvCancel.setDuration(500);
            taIvCancel.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Disabling both stops a second tap from starting another exit spin while this
                    // one runs.
                    boot.setEnabled(false);
                    ivCancel.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dialog closes only here, after the exit spin ends.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            taIvCancel.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
