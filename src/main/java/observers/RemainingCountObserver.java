package observers;

import androidx.lifecycle.Observer;

import com.dranonix.art.generator.view.dreamEdit.RemainingImageCardTagView;

/** The user's points changed: the card tag shows the new count. */
public class RemainingCountObserver implements Observer<Integer> {
    private final RemainingImageCardTagView view;

    public RemainingCountObserver(RemainingImageCardTagView view) {
        this.view = view;
    }

    @Override
    public void onChanged(Integer count) {
        view.updateCount();
    }
}
