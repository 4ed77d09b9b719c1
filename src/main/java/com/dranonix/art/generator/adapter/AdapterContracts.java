package com.dranonix.art.generator.adapter;

/**
 * What the image list adapters need from their items.
 */
public interface AdapterContracts {

    interface ListContract {

        /** An item shown as an image with a caption; the image may first be downloaded to its local path. */
        interface ListItem {
            String getDesc();

            String getImageLocalPath();

            String getImageUrl();

            boolean needDownloadImageToLocal();
        }
    }
}
