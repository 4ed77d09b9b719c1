package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;

import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.helper.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.BillingManager;
import event.ProjectChangedEvent;
import livedata.ActionLiveData;

/**
 * App-wide state the AI functions and their screens watch: whether the user subscribes (and so
 * gets no ads, the fast channel and the pro styles), reward-ad unlocks, project list changes, and
 * the events of new points, styles and AI lab functions. The subscription state changes when
 * billing posts a VipStateEvent.
 */
public class AILabViewModelHolder {
    private static volatile AILabViewModelHolder instance;

    /** The subscription state. The VIP names below are the same LiveData. */
    public final MutableLiveData<Boolean> vipState = new MutableLiveData<>(BillingManager.isVip());
    public final MutableLiveData<Boolean> vipLiveData = vipState;
    public final MutableLiveData<Boolean> isVip = vipState;
    public final MutableLiveData<Boolean> vip = vipState;
    public final MutableLiveData<Boolean> isPro = vipState;
    public final MutableLiveData<Boolean> proState = vipState;
    public final MutableLiveData<Boolean> proStatus = vipState;
    /** Tasks go to the VIP channel by default: on for subscribers. */
    public final MutableLiveData<Boolean> vipChannelEnabled = new MutableLiveData<>(BillingManager.isVip());
    /** Fires when the subscription state changes, so card counts, lists, pro marks and prices redraw. */
    public final MutableLiveData<Boolean> vipStateEvent = new ActionLiveData<>();
    public final MutableLiveData<Boolean> refreshEvent = new ActionLiveData<>();
    public final MutableLiveData<Boolean> statusChanged = new ActionLiveData<>();
    /** Fires when a new AI lab function list was published. */
    public final MutableLiveData<Boolean> updateEvent = new ActionLiveData<>();
    /** Fire when a new style config was published. */
    public final MutableLiveData<Boolean> styleUpdated = new ActionLiveData<>();
    public final MutableLiveData<Boolean> stateLiveData = new ActionLiveData<>();
    /** Fire when the server reported the user's points (cards). */
    public final MutableLiveData<Boolean> pointsUpdated = new ActionLiveData<>();
    public final MutableLiveData<Boolean> balanceChanged = new ActionLiveData<>();
    public final MutableLiveData<Boolean> booleanEvent = new ActionLiveData<>();

    /** A template unlocked for this session by a reward ad. */
    public final MutableLiveData<Boolean> unlockLiveData = new MutableLiveData<>(false);
    /** Fires when a project was added, changed or removed. */
    public final MutableLiveData<Integer> projectsUpdated = new MutableLiveData<>();

    /** Set while a function was opened from the AI lab page rather than the home list. */
    public boolean fromAiLab;

    private AILabViewModelHolder() {
        EventBus.getDefault().register(this);
    }

    public static AILabViewModelHolder getInstance() {
        if (instance == null) {
            synchronized (AILabViewModelHolder.class) {
                if (instance == null) {
                    instance = new AILabViewModelHolder();
                }
            }
        }
        return instance;
    }

    public static AILabViewModelHolder get() {
        return getInstance();
    }

    public static AILabViewModelHolder holder() {
        return getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateEvent(VipStateEvent event) {
        vipState.setValue(BillingManager.isVip());
        vipChannelEnabled.setValue(BillingManager.isVip());
        vipStateEvent.setValue(true);
        refreshEvent.setValue(true);
        statusChanged.setValue(true);
    }

    /** The server reported the user's points (from any thread). */
    public void notifyPointsChanged() {
        pointsUpdated.postValue(true);
        balanceChanged.postValue(true);
        booleanEvent.postValue(true);
    }

    /** A new AI lab function list was published (on the main thread). */
    public void notifyAiLabUpdated() {
        updateEvent.setValue(true);
    }

    /** A new style config was published (on the main thread). */
    public void notifyStylesUpdated() {
        styleUpdated.setValue(true);
        stateLiveData.setValue(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChanged(ProjectChangedEvent event) {
        projectsUpdated.setValue(event.type);
    }

    public boolean isVip() {
        return Boolean.TRUE.equals(vipState.getValue());
    }

    /** Subscribers see no ads. */
    public boolean isAdFree() {
        return isVip();
    }

    public boolean isAdDisabled() {
        return isAdFree();
    }

    public boolean isUnlocked() {
        return isVip();
    }

    public boolean isFirstLaunch() {
        return !UserPrefs.isSplashGuideShown();
    }

    public boolean isFromAiLab() {
        return fromAiLab;
    }
}
