package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.http.response.ReportQueryListResponse;

import java.util.List;

/** The reports the user sent, as far as they were loaded (null before the first answer). */
public class ReportViewModel extends ViewModel {
    public final MutableLiveData<List<ReportQueryListResponse.ReportInfoVO>> reports = new MutableLiveData<>();
}
