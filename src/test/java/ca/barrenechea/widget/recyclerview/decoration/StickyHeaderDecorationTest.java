package ca.barrenechea.widget.recyclerview.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A contacts-style list (items grouped by letter) drawing its sticky letter headers. */
@RunWith(RobolectricTestRunner.class)

public class StickyHeaderDecorationTest {
    private static final int ITEM = 100;
    private static final int HEADER = 40;

    private static class HeaderView extends View {
        int draws;

        HeaderView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            draws++;
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private static class LetterAdapter extends RecyclerView.Adapter<Holder> implements StickyHeaderAdapter<Holder> {
        final List<String> names = Arrays.asList("An", "Ao", "Ay", "Bo", "Bu", "Ce", "Ci", "Co", "Cu", "Da", "De");
        final Holder[] headers = new Holder[26];

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM));
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        @Override
        public long getHeaderId(int position) {
            return names.get(position).charAt(0);
        }

        @Override
        public Holder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = new HeaderView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER));
            return new Holder(view);
        }

        @Override
        public void onBindHeaderViewHolder(Holder holder, int position) {
            headers[names.get(position).charAt(0) - 'A'] = holder;
        }
    }

    private RecyclerView list;
    private LetterAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        adapter = new LetterAdapter();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.addItemDecoration(new StickyHeaderDecoration(adapter));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
    }

    private void draw() {
        list.draw(new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888)));
    }

    private int headerTop(char letter) {
        return adapter.headers[letter - 'A'].itemView.getTop();
    }

    @Test
    public void eachGroupGetsItsHeaderAboveItAndTheTopOneSticks() {
        // Room for a header above the first item of each group: A at 0, B after three items, C after two.
        assertEquals(HEADER, list.getChildAt(0).getTop());
        assertEquals(HEADER + 3 * ITEM + HEADER, list.getChildAt(3).getTop());
        assertEquals(2 * HEADER + 5 * ITEM + HEADER, list.getChildAt(5).getTop());

        draw();
        assertEquals(0, headerTop('A'));
        assertEquals(HEADER + 3 * ITEM, headerTop('B'));
        HeaderView a = (HeaderView) adapter.headers[0].itemView;
        HeaderView b = (HeaderView) adapter.headers[1].itemView;
        assertTrue(a.draws > 0 && b.draws > 0);
        assertEquals(480, a.getWidth());

        // Scrolled into group A: its header stays at the top, B's moves up with its group.
        list.scrollBy(0, 200);
        draw();
        assertEquals(0, headerTop('A'));
        assertEquals(HEADER + 3 * ITEM - 200, headerTop('B'));

        // B's header reaches A's: it pushes A's header up out of the way.
        list.scrollBy(0, 120);
        draw();
        assertEquals(HEADER + 3 * ITEM - 320, headerTop('B'));
        assertEquals(HEADER + 3 * ITEM - 320 - HEADER, headerTop('A'));
    }
}
