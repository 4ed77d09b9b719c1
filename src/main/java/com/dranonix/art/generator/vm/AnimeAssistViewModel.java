/*
 * A single instance, built when the class loads and returned by getInstance, is shared by every
 * caller, so all screens observe the same three lists and flag.
 */
package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.search.AnimeAssistWord;

import java.util.List;

import livedata.StateLiveData;

/**
 * The anime prompt assistant's word lists, published once the config has loaded them (loaded).
 */
public class AnimeAssistViewModel extends ViewModel {

    private static final AnimeAssistViewModel INSTANCE = new AnimeAssistViewModel();

    /**
     * Each list has no value until set, so observers receive null until then.
     */
    public final MutableLiveData<List<AnimeAssistWord>> animeActionWords = new MutableLiveData<>();
    public final MutableLiveData<List<AnimeAssistWord>> ipNameWords = new MutableLiveData<>();
    public final MutableLiveData<List<AnimeAssistWord>> animeCharacterWords = new MutableLiveData<>();
    public final StateLiveData<Boolean> loaded = new StateLiveData<>(false);

    public static AnimeAssistViewModel getInstance() {
        return INSTANCE;
    }
}
