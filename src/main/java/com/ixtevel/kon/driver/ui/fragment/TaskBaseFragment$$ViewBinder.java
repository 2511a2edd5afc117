/*
 * Connects TaskBaseFragment's view fields and click handling to the inflated layout. bind walks a
 * fixed list of ids, asks the Finder for each view in source, casts it to the field's declared
 * type and stores it on the target. Eight views also get a debounced listener that forwards to
 * target.onViewClicked, which tells them apart by id. unbind later clears every field that bind
 * stored. The fragment's onCreateView calls ButterKnife.bind and its onDestroyView calls
 * ButterKnife.unbind, so the fields hold views only between those two calls.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

/**
 * The type parameter lets this binder fill a TaskBaseFragment or any subclass, because it touches
 * only fields and the click method declared on TaskBaseFragment.
 */
public class TaskBaseFragment$$ViewBinder<T extends TaskBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated in the fragment's onCreateView. Every lookup here is
   * required, so a layout that lacks one of these ids, or holds a view of another type under it,
   * makes the whole bind fail with an exception whose message carries the quoted description, such
   * as field 'loadingView'.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every id. Each cast result is stored on the target before
    // the next lookup overwrites view. castView infers the target type from the field being
    // assigned, here LoadingView.
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_key, "field 'tvEnterpriseKey'");
    target.tvEnterpriseKey = finder.castView(view, R.id.tv_enterprise_key, "field 'tvEnterpriseKey'");
    view = finder.findRequiredView(source, R.id.iv_enterprise, "field 'ivEnterprise'");
    target.ivEnterprise = finder.castView(view, R.id.iv_enterprise, "field 'ivEnterprise'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'");
    target.tvEnterpriseName = finder.castView(view, R.id.tv_enterprise_name, "field 'tvEnterpriseName'");
    view = finder.findRequiredView(source, R.id.ll_enterprise, "field 'llEnterprise'");
    target.llEnterprise = finder.castView(view, R.id.ll_enterprise, "field 'llEnterprise'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'tvTaskNo'");
    target.tvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'tvTaskNo'");
    // When one view carries both a field and a click binding, the description names both, so a
    // missing iv_code is reported against both uses.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // post, and that gate is shared by all such listeners. A fast double tap therefore starts at
    // most one of the activities that onViewClicked launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view. onViewClicked tells the eight bound views apart only by
        // p0.getId(), so every listener can share one handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_task_status, "field 'tvTaskStatus'");
    target.tvTaskStatus = finder.castView(view, R.id.tv_task_status, "field 'tvTaskStatus'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'tvSpec'");
    target.tvSpec = finder.castView(view, R.id.tv_spec, "field 'tvSpec'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'tvGoodsType'");
    target.tvGoodsType = finder.castView(view, R.id.tv_goods_type, "field 'tvGoodsType'");
    // llMore is both stored and clickable. A tap requests goods detail, and showGoodsDetail then
    // hides llMore and shows llMoreGoods, which is filled through the views looked up next.
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_package_type, "field 'tvPackageType'");
    target.tvPackageType = finder.castView(view, R.id.tv_package_type, "field 'tvPackageType'");
    view = finder.findRequiredView(source, R.id.tv_package_material, "field 'tvPackageMaterial'");
    target.tvPackageMaterial = finder.castView(view, R.id.tv_package_material, "field 'tvPackageMaterial'");
    view = finder.findRequiredView(source, R.id.tv_protect_req, "field 'tvProtectReq'");
    target.tvProtectReq = finder.castView(view, R.id.tv_protect_req, "field 'tvProtectReq'");
    view = finder.findRequiredView(source, R.id.tv_pro_batch, "field 'tvProBatch'");
    target.tvProBatch = finder.castView(view, R.id.tv_pro_batch, "field 'tvProBatch'");
    view = finder.findRequiredView(source, R.id.tv_manufacturer, "field 'tvManufacturer'");
    target.tvManufacturer = finder.castView(view, R.id.tv_manufacturer, "field 'tvManufacturer'");
    view = finder.findRequiredView(source, R.id.tv_manufacturer_addr, "field 'tvManufacturerAddr'");
    target.tvManufacturerAddr = finder.castView(view, R.id.tv_manufacturer_addr, "field 'tvManufacturerAddr'");
    view = finder.findRequiredView(source, R.id.tv_goods_remark, "field 'tvGoodsRemark'");
    target.tvGoodsRemark = finder.castView(view, R.id.tv_goods_remark, "field 'tvGoodsRemark'");
    view = finder.findRequiredView(source, R.id.ll_more_goods, "field 'llMoreGoods'");
    target.llMoreGoods = finder.castView(view, R.id.ll_more_goods, "field 'llMoreGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_quantity, "field 'tvGoodsQuantity'");
    target.tvGoodsQuantity = finder.castView(view, R.id.tv_goods_quantity, "field 'tvGoodsQuantity'");
    view = finder.findRequiredView(source, R.id.tv_goods_volume, "field 'tvGoodsVolume'");
    target.tvGoodsVolume = finder.castView(view, R.id.tv_goods_volume, "field 'tvGoodsVolume'");
    view = finder.findRequiredView(source, R.id.tv_pickup_city, "field 'tvPickupCity'");
    target.tvPickupCity = finder.castView(view, R.id.tv_pickup_city, "field 'tvPickupCity'");
    view = finder.findRequiredView(source, R.id.tv_pickup_addr, "field 'tvPickupAddr'");
    target.tvPickupAddr = finder.castView(view, R.id.tv_pickup_addr, "field 'tvPickupAddr'");
    view = finder.findRequiredView(source, R.id.tv_pickup_name, "field 'tvPickupName'");
    target.tvPickupName = finder.castView(view, R.id.tv_pickup_name, "field 'tvPickupName'");
    view = finder.findRequiredView(source, R.id.tv_pickup_contact, "field 'tvPickupContact'");
    target.tvPickupContact = finder.castView(view, R.id.tv_pickup_contact, "field 'tvPickupContact'");
    view = finder.findRequiredView(source, R.id.iv_pickup, "field 'ivPickup'");
    target.ivPickup = finder.castView(view, R.id.iv_pickup, "field 'ivPickup'");
    view = finder.findRequiredView(source, R.id.tv_pickup_handover_type, "field 'tvPickupHandoverType'");
    target.tvPickupHandoverType = finder.castView(view, R.id.tv_pickup_handover_type, "field 'tvPickupHandoverType'");
    view = finder.findRequiredView(source, R.id.tv_pickup_time, "field 'tvPickupTime'");
    target.tvPickupTime = finder.castView(view, R.id.tv_pickup_time, "field 'tvPickupTime'");
    view = finder.findRequiredView(source, R.id.tv_real_pickup_time, "field 'tvRealPickupTime'");
    target.tvRealPickupTime = finder.castView(view, R.id.tv_real_pickup_time, "field 'tvRealPickupTime'");
    // The pickup handover button is stored so showTaskDetail can toggle it by task status. A click
    // runs the pickup branch of onViewClicked, which picks the screen from startmode.
    view = finder.findRequiredView(source, R.id.tv_pickup_handover, "field 'tvPickupHandover' and method 'onViewClicked'");
    target.tvPickupHandover = finder.castView(view, R.id.tv_pickup_handover, "field 'tvPickupHandover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delivery_city, "field 'tvDeliveryCity'");
    target.tvDeliveryCity = finder.castView(view, R.id.tv_delivery_city, "field 'tvDeliveryCity'");
    view = finder.findRequiredView(source, R.id.tv_delivery_addr, "field 'tvDeliveryAddr'");
    target.tvDeliveryAddr = finder.castView(view, R.id.tv_delivery_addr, "field 'tvDeliveryAddr'");
    view = finder.findRequiredView(source, R.id.tv_delivery_name, "field 'tvDeliveryName'");
    target.tvDeliveryName = finder.castView(view, R.id.tv_delivery_name, "field 'tvDeliveryName'");
    view = finder.findRequiredView(source, R.id.tv_delivery_contact, "field 'tvDeliveryContact'");
    target.tvDeliveryContact = finder.castView(view, R.id.tv_delivery_contact, "field 'tvDeliveryContact'");
    view = finder.findRequiredView(source, R.id.iv_delivery, "field 'ivDelivery'");
    target.ivDelivery = finder.castView(view, R.id.iv_delivery, "field 'ivDelivery'");
    view = finder.findRequiredView(source, R.id.tv_delivery_handover_type, "field 'tvDeliveryHandoverType'");
    target.tvDeliveryHandoverType = finder.castView(view, R.id.tv_delivery_handover_type, "field 'tvDeliveryHandoverType'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    target.tvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'tvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.tv_delivery_real_time, "field 'tvDeliveryRealTime'");
    target.tvDeliveryRealTime = finder.castView(view, R.id.tv_delivery_real_time, "field 'tvDeliveryRealTime'");
    // The delivery counterpart: showTaskDetail shows it only at status 30, and its click branch
    // picks a screen from endmode.
    view = finder.findRequiredView(source, R.id.tv_delivery_handover, "field 'tvDeliveryHandover' and method 'onViewClicked'");
    target.tvDeliveryHandover = finder.castView(view, R.id.tv_delivery_handover, "field 'tvDeliveryHandover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRemark is the last stored field. The four layouts after it are looked up only to attach
    // listeners, so no field keeps them and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // rl_pickup_addr opens the pickup address on a map, but only when that address is non-empty.
    // The required lookup still fails bind if the id is absent, even though no field keeps the
    // view.
    view = finder.findRequiredView(source, R.id.rl_pickup_addr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_pickup and rl_delivery open the shipper's and the consignee's contact screen, unless that
    // party's id equals the logged-in user's id.
    view = finder.findRequiredView(source, R.id.rl_pickup, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery_addr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields in the same order bind set them and leaves the click listeners on the views.
   * Any fragment code that reads these fields after ButterKnife.unbind, and before the next bind,
   * sees null.
   */
  @Override public void unbind(T target) {
    target.loadingView = null;
    target.tvEnterpriseKey = null;
    target.ivEnterprise = null;
    target.tvEnterpriseName = null;
    target.llEnterprise = null;
    target.tvTaskNo = null;
    target.ivCode = null;
    target.tvTaskStatus = null;
    target.tvGoodsName = null;
    target.tvSpec = null;
    target.tvGoodsType = null;
    target.llMore = null;
    target.tvPackageType = null;
    target.tvPackageMaterial = null;
    target.tvProtectReq = null;
    target.tvProBatch = null;
    target.tvManufacturer = null;
    target.tvManufacturerAddr = null;
    target.tvGoodsRemark = null;
    target.llMoreGoods = null;
    target.tvGoodsQuantity = null;
    target.tvGoodsVolume = null;
    target.tvPickupCity = null;
    target.tvPickupAddr = null;
    target.tvPickupName = null;
    target.tvPickupContact = null;
    target.ivPickup = null;
    target.tvPickupHandoverType = null;
    target.tvPickupTime = null;
    target.tvRealPickupTime = null;
    target.tvPickupHandover = null;
    target.tvDeliveryCity = null;
    target.tvDeliveryAddr = null;
    target.tvDeliveryName = null;
    target.tvDeliveryContact = null;
    target.ivDelivery = null;
    target.tvDeliveryHandoverType = null;
    target.tvDeliveryTime = null;
    target.tvDeliveryRealTime = null;
    target.tvDeliveryHandover = null;
    target.tvRemark = null;
  }
}
