package listeners;

import android.view.View;

import com.dranonix.art.generator.helper.BuyCardDialogHelper;
import com.dranonix.art.generator.view.dreamEdit.RemainingImageCardTagView;

/** A tap on the remaining-images count: the shop where more points cards are bought. */
public class CountClickListener implements View.OnClickListener {
    private final RemainingImageCardTagView view;

    public CountClickListener(RemainingImageCardTagView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        new BuyCardDialogHelper(view.getContext()).show();
    }
}
