/*
 * A horizontally repeating strip of text cards. setItems replaces the card texts, and the adapter
 * reports a near-endless count so that positions wrap around the real list. Each card is a
 * white-text TextView built in code, with sizes given in dp and converted by the screen density.
 */
package adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The spell-book VIP popup's scrolling banner: its cards repeat without end (the list starts in
 * the middle), so it can scroll either way.
 */
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<CharSequence> items = new ArrayList<>();

    public void setItems(List<? extends CharSequence> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView card = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        // Each card is 150 dp wide and as tall as the list; at a density of 2 that is 300 px, with
        // 12 px margins on each side.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (150 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
        card.setLayoutParams(lp);
        card.setGravity(Gravity.CENTER);
        card.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
        card.setTextColor(Color.WHITE);
        card.setBackgroundResource(R.drawable.screens_card_bg);
        return new RecyclerView.ViewHolder(card) {
        };
    }

    /**
     * The position wraps by the list size: with 3 texts, position 7 shows text 1.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position % items.size()));
    }

    @Override
    public int getItemCount() {
        // Reporting zero for an empty list keeps the modulo in binding from dividing by zero;
        // otherwise all Integer.MAX_VALUE positions map onto the real texts.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
