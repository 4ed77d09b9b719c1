package model;

import androidx.lifecycle.ViewModel;

import livedata.StateLiveData;

/**
 * State of the Christmas VIP offer page: whether the yearly discount is selected, and the plan
 * tapped before a sign-in that the purchase waits for ("" when none).
 */
public class ChristmasShopActivityViewModel extends ViewModel {
    public final StateLiveData<Boolean> selectedDiscountLiveData = new StateLiveData<>(false);
    public final StateLiveData<String> clickSkuLiveData = new StateLiveData<>("");
}
