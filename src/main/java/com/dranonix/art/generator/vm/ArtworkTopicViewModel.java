package com.dranonix.art.generator.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranonix.art.generator.bean.artwork.ArtworkTopic;

/**
 * State of a template topic screen: the topic shown (topic, or topicLiveData on the poster topic
 * screen), whether the page is in front, how far the list was scrolled and whether the
 * back-to-top button shows.
 */
public class ArtworkTopicViewModel extends ViewModel {
    public final MutableLiveData<ArtworkTopic> topic = new MutableLiveData<>();
    public final MutableLiveData<ArtworkTopic> topicLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> pageVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> scrollY = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> showBackTop = new MutableLiveData<>(false);
}
