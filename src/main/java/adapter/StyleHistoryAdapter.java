/*
 * Flattens the groups of a NewStyle into one list of rows, each group being a date row followed by
 * its style rows, and uses each row's Java type to choose its view type. Style rows look up their
 * cover and name in AppStateHolder's style maps at bind time. refreshData re-reads the groups and
 * redraws everything.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.proDisplay.NewStyle;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The style update history: each update's date, then the styles it added, each with its cover and
 * name from the style config (text-to-image or image-to-image styles by id).
 */
public class StyleHistoryAdapter extends RecyclerView.Adapter<StyleHistoryAdapter.Holder> {
    private static final int TYPE_DATE = 0;
    private static final int TYPE_STYLE = 1;

    private final LayoutInflater inflater;
    private final NewStyle newStyle;
    /** The rows: a group's date (String) or one of its styles (NewStyle.Style). */
    private final List<Object> rows = new ArrayList<>();

    public StyleHistoryAdapter(Context context, NewStyle newStyle) {
        this.inflater = LayoutInflater.from(context);
        this.newStyle = newStyle;
        collectRows();
    }

    private void collectRows() {
        rows.clear();
        if (newStyle.groups == null) {
            return;
        }
        for (NewStyle.Group group : newStyle.groups) {
            // A null date still adds an empty date row, so every group starts with a header and
            // each row stays either a String or a Style.
            rows.add(group.date == null ? "" : group.date);
            if (group.styles != null) {
                // A group whose styles are null shows only its date.
                rows.addAll(group.styles);
            }
        }
    }

    /** The style config may have been published since: the rows are read again. */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData() {
        collectRows();
        notifyDataSetChanged();
    }

    public boolean isDate(int position) {
        // The row's Java class is the only marker of its kind; the view type and the cast in
        // binding both rely on it.
        return rows.get(position) instanceof String;
    }

    @Override
    public int getItemViewType(int position) {
        return isDate(position) ? TYPE_DATE : TYPE_STYLE;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DATE ? R.layout.item_style_history_date : R.layout.item_style_history_style;
        return new Holder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            holder.text.setText((String) row);
            return;
        }
        NewStyle.Style style = (NewStyle.Style) row;
        AppStateHolder state = AppStateHolder.getInstance();
        // Style type 1 reads the image-to-image map and any other value reads the text-to-image
        // map; each map is taken as it stands at bind time.
        Map<String, DreamStyleItem> items = style.getStyleType() == 1 ? state.imgStyleItems.getValue() : state.textStyleItems.getValue();
        DreamStyleItem item = items == null ? null : items.get(style.getStyleId());
        // When a map is not loaded or lacks the id, the row falls back to the raw style id and
        // Glide is given null for the cover.
        holder.text.setText(item == null ? style.getStyleId() : item.getPromptValue());
        Glide.with(holder.cover).load(item == null ? null : item.getImageUrl()).into(holder.cover);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView cover;

        Holder(View view) {
            super(view);
            // One holder class serves both layouts; a date row uses only text.
            text = view.findViewById(R.id.tvStyleHistoryText);
            cover = view.findViewById(R.id.ivStyleHistoryCover);
        }
    }
}
