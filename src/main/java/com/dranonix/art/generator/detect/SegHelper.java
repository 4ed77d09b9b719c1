/*
 * Loads native segmentation models on first use and runs them on images, writing a mask into a
 * destination Bitmap or ByteBuffer. Each loadable kind (human, skin, object, second object, sky,
 * V2 hair, anime) has its own native handle, init flag and lock object. Most public calls first
 * check the destination Bitmap, then take that kind's lock. Under the lock they load the model
 * from an encrypted file if needed and hand pixels and sizes to SegmentHelper. Dispose methods
 * take the same lock, clear the flag and destroy the handle, so a later call loads the model
 * again. Nothing is loaded while AIFeatureManager reports the feature disabled.
 */
package com.dranonix.art.generator.detect;

import android.graphics.Bitmap;

import com.dranonix.art.generator.helper.DetectModelHelper;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.prilaren.gp_delivery.PackAssetPaths;
import com.prilaren.jni.segment.SegmentHelper;
import com.prilaren.utils.EncryptShaderUtil;

import java.nio.ByteBuffer;

import com.dranonix.art.generator.utils.BitmapUtils;

public class SegHelper {
    public final static int RESULT_WIDTH = 320;
    public final static int RESULT_HEIGHT = 320;

    /**
     * Native model handles, where -1 means none is loaded. In the shown code each is written only
     * while its matching lock is held, and volatile makes the new value visible to other threads.
     */
    private static volatile long skinHandle = -1;
    private static volatile long hairHandle = -1;
    private static volatile long hair2Handle = -1;
    private static volatile long humanHandle = -1;
    private static volatile long animeHandle = -1;
    private static volatile long objectHandle = -1;
    private static volatile long objectHandle2 = -1;
    private static volatile long skyHandle = -1;

    /**
     * A flag becomes true only after non-empty model bytes were read and a handle was created. The
     * dispose methods clear it before destroying the handle. While it is false, the next
     * segmentation call tries to load again.
     */
    private static volatile boolean hasInitSkin = false;
    private static volatile boolean hasInitHair = false;
    private static volatile boolean hasInitHair2 = false;
    private static volatile boolean hasInitHuman = false;
    private static volatile boolean hasInitAnime = false;
    private static volatile boolean hasInitObject = false;
    private static volatile boolean hasInitObject2 = false;
    private static volatile boolean hasInitSky = false;

    /**
     * There is one lock per model kind, so calls on different models don't block each other, while
     * init, apply and dispose of the same model run one at a time. The three skin overloads share
     * skinLock, and the four human segment overloads share humanLock.
     */
    private final static Object skinLock = new Object();
    private final static Object hairLock = new Object();
    private final static Object hair2Lock = new Object();
    private final static Object humanLock = new Object();
    private final static Object animeLock = new Object();
    private final static Object objectLock = new Object();
    private final static Object object2Lock = new Object();
    private final static Object skyLock = new Object();

