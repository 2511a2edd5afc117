/*
 * Stand-in for ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration of header-decor
 * (not served here): a small working replacement for a vertical list. It leaves room above the first
 * item of each group and draws the group's header view (from the adapter) there; the header of the
 * group at the top sticks to the top of the list while the group scrolls, and is pushed up by the
 * next group's header.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? header(parent, position).itemView.getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            if (i != 0 && !startsGroup(position)) {
                continue;
            }
            View header = header(parent, position).itemView;
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The top group's header sticks, until the next group's header pushes it up.
                top = Math.max(0, top);
                View next = nextGroupStart(parent, i);
                if (next != null) {
                    int nextHeaderTop = next.getTop()
                            - header(parent, parent.getChildAdapterPosition(next)).itemView.getHeight();
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            }
            header.layout(parent.getPaddingLeft(), top, parent.getPaddingLeft() + header.getMeasuredWidth(),
                    top + header.getMeasuredHeight());
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsGroup(int position) {
        if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    private View nextGroupStart(RecyclerView parent, int from) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (startsGroup(parent.getChildAdapterPosition(child))) {
                return child;
            }
        }
        return null;
    }

    /** The header of the item's group, bound to the item and measured to the list's width. */
    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY);
        int heightSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, view.getLayoutParams().height);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return holder;
    }
}
