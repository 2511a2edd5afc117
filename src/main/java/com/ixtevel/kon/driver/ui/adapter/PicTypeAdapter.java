/*
 * Shows one RecyclerView row per PicType entry, giving the row's picture category, how many
 * pictures it has, a hint text and a one-line grid of thumbnails served by ThumbPicAdapter. Each
 * Holder has its views bound by ButterKnife when it is built. A tap on either add-picture button
 * reaches the listener registered with setOnClickListener as the row's adapter position. The list
 * given to the constructor is kept by reference, so the caller changes it and then notifies the
 * adapter.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PicType;
import com.ixtevel.kon.driver.utils.PictureTypeUtil;

import java.util.List;

public class PicTypeAdapter extends RecyclerView.Adapter<PicTypeAdapter.Holder> {

    /**
     * Read by Holder.onClick at tap time, so a listener set after rows are bound still receives
     * their taps.
     */
    private OnClickListener listener;
    private Context context;
    private Activity activity;
    private List<PicType> list;
    /**
     * Converts the 76-unit thumbnail width into pixels when each row's grid is sized.
     */
    private float density;

    public PicTypeAdapter(Context context, Activity activity, List<PicType> list, float density) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.density = density;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pic_type_list, viewGroup, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int i) {
        // The list must still hold at least i + 1 entries. Each visibility choice below sets both
        // outcomes because a recycled holder keeps whatever the previous row left.
        PicType entity = list.get(i);
        //显示车辆或客户图片
        if (TextUtils.isEmpty(entity.getName())){
            // Unnamed entries show an icon chosen by their type and, below, the type label from
            // PictureTypeUtil; named entries hide the icon and show their own name, each label
            // followed by " - ".
            holder.typeImage.setVisibility(View.VISIBLE);
            holder.typeImage.setImageResource(PictureTypeUtil.getUploadPicTypeImage(entity.getType()));
        } else{
            holder.typeImage.setVisibility(View.GONE);
        }
        //显示名字
        holder.typePic.setText(
                TextUtils.isEmpty(entity.getName())?PictureTypeUtil.getPicType(entity.getType()) + " - ":entity.getName() + " - ");
        //显示张数
        holder.truckUploadedCount.setText(context.getString(R.string.picture_upload_count) + "(" + entity.getList().size() + ")");
        //显示提示文字
        holder.tvMark.setText(PictureTypeUtil.getMark(entity.getType()));
        //显示图片
        ThumbPicAdapter adapter = new ThumbPicAdapter(context, activity, entity.getList(), entity.getType());
        //显示图片
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (adapter.getCount() * 76 * density), -1);
        // The grid is sized to fit every thumbnail on one line: its width is adapter.getCount() ×
        // 76 × density px, so a count of 3 at density 2.0 gives 456 px, and the height of -1 is
        // MATCH_PARENT. numColumns equals the count, so nothing wraps. A new ThumbPicAdapter is
        // built on every bind, so the grid follows the entry's current picture list.
        holder.gridView.setLayoutParams(params);
        holder.gridView.setNumColumns(adapter.getCount());
        holder.gridView.setAdapter(adapter);

        // A row with pictures shows the small add button and an empty row shows the large one, so
        // exactly one of the two is visible.
        if (entity.getList().size() > 0){
            holder.ivAddPicS.setVisibility(View.VISIBLE);
            holder.ivAddPicB.setVisibility(View.GONE);
        }else{
            holder.ivAddPicS.setVisibility(View.GONE);
            holder.ivAddPicB.setVisibility(View.VISIBLE);
        }

        // Only the last row shows the bottom divider; with 4 entries that is position 3.
        if (getItemCount() - 1 == i){
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }else{
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the entity's type as the view type means holders are recycled only between
        // rows of the same type, even though onCreateViewHolder inflates the same layout for every
        // type. Positions past the end fall back to the default type.
        if (list.size() > position) {
            return list.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field, so the fields are set as
     * soon as the holder exists.
     */
    class Holder extends RecyclerView.ViewHolder{

        @Bind(R.id.type_image)
        ImageView typeImage;
        @Bind(R.id.type_pic)
        TextView typePic;
        @Bind(R.id.truck_uploaded_count)
        TextView truckUploadedCount;
        @Bind(R.id.iv_add_pic_s)
        ImageView ivAddPicS;
        @Bind(R.id.iv_add_pic_b)
        ImageView ivAddPicB;
        @Bind(R.id.tv_mark)
        TextView tvMark;
        @Bind(R.id.grid_view)
        GridView gridView;
        @Bind(R.id.bottom_divider)
        View bottomDivider;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The getAdapterPosition check guards against taps that arrive while the row has no
         * position, such as during removal.
         */
        @OnClick({R.id.iv_add_pic_s, R.id.iv_add_pic_b})
        void onClick(View view){
            switch (view.getId()){
                case R.id.iv_add_pic_s:
                case R.id.iv_add_pic_b:
                    // With no listener set, taps on either add button are ignored. Both buttons
                    // report the row's adapter position.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        listener.onClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * position is the row's adapter position at tap time and indexes the same list the adapter
     * shows.
     */
    public interface OnClickListener{
        void onClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being delivered.
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
