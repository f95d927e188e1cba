package recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseViewAdapterTest {

    @Test
    public void rowsAreTheViewsOfOnCreateItemViewBoundThroughTheirWrapper() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BaseViewAdapter() {
            public View onCreateItemView(ViewGroup parent, int viewType) { return new TextView(parent.getContext()); }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) ((ViewWrapper) holder).getView()).setText("row " + position);
            }
            public int getItemCount() { return 3; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("row 2", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
