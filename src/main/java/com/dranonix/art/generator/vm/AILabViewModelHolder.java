package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;

import com.dranonix.art.generator.event.VipStateEvent;
import com.dranonix.art.generator.helper.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.BillingManager;
import event.ProjectChangedEvent;

/**
 * App-wide state the AI functions and their screens watch: whether the user subscribes (and so
 * gets no ads, the fast channel and the pro styles), reward-ad unlocks, and project list changes.
 * The subscription state changes when billing posts a VipStateEvent.
 */
public class AILabViewModelHolder {
    private static volatile AILabViewModelHolder instance;

    /** The subscription state. The other names below are the same LiveData. */
    public final MutableLiveData<Boolean> vipState = new MutableLiveData<>(BillingManager.isVip());
    public final MutableLiveData<Boolean> vipLiveData = vipState;
    public final MutableLiveData<Boolean> isVip = vipState;
    public final MutableLiveData<Boolean> vip = vipState;
    public final MutableLiveData<Boolean> isPro = vipState;
    public final MutableLiveData<Boolean> proState = vipState;
    public final MutableLiveData<Boolean> proStatus = vipState;
    public final MutableLiveData<Boolean> vipStateEvent = vipState;
    public final MutableLiveData<Boolean> vipChannelEnabled = vipState;
    /** Fires whenever the subscription state is set, so lists redraw their pro marks and prices. */
    public final MutableLiveData<Boolean> refreshEvent = vipState;
    public final MutableLiveData<Boolean> updateEvent = vipState;
    public final MutableLiveData<Boolean> styleUpdated = vipState;
    public final MutableLiveData<Boolean> statusChanged = vipState;
    public final MutableLiveData<Boolean> stateLiveData = vipState;
    public final MutableLiveData<Boolean> booleanEvent = vipState;
    public final MutableLiveData<Boolean> pointsUpdated = vipState;
    public final MutableLiveData<Boolean> balanceChanged = vipState;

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
