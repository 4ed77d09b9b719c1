/*
 * Base collage layer, written to JSON with a "layerType" property that chooses ImageLayer
 * ("IMAGE") or TextLayer ("TEXT") on reading. It holds position, size, source size, flips,
 * rotation and sticker settings. A layer built from a file path starts with the image's pixel
 * size. init then fits it into the view once, guarded by isInitialized, and onChange projects its
 * four corners through a LayerView's matrix. The static helpers remap progress values on
 * piecewise-linear curves.
 */
package com.dranonix.art.generator.bean.collageTemplate.layer;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.ViewGroup;

import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.GeometryUtils.ImageSize;

import math.MathUtils;

import java.io.Serializable;
import java.util.UUID;

import com.dranonix.art.generator.view.collage.LayerView;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;

@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = ImageLayer.class, name = "IMAGE"),
        @JsonSubTypes.Type(value = TextLayer.class, name = "TEXT")})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY,
        property = "layerType",
        use = JsonTypeInfo.Id.NAME)

public class Layer implements Serializable {
    private static final String TAG = "Layer";
    // Holds four corner x,y pairs in screen space, which onChange fills. It is not serialized.
    @JsonIgnore
    private float[] points = new float[8];
    public long id;
    public String imageSrcPath;
    public float x;//x movement
    public float y;//y movement
    public float width;//layer width
    public float height;//layer height
    public int originWidth;//image src width
    public int originHeight;//image src height
    public boolean isHFlip;//image src horizontal mirror
    public boolean isVFlip;//image src vertical mirror
    public float rotation;//rotation
    public float contentAspect;//content aspect
    public String stickerName;//sticker name
    public int stickerScaleType;//sticker scale type
    public long beginTime;
    public boolean isInitialized;//have init

    @JsonIgnore
    private int getRotationFromRadians(double f) {
        // Truncates to whole degrees, lifts negative values into 0..359, and snaps anything within
        // 5° of a right angle. For example, 1.6 rad gives 91 and returns 90; 6.27 rad gives 359
        // and returns 0 through the final 360 check.
        int i = (int) ((f * 180.0d) / 3.141592653589793d);
        while (i < 0) {
            i += 360;
        }
        if (Math.abs(i + 0) < 5) {
            return 0;
        }
        if (Math.abs(i - 90) < 5) {
            return 90;
        }
        if (Math.abs(i - 180) < 5) {
            return 180;
        }
        if (Math.abs(i - 270) < 5) {
            return 270;
        }
        return Math.abs(i + (-360)) < 5 ? 0 : i;
    }

    public Layer() {
    }

