package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of a BaseViewAdapter: it only holds the row's plain view. */
public class ViewWrapper extends RecyclerView.ViewHolder {

    public ViewWrapper(View view) {
        super(view);
    }

    public View getView() {
        return itemView;
    }
}
