/*
 * Text layer that adds text content, font and local-font import, colour mode and colour image,
 * outline, shadow, background, spacing and decoration image names on top of the Layer geometry.
 * copyFromTextLayer copies the geometry through Layer.copyFromLayer and then the styling. init
 * either defers to Layer.init or only sizes the layer, depending on whether it is selected.
 */
package com.dranonix.art.generator.bean.collageTemplate.layer;

import android.graphics.Color;

import com.dranonix.art.generator.utils.GeometryUtils;
import com.dranonix.art.generator.utils.GeometryUtils.ImageSize;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TextLayer extends Layer {
    public TextLayer() {
    }

    public String text;// string
    public String textFont;// textFamily
    public int gravity;
    /**
     * -1 is the ARGB int 0xFFFFFFFF, which is opaque white; outlineColor uses the same default.
     */
    public int color = -1; //textColor
    public String textColorImg = ""; //textColorImg path

    public int textColorMode = 0;
    public float outlineSize = 0.0F;//outlineSize
    public int outlineColor = -1;

    public int shadowColor = Color.BLACK;
    public float shadowBlur;
    public float shadowX;
    public float shadowY;
    public float shadowRadius;
    public double shadowOpacity = 136D;
    public int backgroundColor = 0;

    public String headerImageName;
    public String footerImageName;
    public String bottomImageName;

    public float lineSpacingMult = 1.0F;
    public float letterSpacing = 0.0F;
    public int textColorAlpha = 0xff;
    public String wordartName;

    /**
     * A working path that Jackson does not serialize and copyFromTextLayer does not copy.
     */
    @JsonIgnore
    public String currentImagePath;

    public boolean importFontFromLocal;
    public String importFontLocalPath;

    public TextLayer(String fullPath) {
        super(fullPath);
    }

    @JsonIgnore
    public void copyFromTextLayer(TextLayer src) {
        if (src == null) {
            return;
        }
        super.copyFromLayer(src);
        this.text = src.text;
        this.gravity = src.gravity;
        this.color = src.color;
        this.outlineSize = src.outlineSize;
        this.outlineColor = src.outlineColor;
        this.shadowColor = src.shadowColor;
        this.shadowBlur = src.shadowBlur;
        this.shadowX = src.shadowX;
        this.shadowY = src.shadowY;
        this.shadowRadius = src.shadowRadius;
        this.shadowOpacity = src.shadowOpacity;
        this.letterSpacing = src.letterSpacing;
        this.lineSpacingMult = src.lineSpacingMult;
        this.textFont = src.textFont;
        this.textColorMode = src.textColorMode;
        this.textColorImg = src.textColorImg;
        this.backgroundColor = src.backgroundColor;
        this.textColorAlpha = src.textColorAlpha;
        this.headerImageName = src.headerImageName;
        this.footerImageName = src.footerImageName;
        this.bottomImageName = src.bottomImageName;
        this.wordartName = src.wordartName;
        this.importFontFromLocal = src.importFontFromLocal;
        importFontLocalPath = src.importFontLocalPath;

    }

    @JsonIgnore
    public void copyFromTextLayer(TextLayer src, boolean copyId) {
        copyFromTextLayer(src);
        if (copyId) {
            this.id = src.id;
        }
    }

    @JsonIgnore
    public void init(float viewWidth, float viewHeight, boolean isSelected) {
        if (isSelected) {
            super.init(viewWidth, viewHeight);
        } else if (!isInitialized) {
            isInitialized = true;
            // The aspect ratio is read from the current width and height, which are the image
            // pixel size when the layer was built from a path.
            this.contentAspect = (this.width / this.height);
            ImageSize rect = GeometryUtils.fit(viewWidth, viewHeight, this.contentAspect);
            this.width = (int) rect.width;
            this.height = (int) rect.height;
            this.originWidth = (int) rect.width;
            this.originHeight = (int) rect.height;
        }
    }
}
