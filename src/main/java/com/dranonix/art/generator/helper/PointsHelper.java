package com.dranonix.art.generator.helper;

import com.dranonix.art.generator.billing.manager.BillingManager3;
import com.dranonix.art.generator.manager.AiExpandDraftManager;
import com.dranonix.art.generator.manager.DraftManager;

/** The user's points as the task screens see them: refreshed from the server after a submit. */
public class PointsHelper {
    private static final PointsHelper INSTANCE = new PointsHelper();

    public static PointsHelper getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the current points and cards. */
    public void refresh() {
        BillingManager3.INSTANCE.refresh();
    }

    public void refreshPoints() {
        refresh();
    }

    /** Points that tasks submitted a moment ago will still take (not yet charged by the server). */
    public int getPendingPoints() {
        return DraftManager.getInstance().getPendingCardDemand() + AiExpandDraftManager.getInstance().countPendingTasks();
    }
}
