package com.dranonix.art.generator.manager;

import com.dranonix.art.generator.bean.procard.QueryProCardResponseV2;
import com.dranonix.art.generator.billing.manager.BillingManager3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The legacy dream editor's view of the user's points (pro cards) and pro state, read from
 * BillingManager3. refresh queries the server again; callbacks of a refresh still running are
 * dropped by clearRunningRequests, so a closed page gets none.
 */
public class AiDreamProjectCache {

    private static final AiDreamProjectCache INSTANCE = new AiDreamProjectCache();

    private final List<Runnable> pendingDone = new ArrayList<>();
    private final List<Consumer<Integer>> pendingResult = new ArrayList<>();

    public static AiDreamProjectCache getInstance() {
        return INSTANCE;
    }

    public int getCoinCount() {
        return BillingManager3.INSTANCE.getProCardCount();
    }

    public boolean hasCoins() {
        return getCoinCount() > 0;
    }

    public boolean isPro() {
        return BillingManager3.INSTANCE.isPro();
    }

    /** The server's answer to a points query: the counts are stored and listeners told. */
    public void onRequestResult(QueryProCardResponseV2 response) {
        if (response != null) {
            BillingManager3.INSTANCE.updateProCard(response, true);
        }
    }

    /** Queries the points again; onDone runs on success, onResult gets the error code otherwise. */
    public void refresh(Runnable onDone, Consumer<Integer> onResult) {
        synchronized (this) {
            if (onDone != null) pendingDone.add(onDone);
            if (onResult != null) pendingResult.add(onResult);
        }
        BillingManager3.INSTANCE.queryProCard(() -> {
            for (Runnable r : take(pendingDone)) r.run();
            take(pendingResult);
        }, code -> {
            take(pendingDone);
            for (Consumer<Integer> c : take(pendingResult)) c.accept(code);
        });
    }

    public synchronized void clearRunningRequests() {
        pendingDone.clear();
        pendingResult.clear();
    }

    private synchronized <T> List<T> take(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        list.clear();
        return copy;
    }
}