    public Layer(String fullPath) {
        // The id comes from the low 64 bits of a random UUID; the no-arg constructor used for
        // deserialization leaves id at 0.
        this.id = UUID.randomUUID().getLeastSignificantBits();
        this.imageSrcPath = fullPath;
        // Only the image bounds are decoded, so width and height start as the source pixel size,
        // and init later derives the aspect ratio from them.
        BitmapFactory.Options options = BitmapUtils.decodeBounds(fullPath);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    @JsonIgnore
    public PointF getCenterPoint() {
        return new PointF(this.x+this.width/2,this.y+this.height/2);
    }

    @JsonIgnore
    public void copyFromLayer(Layer src) {
        // A null source is a no-op. id, flips, imageSrcPath, isInitialized, stickerScaleType and
        // beginTime are not copied.
        if (src == null) {
            return;
        }
        this.x = src.x;
        this.y = src.y;
        this.rotation = src.rotation;
        this.width = src.width;
        this.height = src.height;
        this.originWidth = src.originWidth;
        this.originHeight = src.originHeight;
        this.stickerName = src.stickerName;
        this.contentAspect = src.contentAspect;
    }

    @JsonIgnore
    public void copyFromLayer(Layer src, boolean copyId) {
        copyFromLayer(src);
        if (copyId) {
            this.id = src.id;
        }
    }

    @JsonIgnore
    public void onChange(LayerView layerView) {
        // A view that is detached from its parent is skipped, and points keep their previous
        // values.
        if (layerView.getParent() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = layerView.getLayoutParams();
        // The content box is the layout size inset by PADDING on every side. The layer's aspect is
        // fitted inside it, and the corners are stored as bottom-left, bottom-right, top-left and
        // top-right before the view matrix maps them.
        ImageSize rect = new ImageSize(LayerView.PADDING, LayerView.PADDING, layoutParams.width - (LayerView.PADDING * 2.0f), layoutParams.height - (LayerView.PADDING * 2.0f));
        ImageSize fitted = GeometryUtils.fit(rect.width, rect.height, this.width / this.height);
        float mapX = rect.x + fitted.x;
        float mapY = rect.y + fitted.y;
        float mapX2 = mapX + fitted.width;
        float mapY2 = mapY + fitted.height;
        this.points[0] = mapX;
        this.points[1] = mapY2;
        this.points[2] = mapX2;
        this.points[3] = mapY2;
        this.points[4] = mapX;
        this.points[5] = mapY;
        this.points[6] = mapX2;
        this.points[7] = mapY;
        layerView.getMatrix().mapPoints(this.points);
    }

    @JsonIgnore
    public void onChangeRotation(float rotation) {
        this.rotation = rotation;
    }

    @JsonIgnore
    public void onChangeXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @JsonIgnore
    public void onChangeSize(int viewWidth, int viewHeight) {
        // Refits using the source aspect originWidth/originHeight and truncates the result to
        // whole pixels; x and y are not changed.
        ImageSize size = GeometryUtils.fit(viewWidth, viewHeight, ((float) this.originWidth) / ((float) this.originHeight));
        this.width = (int) size.width;
        this.height = (int) size.height;
    }

    @JsonIgnore
    public void init(float viewWidth, float viewHeight) {
        // Positioning runs only once per layer. Later calls skip straight to the origin-size
        // fallback below.
        if (!isInitialized) {
            ImageSize size;
            float originAspect = this.width / this.height;
            this.contentAspect = originAspect;
            // Scale type 3 covers the view, overflowing one side and centring on it. For example,
            // a 1000×500 view with content aspect 1 gives height 1000 and y = 250 − 500 = −250.
            if (stickerScaleType == 3) {
                if (viewWidth / viewHeight > originAspect) {
                    float height = viewWidth / originAspect;
                    size = new ImageSize(0f, viewHeight / 2f - height / 2f, viewWidth, height);
                } else {
                    float width = viewHeight * originAspect;
                    size = new ImageSize(viewWidth / 2f - width / 2f, 0f, width, viewHeight);
                }
            } else {
                // Every other scale type fits the content inside the view through
                // GeometryUtils.fit.
                size = GeometryUtils.fit(viewWidth, viewHeight, originAspect);
            }
            init(size);
        }
        // This applies when a layer was already initialized but its source size is still 0, for
        // example after it is read from JSON without those fields. The current size then stands
        // in.
        if (this.originWidth == 0) {
            this.originWidth = (int) this.width;
        }
        if (this.originHeight == 0) {
            this.originHeight = (int) this.height;
        }
    }

    @JsonIgnore
    public void init(ImageSize src) {
        // Overwrites originWidth and originHeight with the truncated new size, so any earlier
        // source size is lost.
        this.isInitialized = true;
        this.x = src.x;
        this.y = src.y;
        this.width = (int) src.width;
        this.height = (int) src.height;
        this.originWidth = (int) this.width;
        this.originHeight = (int) this.height;
    }

    @JsonIgnore
    private float mapX(float x, float perW) {
        return MathUtils.map(x, perW, 2.0f, 1.0f);
    }

    @JsonIgnore
    private float mapY(float y, float perH) {
        // Maps a y offset to the range 1 to −1 with y pointing down: y = 0 gives 1 and y = perH
        // gives −1.
        return 1.0f - ((y / perH) * 2.0f);
    }

    @JsonIgnore
    public static float getFromZeroSmoothProgress(int percent) {
        // Slow first half, fast second half: 0..50 maps to 0..25 and 50..100 maps to 25..100. For
        // example, 80 gives 80 × 1.5 − 50 = 70.
        if (percent <= 50) {
            return percent * 25.0f / 50.0F;
        }

        return percent * 75.0f / 50.0F - 50.0f;
    }

    @JsonIgnore
    public static float getSmoothProgress(int percent) {
        // Three linear pieces that are steep at both ends and flat in the middle: 0..25 maps to
        // 0..37.5, 25..75 to 37.5..62.5, and 75..100 to 62.5..100. For example, 50 gives 50.
        if (percent <= 25) {
            return percent * 37.5f / 25.0F;
        } else if (percent >= 75) {
            return percent * 37.5f / 25.0F - 50.0f;
        } else {
            return percent * 12.5f / 25.0F + 25.0f;
        }
    }

    @JsonIgnore
    public static float getSmoothPercent(float f) {
        // The same curve on fractions from 0 to 1. For example, 0.9 gives 0.9 × 1.5 − 0.5 = 0.85.
        if (f <= 0.25F) {
            return f * 0.375F / 0.25F;
        } else if (f >= 0.75F) {
            return f * 0.375F / 0.25F - 0.5F;
        } else {
            return f * 0.125F / 0.25F + 0.25F;
        }
    }
}
