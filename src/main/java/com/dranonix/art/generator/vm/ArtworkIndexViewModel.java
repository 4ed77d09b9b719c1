/*
 * Holds the current index, a per-index value map and one-shot events for an artwork index screen.
 * setIndex and setMappedValue fire changed only when a value really changes. resetMapping seeds
 * keys 0 and 1 with 0. setMappedValue writes only to keys that already exist, so it does nothing
 * for an index that has not been seeded.
 */
package com.dranonix.art.generator.vm;

import androidx.lifecycle.ViewModel;

import livedata.ActionLiveData;
import livedata.StateLiveData;

import com.dranonix.art.generator.bean.artwork.Artwork;

import java.util.HashMap;
import java.util.Map;

public class ArtworkIndexViewModel extends ViewModel {
    public final StateLiveData<Integer> index = new StateLiveData<>(0);
    public final StateLiveData<Map<Integer, Integer>> indexMap = new StateLiveData<>(new HashMap<>());
    public final StateLiveData<Boolean> loading = new StateLiveData<>(false);
    public final StateLiveData<Integer> lastIndex = new StateLiveData<>(-1);
    public final ActionLiveData<Boolean> changed = new ActionLiveData<>();
    public final ActionLiveData<Boolean> refreshed = new ActionLiveData<>();
    public final ActionLiveData<Artwork> artworkEvent = new ActionLiveData<>();
    public final ActionLiveData<String> textEvent = new ActionLiveData<>();
    public final ActionLiveData<Boolean> dirty = new ActionLiveData<>();

    /**
     * Updates the entry for the current index only when one already exists; a missing key is
     * ignored rather than added. changed fires only when the value differs, so stored 2 with
     * value 2 does nothing.
     */
    public void setMappedValue(int value) {
        Map<Integer, Integer> valuesByIndex = indexMap.getValue();
        Integer old = valuesByIndex.get(index.getValue());
        if (old == null) {
            return;
        }
        // old is unboxed here, so this is a numeric comparison. Stored 0 with value 1 writes 1 and
        // fires changed.
        if (old != value) {
            valuesByIndex.put(index.getValue(), value);
            changed.setValue(true);
        }
    }

    /**
     * Setting the same index again neither updates the state nor fires changed.
     */
    public void setIndex(int indexNew) {
        if (index.getValue() == indexNew) {
            return;
        }
        index.setValue(indexNew);
        changed.setValue(true);
    }

    /**
     * Writes 0 for keys 0 and 1 into the held map, then sets the same map again so that indexMap
     * observers are notified.
     */
    public void resetMapping() {
        Map<Integer, Integer> valuesByIndex = indexMap.getValue();
        valuesByIndex.put(0, 0);
        valuesByIndex.put(1, 0);
        indexMap.setValue(valuesByIndex);
    }
}
