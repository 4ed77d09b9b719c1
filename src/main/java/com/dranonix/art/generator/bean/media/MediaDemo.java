/*
 * Wraps one demo configuration entry: a posture style, a demo media item or a pix-to-pix style,
 * with each constructor setting just one of them. It derives a display image URL and an optional
 * tip from whichever entry is present.
 */
package com.dranonix.art.generator.bean.media;

import com.dranonix.art.generator.bean.config.DemoMediaItem;
import com.dranonix.art.generator.bean.config.PostureStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;

import java.io.Serializable;

public class MediaDemo implements Serializable {


    private PixToPixStyleItem pixStyleItem ;

    public PostureStyleItem getPostureStyleItem() {
        return postureStyleItem;
    }

    public void setPostureStyleItem(PostureStyleItem postureStyleItem) {
        this.postureStyleItem = postureStyleItem;
    }

    private PostureStyleItem postureStyleItem ;
    public PixToPixStyleItem getPixStyleItem() {
        return pixStyleItem;
    }

    public void setPixStyleItem(PixToPixStyleItem pixStyleItem) {
        this.pixStyleItem = pixStyleItem;
    }



    private DemoMediaItem demoMediaItem ;

    public DemoMediaItem getDemoMediaItem() {
        return demoMediaItem;
    }

    public void setDemoMediaItem(DemoMediaItem demoMediaItem) {
        this.demoMediaItem = demoMediaItem;
    }




    /**
     * Checks the posture style first, then demo media, then the pix style, and returns the first
     * one's image URL; with none set it returns an empty string.
     */
    public String getDisplayPicUrl(){
        if (getPostureStyleItem() != null ){
            return getPostureStyleItem().getImageRealUrl();
        }

        if (getDemoMediaItem() != null){
            return getDemoMediaItem().getImageThumbnailUrl();
        }


        if (getPixStyleItem() != null){
            return getPixStyleItem().getImageDemoNameUrl();
        }

        return "" ;
    }

    /**
     * Only a pix-to-pix style yields a tip; for posture or demo media entries this returns null.
     * The tip copies the style's localized description and its two demo image URLs.
     */
    public MediaDemoTip getMediaDemoTip() {
        if (pixStyleItem == null){
            return null ;
        }
        MediaDemoTip mediaDemoTip = new MediaDemoTip();
        mediaDemoTip.demoExplain =  pixStyleItem.demoDesc ;
        mediaDemoTip.imageDemo1Url = pixStyleItem.getImageDemo1NameUrl() ;
        mediaDemoTip.imageDemo2Url = pixStyleItem.getImageDemo2NameUrl() ;
        return mediaDemoTip ;

    }

    public MediaDemo(PostureStyleItem styleItem){
        postureStyleItem = styleItem ;
    }
    public MediaDemo(DemoMediaItem demoMediaItem){
        this.demoMediaItem = demoMediaItem ;
    }
    public MediaDemo(PixToPixStyleItem styleItem){
        pixStyleItem = styleItem ;
    }
}
