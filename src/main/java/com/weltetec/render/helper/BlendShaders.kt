/*
 * Produces GLSL source text for a numbered set of blend modes, and maps a mode name to its number
 * through BlendModeTable. Each shader string defines blend(base, overlay) plus its own helpers and
 * uses no uniforms or other outside state, so one string can be pasted into a larger shader as it
 * stands. Most cases divide color by alpha to get straight color, so the inputs are treated as
 * premultiplied. Every case gives alpha base.a + overlay.a - base.a * overlay.a. Neither method
 * keeps state; unknown ids and null names are sent to ErrorReporter and still get a usable result.
 */
package com.weltetec.render.helper

import reporting.ErrorReporter
import com.weltetec.render.filter.BlendModeTable

/**
 * Holds no fields, so both functions can be called from any thread and in any order.
 */
object BlendShaders {

    /**
     * The returned shader code implements a function with the following signature:
     * ```
     * vec4 blend(vec4 base, vec4 overlay);
     * ```
     * together with any helper functions needed to accomplish this.
     */
    fun getShaderSource(mode: Int): String {
        // The branches test distinct constants, so their order (9 sits between 4 and 5) has no
        // effect. Many cases un-premultiply with rgb / (a + step(a, 0.0)): step(a, 0.0) is 1 only
        // when a <= 0, so alpha 0.5 turns 0.2 into 0.4 while alpha 0 divides by 1 instead of 0.
        // Many cases then composite as (1 - As) * Cb + (1 - Ab) * Cs + Ab * As * B, where B is the
        // straight blended color.
        return when (mode) {
            // Works on all four components at once: overlay plus base scaled by (1 - overlay.a).
            // For opaque base r 0.4 and overlay r 0.3 with alpha 0.5, r = 0.4 + 0.3 - 0.2 = 0.5
            // and alpha = 1 + 0.5 - 0.5 = 1.
            1 -> {
                "vec4 blend(vec4 base, vec4 overlay) {return base + overlay - base * overlay.a;}"
            }
            // Applied to alpha, the product term gives (1 - As) * Ab + (1 - Ab) * As + Ab * As,
            // which reduces to the shared alpha formula. With opaque inputs only base * overlay
            // remains, so 0.5 and 0.4 give 0.2.
            2 -> {
                "vec4 blend(vec4 base, vec4 overlay) { return (1.0 - overlay.a) * base + (1.0 - base.a) * overlay + base * overlay; }"
            }
            // The per-component formula is applied to alpha too, which yields the shared alpha
            // formula. For 0.5 and 0.5 each channel becomes 0.75.
            3 -> {
                "vec4 blend(vec4 base, vec4 overlay) { return base + overlay - base * overlay; }"
            }
            // The helper's two parameters are named base and overlay, but blend passes overlay
            // first. Inside the helper, the test 2.0 * overlay.r < overlay.a therefore compares
            // the outer base channel with the outer base alpha. The per-channel formulas otherwise
            // match case 9.
            4 -> {
                "vec3 blend_overlay_hardlight(vec4 base, vec4 overlay) { " +
                    "float ra; if (2.0 * overlay.r < overlay.a) { " +
                    "ra = 2.0 * overlay.r * base.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a); " +
                    "} else { " +
                    "ra = overlay.a * base.a - 2.0 * (base.a - base.r) * (overlay.a - overlay.r) + overlay.r * (1.0 - base.a)" + " + base.r * (1.0 - overlay.a); " +
                    "} " +
                    "float ga; if (2.0 * overlay.g < overlay.a) { " +
                    "ga = 2.0 * overlay.g * base.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a); " +
                    "} else { " +
                    "ga = overlay.a * base.a - 2.0 * (base.a - base.g) * (overlay.a - overlay.g) + overlay.g * (1.0 - base.a)" + " + base.g * (1.0 - overlay.a); " +
                    "} " +
                    "float ba; if (2.0 * overlay.b < overlay.a) { " +
                    "ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a); " +
                    "} else { " +
                    "ba = overlay.a * base.a - 2.0 * (base.a - base.b) * (overlay.a - overlay.b) + overlay.b * (1.0 - base.a)" + " + base.b * (1.0 - overlay.a); " +
                    "} " +
                    "return vec3(ra, ga, ba); } " +
                    "vec4 blend(vec4 base, vec4 overlay) { return vec4" +
                    "(blend_overlay_hardlight(overlay, base), base.a + overlay.a - base.a * overlay.a); }"
            }
            // Same per-channel formulas as case 4, with the arguments in their declared order, so
            // the branch follows the overlay channel. For opaque overlay r 0.2, 0.4 < 1 takes the
            // first branch and the result is 0.4 * base.r.
            9 -> {
                "vec4 blend(vec4 base, vec4 overlay) { float ra; if (2.0 * overlay.r < overlay.a) { " +
                    "ra = 2.0 * overlay.r * base.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a); " +
                    "} else { " +
                    "ra = overlay.a * base.a - 2.0 * (base.a - base.r) * (overlay.a - overlay.r) + " +
                    "overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a); } " +
                    "float ga; if (2.0 * overlay.g < overlay.a) { ga = 2.0 * overlay.g * base.g + " +
                    "overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a); } else { ga = overlay.a * base.a - " +
                    "2.0 * (base.a - base.g) * (overlay.a - overlay.g) + overlay.g * (1.0 - base.a) + " +
                    "base.g * (1.0 - overlay.a); } float ba; if (2.0 * overlay.b < overlay.a) { " +
                    "ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a); } else { " +
                    "ba = overlay.a * base.a - 2.0 * (base.a - base.b) * (overlay.a - overlay.b) + " +
                    "overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a); } return vec4(ra, ga, ba, base.a + overlay.a - base.a * overlay.a); }"
            }
            // Comparing overlay.rgb * base.a with base.rgb * overlay.a compares straight colors
            // scaled by the same Ab * As without any division. Alpha 0 is therefore safe here.
            5 -> {
                "vec4 blend(vec4 base, vec4 overlay) { return vec4(min(overlay.rgb * base.a, base.rgb * overlay.a) + " +
                    "overlay.rgb * (1.0 - base.a) + base.rgb * (1.0 - overlay.a), base.a + overlay.a - base.a * overlay.a); }"
            }
            // Takes the larger of overlay-over-base and base-over-overlay for each channel. The
            // expression stays in premultiplied form and needs no division.
            6 -> {
                "vec4 blend(vec4 base, vec4 overlay) { return vec4(max(overlay.rgb + (1.0 - overlay.a) * base.rgb, " +
                    "base.rgb + (1.0 - base.a) * overlay.rgb), base.a + overlay.a - base.a * overlay.a); }"
            }
            // Cs / clamp(As, 0.01, 1.0) limits the divisor to at least 0.01, and the clamp to 0.99
            // keeps 1 - overlayRGB >= 0.01, so neither division can hit zero. colorChoice is 1
            // when Ab * As >= Cs * Ab + Cb * As, and mix then takes secondBlendColor. Opaque
            // example: Cb 0.25 and Cs 0.5 sum to 0.75, which is <= 1, so the result is 0.25 / 0.5
            // = 0.5. Cb 0.6 and Cs 0.5 sum to 1.1, so the result is firstBlendColor = 1.
            7 -> {
                "vec4 blend(vec4 base, vec4 overlay) { " +
                    "vec3 baseOverlayAlphaProduct = vec3(overlay.a * base.a); " +
                    "vec3 rightHandProduct = overlay.rgb * (1.0 - base.a) + base.rgb * (1.0 - overlay.a); " +
                    "vec3 firstBlendColor = baseOverlayAlphaProduct + rightHandProduct; " +
                    "vec3 overlayRGB = clamp((overlay.rgb / clamp" + "(overlay.a, 0.01, 1.0)) * step(0.0, overlay.a), 0.0, 0.99); " +
                    "vec3 secondBlendColor = (base.rgb * overlay.a) / (1.0 - overlayRGB) + rightHandProduct; " +
                    "vec3 colorChoice = step((overlay.rgb * base.a + base.rgb * overlay.a), baseOverlayAlphaProduct); " +
                    "vec3 Cr = mix(firstBlendColor, secondBlendColor, colorChoice); " +
                    "return vec4(Cr, base.a + overlay.a - base.a * overlay.a); }"
            }
            // Here Cb is base and Cs is overlay. A zero overlay channel short-cuts the term to 0
            // so there is no division by zero. Opaque example: the term is 1 - min(1, (1 - Cb) /
            // Cs). Cb 0.8 with Cs 0.5 gives 1 - 0.4 = 0.6, and Cb 0.2 with Cs 0.5 gives 1 - min(1,
            // 1.6) = 0. Channels with Cs exactly 0 fall back to the two (1 - alpha) terms alone.
            8 -> {
                "vec4 blend(vec4 Cb, vec4 Cs) { float CbCsAlphaProduct = Cb.a * Cs.a; float ra; if (Cs.r == 0.0) { ra = 0.0; } else { " +
                    "ra = CbCsAlphaProduct - min(CbCsAlphaProduct" + ", (CbCsAlphaProduct * Cs.a - Cb.r * Cs.a * Cs.a) / Cs.r); } float rg; if (Cs.g == 0.0) { " +
                    "rg = 0.0; " +
                    "} else { rg = CbCsAlphaProduct - min(CbCsAlphaProduct" + ", (CbCsAlphaProduct * Cs.a - Cb.g * Cs.a * Cs.a) / Cs.g); } " +
                    "float rb; if (Cs.b == 0.0) { rb = 0.0; } else { rb = CbCsAlphaProduct - min(CbCsAlphaProduct, (CbCsAlphaProduct * Cs.a - " +
                    "Cb.b * Cs.a * Cs.a) / Cs.b); } " +
                    "return vec4((1.0 - Cs.a) * Cb.rgb + (1.0 - Cb.a) * Cs.rgb + vec3(ra, rg, rb), Cb.a + Cs.a - Cb.a * Cs.a); }"
            }
            // The helper works on straight channels. When Cs <= 0.5 it darkens by (1 - 2Cs) * Cb *
            // (1 - Cb), so Cs 0.5 returns Cb unchanged. Otherwise it moves Cb toward zeus, which
            // is a cubic for Cb <= 0.25 and sqrt(Cb) above that. For Cb 0.25 and Cs 1, zeus = ((4
            // - 12) * 0.25 + 4) * 0.25 = 0.5, giving 0.5. The result is clamped to [0, 1] before
            // compositing.
            10 -> {
                "float blend_softlight_eachcomponent(float Cb, float Cs) " +
                    "{ " +
                    "if (Cs <= 0.5) { " +
                    "return Cb - (1.0 - 2.0 * Cs) * Cb * (1.0 - Cb); " +
                    "} else { " +
                    "float zeus = 0.0; if (Cb <= 0.25) { zeus = ((16.0 * Cb - 12.0) * Cb + 4.0) * Cb; } else { zeus = sqrt(Cb); } " +
                    "return Cb + (2.0 * Cs - 1.0) * (zeus - Cb); } } " +
                    "vec4 blend(vec4 base, vec4 overlay) { " +
                    "vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "float r = blend_softlight_eachcomponent(baseRGB.r, overlayRGB.r); " +
                    "float g = blend_softlight_eachcomponent(baseRGB.g, overlayRGB.g); " +
                    "float b = blend_softlight_eachcomponent(baseRGB.b, overlayRGB.b); " +
                    "vec3 color = clamp(vec3(r, g, b), 0.0, 1.0); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, base.a + overlay.a - base.a * overlay.a); }"
            }
            // The abs term equals Ab * As * |straight Cb - straight Cs|, so no division is needed.
            // Opaque example: Cb 0.7 and Cs 0.2 give 0.5.
            11 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 Cr = (1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + abs" +
                    "(overlay.a * base.rgb" + " - base.a * overlay.rgb); return vec4(Cr, base.a + overlay.a - base.a * overlay.a); }"
            }
            // Uses the premultiplied channels directly, with no un-premultiply and no (1 - alpha)
            // terms. Opaque 0.5 and 0.5 give 0.5 + 0.5 - 0.5 = 0.5.
            12 -> {
                "vec4 blend(vec4 base, vec4 overlay) { return vec4(base.rgb + overlay.rgb - 2.0 * base.rgb * overlay.rgb, base.a + overlay.a - base.a * overlay.a); }"
            }
            // step(plato, x) is 1 when Cs * Ab + Cb * As >= Ab * As, which means straight Cb + Cs
            // >= 1, so each channel becomes 0 or 1. The factor 1 - step(plato, 0.0) forces 0 when
            // either alpha is 0. Opaque example: Cb 0.4 and Cs 0.6 give 1.
            13 -> {
                "vec4 blend(vec4 base, vec4 overlay) { " +
                    "float plato = base.a * overlay.a; vec3 color = step(plato, overlay.rgb * base.a + base.rgb * overlay.a) * (1.0 - step(plato, 0.0)); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, base.a + overlay.a - base.a * overlay.a); }"
            }
            // odin is As / Ab, so base.r / overlay.r * odin equals straight Cb / Cs. A zero
            // overlay channel falls back to 1 when the base channel is positive and to 0
            // otherwise. A zero base alpha leaves odin at 1. Opaque example: Cb 0.3 and Cs 0.6
            // give 0.5, and the clamp caps ratios above 1.
            14 -> {
                "vec4 blend(vec4 base, vec4 overlay) { " +
                    "float odin = 1.0; if (base.a > 0.0) { odin = overlay.a / base.a; } " +
                    "float ra = 1.0 - step(base.r, 0.0); if (overlay.r > 0.0) { ra = base.r / overlay.r * odin; } " +
                    "float rg = 1.0 - step(base.g, 0.0); if (overlay.g > 0.0) { rg = base.g / overlay.g * odin; } " +
                    "float rb = 1.0 - step(base.b, 0.0); if (overlay.b > 0.0) { rb = base.b / overlay.b * odin; } " +
                    "vec3 color = clamp(vec3(ra, rg, rb), 0.0, 1.0); return vec4((1.0 - overlay.a) * base.rgb + " +
                    "(1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, base.a + overlay.a - base.a * overlay.a); }"
            }
            // The helper un-premultiplies each channel with its own alpha. The 1e-6 tests catch Cs
            // near 0 and near 1, returning 0 or 1 before the division could blow up. Example: Cb
            // 0.6 with Cs 0.25 gives 1 - 0.4 / 0.5 = 0.2, and Cb 0.3 with Cs 0.75 gives 0.3 / 0.5
            // = 0.6.
            15 -> {
                "float blend_vividLight_eachcomponent(float Cb, float Cs, float Ab, float As) { " +
                    "float nonPremultiplyCb = Cb / (Ab + step(Ab, 0.0)); " +
                    "float nonPremultiplyCs = Cs / (As + step(As, 0.0)); " +
                    "if (nonPremultiplyCs <= 0.5) { " +
                    "if (abs(nonPremultiplyCs) < 1e-6) { " +
                    "return 0.0; " +
                    "} else { " +
                    "return 1.0 - (1.0 - nonPremultiplyCb) / (2.0 * nonPremultiplyCs); } } else { " +
                    "if (abs(nonPremultiplyCs - 1.0) < 1e-6) { " +
                    "return 1.0; } else { " +
                    "return nonPremultiplyCb / (2.0 * (1.0 - nonPremultiplyCs)); } } } " +
                    "vec4 blend(vec4 base, vec4 overlay) { " +
                    "float r = blend_vividLight_eachcomponent(base.r, overlay.r, base.a, overlay.a); " +
                    "float g = blend_vividLight_eachcomponent(base.g, overlay.g, base.a, overlay.a); " +
                    "float b = blend_vividLight_eachcomponent(base.b, overlay.b, base.a, overlay.a); " +
                    "vec3 color = clamp(vec3(r, g, b), 0.0, 1.0); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // The weights 0.299, 0.587 and 0.114 sum to 1.0. The whole straight color of the
            // lower-weighted input is kept, and on a tie the base is kept. Base (1,0,0) weighs
            // 0.299 and overlay (0,1,0) weighs 0.587, so the base is kept.
            16 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "float baseSum = baseRGB.r * 0.299 + baseRGB.g * 0.587 + baseRGB.b * 0.114; " +
                    "float overlaySum = overlayRGB.r * 0.299 + overlayRGB.g * 0.587 + overlayRGB.b * 0.114; " +
                    "vec3 color = overlaySum < baseSum ? overlayRGB : baseRGB; " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // Same weighting as case 16, but it keeps the higher-weighted color, again keeping the
            // base on a tie. With base (1,0,0) and overlay (0,1,0), the overlay's green wins.
            17 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "float baseSum = baseRGB.r * 0.299 + baseRGB.g * 0.587 + baseRGB.b * 0.114; " +
                    "float overlaySum = overlayRGB.r * 0.299 + overlayRGB.g * 0.587 + overlayRGB.b * 0.114; " +
                    "vec3 color = overlaySum > baseSum ? overlayRGB : baseRGB; " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // On straight colors, 0.7 and 0.6 give 0.3, and any sum below 1 is clamped to 0.
            18 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "vec3 Cr = (1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * clamp(baseRGB + overlayRGB - 1.0, 0.0, 1.0); " +
                    "return vec4(Cr, base.a + overlay.a - base.a * overlay.a); }"
            }
            // On straight colors, 0.7 and 0.6 sum to 1.3, which the clamp caps at 1.
            19 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "vec3 Cr = (1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * clamp(baseRGB + overlayRGB, 0.0, 1.0); " +
                    "return vec4(Cr, base.a + overlay.a - base.a * overlay.a); }"
            }
            // max(..., 0.0) is the only bound needed when inputs lie in [0, 1]. Base 0.3 with
            // overlay 0.5 gives 0.
            20 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "vec3 color = max(baseRGB - overlayRGB, 0.0); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // An overlay of 0.5 returns the base unchanged. With base 0.4 and overlay 0.25, 0.4 +
            // 0.5 - 1 = -0.1 clamps to 0.
            21 -> {
                "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * clamp" +
                    "(baseRGB + 2.0 * overlayRGB - 1.0, 0.0, 1.0), base.a + overlay.a - base.a * overlay.a); }"
            }
            // There is no clamp, because min and max of values in [0, 1] stay in range. Cs 0.2
            // with Cb 0.7 gives min(0.4, 0.7) = 0.4, and Cs 0.8 with Cb 0.3 gives max(0.6, 0.3) =
            // 0.6.
            22 -> {
                "float blend_pinLight_eachcomponent(float Cb, float Cs) { " +
                    "if (Cs <= 0.5) { return min(2.0 * Cs, Cb); } else { return max(2.0 * (Cs - 0.5), Cb); } } " +
                    "vec4 blend(vec4 base, vec4 overlay) { " +
                    "vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "float r = blend_pinLight_eachcomponent(baseRGB.r, overlayRGB.r); " +
                    "float g = blend_pinLight_eachcomponent(baseRGB.g, overlayRGB.g); " +
                    "float b = blend_pinLight_eachcomponent(baseRGB.b, overlayRGB.b); " +
                    "vec3 color = vec3(r, g, b); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // lum weights sum to 1.0. clipcolor pulls channels below 0 or above 1 back toward l;
            // ln += step(ln, 0.0) turns a zero or negative span into 1 so the division cannot be
            // by zero. In setsat every branch that calls mid has cmax strictly above cmin, so
            // cmax - cmin is always positive; an all-equal color becomes vec3(0.0). This mode
            // keeps the overlay's hue with the base's saturation and luminosity.
            23 -> {
                "float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }" +
                    "highp vec3 clipcolor(highp vec3 c) { " +
                    "float l = lum(c); float n = min(min(c.r, c.g), c.b); float x = max(max(c.r, c.g), c.b); " +
                    "if (n < 0.0) { " +
                    "float ln = l - n; ln += step(ln, 0.0); c.r = l + ((c.r - l) * l) / ln; c.g = l + ((c.g - l) * l) / ln; c.b = l + ((c.b - l) * l) / ln; } " +
                    "if (x > 1.0) { " +
                    "float xl = x - l; xl += step(xl, 0.0); c.r = l + ((c.r - l) * (1.0 - l)) / xl; c.g = l + ((c.g - l) * (1.0 - l)) / xl; c.b = l + ((c.b - l) * (1.0 - l)) / xl; } " +
                    "return c; }" +
                    "highp vec3 setlum(highp vec3 c, float l) { float d = l - lum(c); c = c + vec3(d); return clipcolor(c); }" +
                    "float sat(highp vec3 c) { float n = min(min(c.r, c.g), c.b); float x = max(max(c.r, c.g), c.b); return x - n; }" +
                    "float mid(float cmin, float cmid, float cmax, float s) { return ((cmid - cmin) * s) / (cmax - cmin); }" +
                    "highp vec3 setsat(highp vec3 c, float s) { " +
                    "if (c.r > c.g) { " +
                    "if (c.r > c.b) { " +
                    "if (c.g > c.b) { c.g = mid(c.b, c.g, c.r, s); c.b = 0.0; } else { c.b = mid(c.g, c.b, c.r, s); c.g = 0.0; } " +
                    "c.r = s; } else { c.r = mid(c.g, c.r, c.b, s); c.b = s; c.g = 0.0; } } " +
                    "else if (c.r > c.b) { c.r = mid(c.b, c.r, c.g, s); c.g = s; c.b = 0.0; } " +
                    "else if (c.g > c.b) { c.b = mid(c.r, c.b, c.g, s); c.g = s; c.r = 0.0; } " +
                    "else if (c.b > c.r) { c.g = mid(c.r, c.g, c.b, s); c.b = s; c.r = 0.0; } " +
                    "else { c = vec3(0.0); } " +
                    "return c; }" +
                    "highp vec4 blend(highp vec4 base, highp vec4 overlay) { highp vec3 baseRGB = base.rgb / " +
                    "(base.a + step(base.a, 0.0)); highp vec3 overlayRGB = overlay.rgb / " +
                    "(overlay.a + step(overlay.a, 0.0)); " +
                    "highp vec3 color = setlum(setsat(overlayRGB, sat(baseRGB)), lum(baseRGB)); return vec4" +
                    "((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color" +
                    ", base.a + overlay.a - base.a * overlay.a); }"
            }
            // Uses the same helpers as case 23 but reverses the roles: base hue, overlay
            // saturation, base luminosity. In setsat, base (0.6, 0.4, 0.2) with s = 0.5 takes the
            // first branch. The middle channel becomes (0.4 - 0.2) * 0.5 / 0.4 = 0.25, giving
            // (0.5, 0.25, 0) before setlum.
            24 -> {
                "float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }" +
                    "highp vec3 clipcolor(highp vec3 c) { " +
                    "float l = lum(c); float n = min(min(c.r, c.g), c.b); float x = max(max(c.r, c.g), c.b); " +
                    "if (n < 0.0) { " +
                    "float ln = l - n; ln += step(ln, 0.0); c.r = l + ((c.r - l) * l) / ln; " +
                    "c.g = l + ((c.g - l) * l) / ln; c.b = l + ((c.b - l) * l) / ln; } " +
                    "if (x > 1.0) { " +
                    "float xl = x - l; xl += step(xl, 0.0); c.r = l + ((c.r - l) * (1.0 - l)) / xl; " +
                    "c.g = l + ((c.g - l) * (1.0 - l)) / xl; " +
                    "c.b = l + ((c.b - l) * (1.0 - l)) / xl; } " +
                    "return c; }" +
                    "highp vec3 setlum(highp vec3 c, float l) { float d = l - lum(c); c = c + vec3(d); return clipcolor(c); }" +
                    "float sat(highp vec3 c) { float n = min(min(c.r, c.g), c.b); float x = max(max(c.r, c.g), c.b); return x - n; }" +
                    "float mid(float cmin, float cmid, float cmax, float s) { return ((cmid - cmin) * s) / (cmax - cmin); }" +
                    "highp vec3 setsat(highp vec3 c, float s) { " +
                    "if (c.r > c.g) { " +
                    "if (c.r > c.b) { " +
                    "if (c.g > c.b) { c.g = mid(c.b, c.g, c.r, s); c.b = 0.0; } else { c.b = mid(c.g, c.b, c.r, s); c.g = 0.0; } " +
                    "c.r = s; } else { c.r = mid(c.g, c.r, c.b, s); c.b = s; c.g = 0.0; } } " +
                    "else if (c.r > c.b) { c.r = mid(c.b, c.r, c.g, s); c.g = s; c.b = 0.0; } " +
                    "else if (c.g > c.b) { c.b = mid(c.r, c.b, c.g, s); c.g = s; c.r = 0.0; } " +
                    "else if (c.b > c.r) { c.g = mid(c.r, c.g, c.b, s); c.b = s; c.r = 0.0; } " +
                    "else { c = vec3(0.0); } " +
                    "return c; }" +
                    "highp vec4 blend(highp vec4 base, highp vec4 overlay) { " +
                    "highp vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "highp vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "highp vec3 color = setlum(setsat(baseRGB, sat(overlayRGB)), lum(baseRGB)); " +
                    "return vec4((1.0 - overlay.a) * base.rgb + (1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, " +
                    "base.a + overlay.a - base.a * overlay.a); }"
            }
            // Keeps the overlay's straight color and shifts it to the base luminosity. Example:
            // overlay (1, 0, 0) has lum 0.3 and gray base 0.5 has lum 0.5, so d = 0.2 gives (1.2,
            // 0.2, 0.2). Since x > 1, clipcolor uses l = 0.5 and xl = 0.7 and returns (1.0, about
            // 0.286, about 0.286), with luminosity still 0.5.
            25 -> {
                "float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }" +
                    "highp vec3 clipcolor(highp vec3 c) { " +
                    "float l = lum(c); float n = min(min(c.r, c.g), c.b); float x = max(max(c.r, c.g), c.b); " +
                    "if (n < 0.0) { " +
                    "float ln = l - n; ln += step(ln, 0.0); c.r = l + ((c.r - l) * l) / ln; c.g = l + ((c.g - l) * l) / ln; " +
                    "c.b = l + ((c.b - l) * l) / ln; } " +
                    "if (x > 1.0) { " +
                    "float xl = x - l; xl += step(xl, 0.0); c.r = l + ((c.r - l) * (1.0 - l)) / xl; " +
                    "c.g = l + ((c.g - l) * (1.0 - l)) / xl; c.b = l + ((c.b - l) * (1.0 - l)) / xl; } return c; }" +
                    "highp vec3 setlum(highp vec3 c, float l) { float d = l - lum(c); c = c + vec3(d); return clipcolor(c); }" +
                    "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "vec3 color = setlum(overlayRGB, lum(baseRGB) ); return vec4((1.0 - overlay.a) * base.rgb + " +
                    "(1.0 - base.a) * overlay.rgb + base.a * overlay.a * color, base.a + overlay.a - base.a * overlay.a); }"
            }
            // The mirror of case 25: it keeps the base's straight color and moves it to the
            // overlay's luminosity. clipcolor then pulls any channel pushed outside [0, 1] back
            // toward that luminosity.
            26 -> {
                "float lum(vec3 c) { return dot(c, vec3(0.3, 0.59, 0.11)); }" +
                    "highp vec3 clipcolor(highp vec3 c) { float l = lum(c); float n = min(min(c.r, c.g), c.b); " +
                    "float x = max(max(c.r, c.g), c.b); " +
                    "if (n < 0.0) { " +
                    "float ln = l - n; ln += step(ln, 0.0); c.r = l + ((c.r - l) * l) / ln; c.g = l + ((c.g - l) * l) / ln; " +
                    "c.b = l + ((c.b - l) * l) / ln; } " +
                    "if (x > 1.0) { " +
                    "float xl = x - l; xl += step(xl, 0.0); c.r = l + ((c.r - l) * (1.0 - l)) / xl; " +
                    "c.g = l + ((c.g - l) * (1.0 - l)) / xl; c.b = l + ((c.b - l) * (1.0 - l)) / xl; } " +
                    "return c; }" +
                    "highp vec3 setlum(highp vec3 c, float l) { float d = l - lum(c); c = c + vec3(d); return clipcolor(c); }" +
                    "vec4 blend(vec4 base, vec4 overlay) { vec3 baseRGB = base.rgb / (base.a + step(base.a, 0.0)); " +
                    "vec3 overlayRGB = overlay.rgb / (overlay.a + step(overlay.a, 0.0)); " +
                    "vec3 color = setlum(baseRGB, lum(overlayRGB)); return vec4((1.0 - overlay.a) * base.rgb + " +
                    "(1.0 - base.a) * overlay.rgb + base.a * overlay.a * color" +
                    ", base.a + overlay.a - base.a * overlay.a); }"
            }
            else -> {
                // Reports the unknown id and still returns the same source as case 1. Any id
                // outside 1 to 26, such as 0 or 27, therefore yields a blend function instead of
                // failing.
                ErrorReporter.report(IllegalArgumentException("未定义BlendMode"))
                "vec4 blend(vec4 base, vec4 overlay) {return base + overlay - base * overlay.a;}"
            }
        }
    }

    /**
     * Resolves a name to the Int id that getShaderSource switches on. The lookup itself is done by
     * BlendModeTable.
     */
    fun getBlendModeId(blendMode: String?): Int {
        // A null name does not throw: it is reported and replaced with an empty string, so the
        // lookup always gets a non-null String.
        val realBlendMode = if (blendMode == null) {
            ErrorReporter.report(RuntimeException("不可为空"))
            ""
        } else {
            blendMode
        }
        // Whatever id the table returns is passed through unchanged. getShaderSource reports any
        // value outside 1 to 26.
        return BlendModeTable.table.getBlendModeId(realBlendMode)
    }
}