    /**
     * Callers hold humanLock. When the feature is disabled or the file yields no bytes, this
     * returns without changing state, so hasInitHuman stays false and the next call retries. The
     * model is built with nativeCreateSegModel2 and a size argument of 320.
     */
    private static void initHuman() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        //创建分割模型
        byte[] model = EncryptShaderUtil.instance.getBinFromFullPath(DetectModelHelper.filesDir + "/model/mnn/0eecce2bf2c6cf35_271.dat");
        if (model != null && model.length != 0) {
            humanHandle = SegmentHelper.nativeCreateSegModel2(202, model, 320);
            hasInitHuman = true;
        }
    }

    /**
     * Follows the same pattern as initHuman, with a size argument of 224. It is reached under
     * skinLock from every skin overload.
     */
    private static void initSkin() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        byte[] model;
        String skinModelPath = DetectModelHelper.filesDir + "/model/mnn/57819c536a01f74b.dat";
        model = EncryptShaderUtil.instance.getBinFromFullPath(skinModelPath);
        if (model != null && model.length != 0) {
            skinHandle = SegmentHelper.nativeCreateSegModel2(202, model, 224);
            hasInitSkin = true;
        }
    }

    private static void initObject() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        byte[] model;
        String modelPath;
        // The model source depends on the device check. Supported devices read a file under
        // filesDir, and others read the cutout model from the asset-pack path built by
        // PackAssetPaths and AssetConfig. Both paths are then read through EncryptShaderUtil
        // below.
        if (DeviceUtils.isSupported()) {
            //创建分割模型
            modelPath = DetectModelHelper.filesDir + "/model/mnn/0a63c79923250ddf_271.dat";
        } else {
            //创建分割模型
            modelPath = PackAssetPaths.getCutoutAssetPath(AssetConfig.getCutoutModelPath());
        }
        model = EncryptShaderUtil.instance.getBinFromFullPath(modelPath);
        if (model != null && model.length != 0) {
            // Built with nativeCreateSegModel, which takes no size argument, unlike the human,
            // skin and object2 models.
            objectHandle = SegmentHelper.nativeCreateSegModel(202, model);
            hasInitObject = true;
        }
    }

    /**
     * Reads the same filesDir file as the supported-device branch of initObject, but creates a
     * separate native instance through nativeCreateSegModel2 with 208 and a size argument of 384.
     * As a result, objectHandle and objectHandle2 can both be loaded at once.
     */
    private static void initObject2() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        byte[] model = EncryptShaderUtil.instance.getBinFromFullPath(DetectModelHelper.filesDir + "/model/mnn/0a63c79923250ddf_271.dat");
        if (model != null && model.length != 0) {
            objectHandle2 = SegmentHelper.nativeCreateSegModel2(208, model, 384);
            hasInitObject2 = true;
        }
    }

    private static void initSky() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        byte[] model;
        String skyModelPath = DetectModelHelper.filesDir + "/model/mnn/28c3f5eb125aa109.dat";
        model = EncryptShaderUtil.instance.getBinFromFullPath(skyModelPath);
        if (model != null && model.length != 0) {
            // Like initObject and the anime model, this is created without a size argument.
            skyHandle = SegmentHelper.nativeCreateSegModel(202, model);
            hasInitSky = true;
        }
    }

    /**
     * Reads an .mnn file rather than a .dat file, and sets only hair2Handle and hasInitHair2,
     * which segmentHair uses.
     */
    private static void initHairV2() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        //创建分割模型
        byte[] hairModel = EncryptShaderUtil.instance.getBinFromFullPath(DetectModelHelper.filesDir + "/model/mnn/itr_350.mnn");
        if (hairModel != null && hairModel.length != 0) {
            hair2Handle = SegmentHelper.nativeCreateSegModel(202, hairModel);
            hasInitHair2 = true;
        }
    }

    private static void initAnime() {
        if (!AIFeatureManager.getInstance().isEnabled()) {
            return;
        }
        byte[] model = EncryptShaderUtil.instance.getBinFromFullPath(DetectModelHelper.filesDir + "/model/mnn/b2b4c0ed39f0adee.dat");
        if (model != null && model.length != 0) {
            animeHandle = SegmentHelper.nativeCreateSegModel(202, model);
            hasInitAnime = true;
        }
    }

    /**
     * Does nothing if dst fails BitmapUtils or the model cannot be loaded, and dst is then left
     * untouched. src is read as RGBA at its own size, and the output is written into dst at dst's
     * size.
     */
    public static void segmentAnime(Bitmap src, Bitmap dst) {
        // Checked before the lock is taken, so an invalid dst returns without loading any model.
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (animeLock) {
            // Loading happens inside the lock, so two threads can't both create a native model and
            // overwrite each other's handle.
            if (!hasInitAnime) {
                initAnime();
            }
            // The init method can return without loading (feature off, or empty model bytes).
            // Skipping here keeps a -1 handle away from native code.
            if (animeHandle == -1 || !hasInitAnime) {
                return;
            }
            // src and dst may differ in size, since each call passes its own width and height. An
            // empty direction array and true as the final flag are passed here, as in the object,
            // object2, sky, hair and human Bitmap paths.
            SegmentHelper.nativeApplySegModel2(animeHandle, src, src.getWidth(), src.getHeight(),
                    PixelFormat.PIXEL_RGBA.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    /**
     * Byte-array variant for the human model. width and height describe imgBytes, the pixel format
     * is derived from hasAlpha, and direction is passed through unchanged.
     */
    public static void segment(byte[] imgBytes, int width, int height, Bitmap dst, int[] direction, boolean hasAlpha) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (humanLock) {
            if (!hasInitHuman) {
                initHuman();
            }
            if (humanHandle == -1 || !hasInitHuman) {
                return;
            }
            // hasAlpha true reads imgBytes as BGRA, and false reads them as RGB. The same flag is
            // also passed to native code as the last argument.
            PixelFormat format = hasAlpha ? PixelFormat.PIXEL_BGRA : PixelFormat.PIXEL_RGB;
            SegmentHelper.nativeApplySegModel(humanHandle, imgBytes, width, height,
                    format.getId(), dst, dst.getWidth(), dst.getHeight(), direction, hasAlpha);
        }
    }

    /**
     * Uses whichever object model initObject picked through the device check, with the same guard,
     * lazy load and apply sequence as segmentAnime.
     */
    public static void segmentObject(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (objectLock) {
            if (!hasInitObject) {
                initObject();
            }
            if (objectHandle == -1 || !hasInitObject) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(objectHandle, src, src.getWidth(), src.getHeight(),
                    PixelFormat.PIXEL_RGBA.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    /**
     * The second object model has its own lock, so it can run at the same time as segmentObject.
     */
    public static void segmentObject2(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (object2Lock) {
            if (!hasInitObject2) {
                initObject2();
            }
            if (objectHandle2 == -1 || !hasInitObject2) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(objectHandle2, src, src.getWidth(), src.getHeight(), PixelFormat.PIXEL_RGBA.getId(),
                    dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    public static void segmentSky(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (skyLock) {
            if (!hasInitSky) {
                initSky();
            }
            if (skyHandle == -1 || !hasInitSky) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(skyHandle, src, src.getWidth(), src.getHeight(),
                    PixelFormat.PIXEL_RGBA.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    /** The hair mask of src written into dst (the V2 hair model); dst is left untouched without it. */
    public static void segmentHair(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (hair2Lock) {
            if (!hasInitHair2) {
                initHairV2();
            }
            if (hair2Handle == -1 || !hasInitHair2) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(hair2Handle, src, src.getWidth(), src.getHeight(),
                    PixelFormat.PIXEL_RGBA.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    /**
     * Skin mask from a Bitmap read as RGBA. Unlike the other Bitmap paths, the final flag passed
     * to native code is false.
     */
    public static void skin(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (skinLock) {
            if (!hasInitSkin) {
                initSkin();
            }
            if (skinHandle == -1 || !hasInitSkin) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(skinHandle, src, src.getWidth(), src.getHeight(),
                    PixelFormat.PIXEL_RGBA.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, false);

        }
    }

    /**
     * Skin from raw bytes, always read as RGB with the final flag false. width and height describe
     * imgBytes.
     */
    public static void skin(byte[] imgBytes, int width, int height, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (skinLock) {
            if (!hasInitSkin) {
                initSkin();
            }
            if (skinHandle == -1 || !hasInitSkin) {
                return;
            }
            SegmentHelper.nativeApplySegModel(skinHandle, imgBytes, width, height,
                    PixelFormat.PIXEL_RGB.getId(), dst, dst.getWidth(), dst.getHeight(), new int[]{}, false);

        }
    }

    /**
     * Human segmentation where the caller chooses the pixel format instead of deriving it from
     * hasAlpha. format must be non-null, because getId is called on it inside the lock.
     */
    public static void segment(byte[] imgBytes, int width, int height, Bitmap dst, int[] direction, PixelFormat format, boolean hasAlpha) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (humanLock) {
            if (!hasInitHuman) {
                initHuman();
            }
            if (humanHandle == -1 || !hasInitHuman) {
                return;
            }
            SegmentHelper.nativeApplySegModel(humanHandle, imgBytes, width, height,
                    format.getId(), dst, dst.getWidth(), dst.getHeight(), direction, hasAlpha);
        }
    }

    /**
     * Skin with a caller-chosen format and flag, serialized with the other skin overloads through
     * skinLock.
     */
    public static void skin(byte[] bytes, int width, int height, Bitmap bitmap, PixelFormat format, boolean hasAlpha) {
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        synchronized (skinLock) {
            if (!hasInitSkin) {
                initSkin();
            }
            if (skinHandle == -1 || !hasInitSkin) {
                return;
            }
            SegmentHelper.nativeApplySegModel(skinHandle, bytes, width, height, format.getId(), bitmap, bitmap.getWidth(), bitmap.getHeight(), new int[]{}, hasAlpha);
        }
    }

    /**
     * Writes the mask into a ByteBuffer instead of a Bitmap, so there is no BitmapUtils guard.
     * The buffer and its dimensions go to native code unchecked.
     */
    public static void segment(byte[] bytes, int width, int height, ByteBuffer maskResult, int maskWidth, int maskHeight, int[] direction, PixelFormat format) {
        // Uses the same lazy load as the other human paths. If the model can't be loaded,
        // maskResult is left as it was.
        synchronized (humanLock) {
            if (!hasInitHuman) {
                initHuman();
            }
            if (humanHandle == -1 || !hasInitHuman) {
                return;
            }
            SegmentHelper.nativeApplySegModel3(humanHandle, bytes, width, height, format.getId(), maskResult, maskWidth, maskHeight, direction);
        }
    }

    /**
     * Human mask from a Bitmap, with src read as RGBA at its own size.
     */
    public static void segment(Bitmap src, Bitmap dst) {
        if (!BitmapUtils.isValid(dst)) {
            return;
        }
        synchronized (humanLock) {
            if (!hasInitHuman) {
                initHuman();
            }
            if (humanHandle == -1 || !hasInitHuman) {
                return;
            }
            SegmentHelper.nativeApplySegModel2(humanHandle, src, src.getWidth(), src.getHeight(), PixelFormat.PIXEL_RGBA.getId(),
                    dst, dst.getWidth(), dst.getHeight(), new int[]{}, true);
        }
    }

    /**
     * Disposes each model in turn, each under its own lock, so a model still in use delays only
     * its own disposal. The anime model is not included here; only disposeAnim frees it.
     */
    public static void disposeAll() {
        disposeSkin();
        disposeHair();
        disposeHairV2();
        disposeHuman();
        disposeObject();
        disposeObject2();
        disposeSky();
    }

    /**
     * A second call finds the flag false and does nothing.
     */
    public static void disposeAnim() {
        synchronized (animeLock) {
            if (hasInitAnime) {
                // The flag is cleared first and the handle reset to -1 after destroy, all under
                // animeLock. A segmentation call waiting on the lock therefore sees the model as
                // unloaded and reloads it instead of using the destroyed handle.
                hasInitAnime = false;
                SegmentHelper.nativeDestroySegModel(animeHandle);
                animeHandle = -1;
            }
        }
    }

    /**
     * Same sequence as disposeAnim, under skinLock, so it waits for any skin call in progress.
     */
    public static void disposeSkin() {
        synchronized (skinLock) {
            if (hasInitSkin) {
                hasInitSkin = false;
                SegmentHelper.nativeDestroySegModel(skinHandle);
                skinHandle = -1;
            }
        }
    }

    public static void disposeHair() {
        synchronized (hairLock) {
            if (hasInitHair) {
                hasInitHair = false;
                SegmentHelper.nativeDestroySegModel(hairHandle);
                hairHandle = -1;
            }
        }
    }

    public static void disposeHairV2() {
        synchronized (hair2Lock) {
            if (hasInitHair2) {
                hasInitHair2 = false;
                SegmentHelper.nativeDestroySegModel(hair2Handle);
                hair2Handle = -1;
            }
        }
    }

    /**
     * Waits on humanLock, which all four human segment overloads use, before destroying the
     * handle.
     */
    public static void disposeHuman() {
        synchronized (humanLock) {
            if (hasInitHuman) {
                hasInitHuman = false;
                SegmentHelper.nativeDestroySegModel(humanHandle);
                humanHandle = -1;
            }
        }
    }

    public static void disposeObject() {
        synchronized (objectLock) {
            if (hasInitObject) {
                hasInitObject = false;
                SegmentHelper.nativeDestroySegModel(objectHandle);
                objectHandle = -1;
            }
        }
    }

    public static void disposeObject2() {
        synchronized (object2Lock) {
            if (hasInitObject2) {
                hasInitObject2 = false;
                SegmentHelper.nativeDestroySegModel(objectHandle2);
                objectHandle2 = -1;
            }
        }
    }

    public static void disposeSky() {
        synchronized (skyLock) {
            if (hasInitSky) {
                hasInitSky = false;
                SegmentHelper.nativeDestroySegModel(skyHandle);
                skyHandle = -1;
            }
        }
    }

}
