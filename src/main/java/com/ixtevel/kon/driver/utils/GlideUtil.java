/*
 * Loads remote and local images into views through Glide, choosing for each call site a
 * placeholder and error drawable and, where asked, a circle or rounded-corner transform. Every
 * loader first checks activity.isFinishing() and skips the whole request when the activity is
 * closing. The circle transform and one rounded transform live in static fields and are reused
 * across calls; the rounded one is rebuilt whenever the requested radius changes. The contact-icon
 * loaders read the signed-in profile from preferences and the contact from the local database to
 * pick the image URL, the fallback drawable (contact_bg_3_1 for the user's own number or a two-way
 * contact, contact_bg_4_1 otherwise) and, in loadInputContactIcon, whether the view is shown at
 * all. save downloads a bitmap and writes it to storage.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.glide.GlideCircleTransform;
import com.ixtevel.kon.driver.glide.GlideRoundTransform;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Profile;

import java.io.IOException;

public class GlideUtil {

    /**
     * Built lazily by transform(Context) and shared by every circular load; only the context of
     * the first call is used to build it.
     */
    private static GlideCircleTransform circleTransform;

    /**
     * The one cached rounded transform, paired with roundRadius below; loaders that go through
     * transform(Context, int) share it.
     */
    private static GlideRoundTransform roundTransform;

    /**
     * Radius that roundTransform was built with, used to decide when to rebuild. Example: calls
     * with radius 8, 8, then 16 build an instance, reuse it, then build a second one.
     */
    private static int roundRadius;

    /**
     * Returns the shared circle transform, creating it on the first call; contexts passed on later
     * calls are ignored.
     */
    public static GlideCircleTransform transform(Context context) {
        if (circleTransform == null) {
            circleTransform = new GlideCircleTransform(context);
        }
        return circleTransform;
    }

    /**
     * 调整圆角
     *
     * @param radius  dp
     */
    public static GlideRoundTransform transform(Context context, int radius) {
        // One shared instance, like the circle transform: built on the first call and reused
        // afterwards while the radius stays the same; a different radius builds a new one.
        if (roundTransform == null || roundRadius != radius) {
            roundTransform = new GlideRoundTransform(context, radius);
            roundRadius = radius;
        }
        return roundTransform;
    }

    /**
     * Fetches url as a Bitmap through the activity's Glide request manager and, once it is
     * decoded, hands it to BitmapUtil with quality argument 100. The target folder is the picture
     * folder under the storage base path. The file name carries the current time in milliseconds,
     * so successive saves get distinct names. A failed write is printed and dropped, and the
     * caller is not told.
     */
    public static void save(final Context context, Activity activity, String url) {
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                try {
                    BitmapUtil.saveImageToSD(context, FileUtil.getSDCardBasePath() + "/56kon_driver/picture/", "56konexport" + System.currentTimeMillis() + ".jpg", resource, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Rounded load with the generic picture background as placeholder and error image. The radius
     * goes through the cached transform, so callers that alternate radii cause a rebuild on each
     * switch.
     */
    public static void load(Context context, Activity activity, String url, ImageView imageView, int radius) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.pic_default_bg)
                    .placeholder(R.drawable.pic_default_bg)
                    .transform(transform(context, radius))
                    .into(imageView);
        }
    }

   /**
    * Resolves url through Utils.getLocalUrl before loading. Only an error drawable is set, so the
    * view keeps its current content while loading, and no transform is applied.
    */
   public static void loadLocal(Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(Utils.getLocalUrl(url))
                    .error(R.drawable.pic_default_bg)
                    .into(imageView);
        }
    }

    /**
     * Group image, unclipped, with the group background shown while loading and on failure.
     */
    public static void loadGroup(Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(R.drawable.contact_group_bg)
                    .error(R.drawable.contact_group_bg)
                    .into(imageView);
        }
    }

    /**
     * Same flow as the rounded load above, but falls back to the business logo drawable.
     */
    public static void loadLogo(Context context, Activity activity, String url, ImageView imageView, int radius) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.bussiness_logo)
                    .placeholder(R.drawable.bussiness_logo)
                    .transform(transform(context, radius))
                    .into(imageView);
        }
    }

    /**
     * Uses a fixed radius of 16 and builds a fresh GlideRoundTransform on every call rather than
     * the cached one, so it leaves the shared roundTransform and roundRadius pair untouched.
     */
    public static void loadLogo(Activity activity, String url, ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.contact_company_head)
                    .placeholder(R.drawable.contact_company_head)
                    .transform(new GlideRoundTransform(activity.getApplicationContext(), 16))
                    .into(imageView);
        }
    }

    /**
     * The pickup, delivery, share and launch loaders differ only in their placeholder and error
     * drawable; each crops to a circle with the shared transform.
     */
    public static void loadPickupIcon(Context context, Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.task_pickup_head)
                    .placeholder(R.drawable.task_pickup_head)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    public static void loadDeliveryIcon(Context context, Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.task_delivery_head)
                    .placeholder(R.drawable.task_delivery_head)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    public static void loadShareIcon(Context context, Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.task_share_head)
                    .placeholder(R.drawable.task_share_head)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    /**
     * The launch image is also cropped to a circle, like the task icons above.
     */
    public static void loadLaunch(Context context, Activity activity, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.startpage_defult)
                    .placeholder(R.drawable.startpage_defult)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    /**
     * Circular avatar that falls back to the default contact user icon.
     */
    public static void load(Context context, Activity activity,  String url, ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.ic_contact_user_default)
                    .placeholder(R.drawable.ic_contact_user_default)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    /**
     * The caller-supplied drawable id serves as both placeholder and error image.
     */
    public static void load(Context context, Activity activity, int defaultPic, String url,  ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(defaultPic)
                    .placeholder(defaultPic)
                    .transform(transform(context))
                    .into(imageView);
        }
    }

    /**
     * Plain load with no transform, falling back to the generic picture background.
     */
    public static void load(Activity activity,  String url, ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.pic_default_bg)
                    .placeholder(R.drawable.pic_default_bg)
                    .into(imageView);
        }
    }

    /**
     * Loads into a caller-supplied target with no placeholder or error image, so that target's
     * callbacks handle the loading and failure states.
     */
    public static void load(Activity activity,  String url, GlideDrawableImageViewTarget loadingCallBack) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(url)
                    .into(loadingCallBack);
        }
    }

    /**
     * Like the defaultPic variant, but the circle transform takes the activity's application
     * context.
     */
    public static void loadHeadShot(Activity activity, int defaultIcon, String iconUrl, ImageView imageView) {
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(iconUrl)
                    .error(defaultIcon)
                    .placeholder(defaultIcon)
                    .transform(transform(activity.getApplicationContext()))
                    .into(imageView);
        }
    }

    /**
     * An empty or null phoneNumber returns at once without touching the view, so it keeps whatever
     * it showed before.
     */
    public static void loadDefaultContactIcon(Activity activity, String iconUrl,  ImageView imageView, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        Context context = activity.getApplicationContext();
        Profile profile = PrefJsonUtil.getProfile(activity.getApplicationContext());
        // For the user's own number, the profile thumbnail is loaded and the iconUrl argument is
        // ignored.
        if (phoneNumber.equals(profile.getMobile())) {
            if (!activity.isFinishing()) {
                Glide.with(activity)
                        .load(profile.getThumb())
                        .error(R.drawable.contact_bg_3_1)
                        .placeholder(R.drawable.contact_bg_3_1)
                        .transform(transform(context))
                        .into(imageView);
            }

        } else {
            // Looks up the contact under the current user id; the result may be null, which the
            // steps below allow for.
            Contact contact = DBManager.getContact(phoneNumber, UserUtil.getUserId(context));

            // A non-empty iconUrl argument wins; the contact's avatar only fills in an empty one.
            if (TextUtils.isEmpty(iconUrl) && contact != null) {
                iconUrl = contact.getAvatar_url();
            }

            // Only is_two_way == 1 gets the contact_bg_3_1 fallback. Any other value, or no
            // contact at all, gets contact_bg_4_1. Example: a contact with is_two_way 0 and an
            // empty iconUrl loads its stored avatar with the 4_1 fallback.
            if (contact != null && 1 == contact.getIs_two_way()) {
                if (!activity.isFinishing()) {
                    Glide.with(activity)
                            .load(iconUrl)
                            .error(R.drawable.contact_bg_3_1)
                            .placeholder(R.drawable.contact_bg_3_1)
                            .transform(transform(context))
                            .into(imageView);
                }
            } else {
                if (!activity.isFinishing()) {
                    Glide.with(activity)
                            .load(iconUrl)
                            .error(R.drawable.contact_bg_4_1)
                            .placeholder(R.drawable.contact_bg_4_1)
                            .transform(transform(context))
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Unlike loadDefaultContactIcon, this method also sets visibility. The view is shown for the
     * user's own number or a known contact and hidden otherwise. The image always comes from the
     * profile or the contact, never from a caller-supplied URL.
     */
    public static void loadInputContactIcon(Activity activity,  ImageView imageView, String phoneNumber) {
        if (!NumberUtil.isMobileNumber(phoneNumber)) {//非手机号，直接设置头像不可见
            imageView.setVisibility(View.GONE);
            return;
        }

        Context context = activity.getApplicationContext();
        Profile profile = PrefJsonUtil.getProfile(activity.getApplicationContext());
        if (phoneNumber.equals(profile.getMobile())) {
            imageView.setVisibility(View.VISIBLE);
            if (!activity.isFinishing()) {
                Glide.with(activity)
                        .load(profile.getThumb())
                        .error(R.drawable.contact_bg_3_1)
                        .placeholder(R.drawable.contact_bg_3_1)
                        .transform(transform(context))
                        .into(imageView);
            }
        } else {
            // The two contact branches differ only in their fallback drawable. Both set the view
            // VISIBLE before the finishing check, so the view is shown even when the load itself
            // is skipped.
            Contact contact = DBManager.getContact(phoneNumber, UserUtil.getUserId(context));

            if (contact != null) {
               if (1 == contact.getIs_two_way()) {
                   imageView.setVisibility(View.VISIBLE);
                   if (!activity.isFinishing()) {
                       Glide.with(activity)
                               .load(contact.getAvatar_url())
                               .error(R.drawable.contact_bg_3_1)
                               .placeholder(R.drawable.contact_bg_3_1)
                               .transform(transform(context))
                               .into(imageView);
                   }
               } else {
                   imageView.setVisibility(View.VISIBLE);
                   if (!activity.isFinishing()) {
                       Glide.with(activity)
                               .load(contact.getAvatar_url())
                               .error(R.drawable.contact_bg_4_1)
                               .placeholder(R.drawable.contact_bg_4_1)
                               .transform(transform(context))
                               .into(imageView);
                   }
               }
            } else {
                // A mobile number that is neither the user's own nor in the database hides the
                // view.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same choice as the non-own branch of loadDefaultContactIcon, but the contact is
     * passed in rather than queried. A null contact loads iconUrl as given, even if empty, with
     * the contact_bg_4_1 fallback.
     */
    public static void loadOtherContactIcon(Activity activity, String iconUrl, ImageView imageView, Contact contact) {
        Context context = activity.getApplicationContext();
        if (contact != null) {
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = contact.getAvatar_url();
            }

            if (1 == contact.getIs_two_way()) {
                if (!activity.isFinishing()) {
                    Glide.with(activity)
                            .load(iconUrl)
                            .error(R.drawable.contact_bg_3_1)
                            .placeholder(R.drawable.contact_bg_3_1)
                            .transform(transform(context))
                            .into(imageView);
                }
            } else {
                if (!activity.isFinishing()) {
                    Glide.with(activity)
                            .load(iconUrl)
                            .error(R.drawable.contact_bg_4_1)
                            .placeholder(R.drawable.contact_bg_4_1)
                            .transform(transform(context))
                            .into(imageView);
                }
            }
        } else {
            if (!activity.isFinishing()) {
                Glide.with(activity)
                        .load(iconUrl)
                        .error(R.drawable.contact_bg_4_1)
                        .placeholder(R.drawable.contact_bg_4_1)
                        .transform(transform(context))
                        .into(imageView);
            }
        }
    }
}
