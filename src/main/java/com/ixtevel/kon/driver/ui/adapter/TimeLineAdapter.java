/*
 * Binds TaskTrack logs into timeline rows whose dots are joined by a top and a bottom line
 * segment. onBindViewHolder decides both segments from the row's place by comparing with
 * getItemCount. Rows added or removed at either end therefore need their neighbour rebound for its
 * segment to change.
 */
package com.ixtevel.kon.driver.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskTrack;
import com.ixtevel.kon.driver.utils.DateFormatUtil;

import java.util.List;

/**
 * The task's progress as a timeline, one log a row in the given order: time, title and content,
 * with the line above the first dot and below the last one left out.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    private Context context;
    private List<TaskTrack.Log> list;

    public TimeLineAdapter(Context context, List<TaskTrack.Log> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time_line, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskTrack.Log log = list.get(position);
        // A time of zero or less shows as an empty string instead of a formatted date.
        holder.tvTime.setText(log.getTime() > 0 ? DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", log.getTime()) : "");
        holder.tvTitle.setText(log.getTitle());
        holder.tvContent.setText(log.getContent());
        // GONE, not INVISIBLE, lets a row without content shrink to its time and title.
        holder.tvContent.setVisibility(TextUtils.isEmpty(log.getContent()) ? View.GONE : View.VISIBLE);
        // With three logs, row 0 hides its top line, row 2 hides its bottom line, and row 1 shows
        // both. A single log hides both, leaving a bare dot. INVISIBLE keeps the dot in place.
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.lineBottom.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View lineTop;
        View lineBottom;
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            lineTop = view.findViewById(R.id.line_top);
            lineBottom = view.findViewById(R.id.line_bottom);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
