package com.dranonix.art.generator.vm;

import com.dranonix.art.generator.bean.ReportSaveBean;

import java.util.ArrayList;
import java.util.List;

import livedata.StateLiveData;

/**
 * The account's service state, one instance for the app: StopServiceManager fills it from the
 * saved state and the server's answers, MainActivity (stop-service banner), the settings and the
 * report screens show it.
 */
public final class StopServiceViewModel {

    private static final StopServiceViewModel INSTANCE = new StopServiceViewModel();

    public static StopServiceViewModel getInstance() {
        return INSTANCE;
    }

    /** 0 normal, 1 service stopped, 2 and 3 lifted (temporary, permanent) and not yet shown. */
    public final StateLiveData<Integer> stateCode = new StateLiveData<>(0);
    /** When the stop ends (ms), -1 for a permanent stop, 0 when none. */
    public final StateLiveData<Long> stopTime = new StateLiveData<>(0L);
    /** The state of the user's complaint against the stop (the server's appeal result). */
    public final StateLiveData<Integer> complaintState = new StateLiveData<>(0);
    /** The user has agreed to the usage rules. */
    public final StateLiveData<Boolean> agreedLiveData = new StateLiveData<>(false);
    /** New results of the user's reports wait to be seen. */
    public final StateLiveData<Boolean> hasNewReportResults = new StateLiveData<>(false);
    /** The user has submitted reports, so the report feedback entry shows. */
    public final StateLiveData<Boolean> reportFeedbackVisible = new StateLiveData<>(false);
    /** The user's reports and their states. */
    public final StateLiveData<List<ReportSaveBean>> reportItems = new StateLiveData<>(new ArrayList<>());

    private StopServiceViewModel() {
    }
}
