/*
 * Static helpers that set or clear a color filter on a Drawable. Every tint method builds the same
 * way: a grayscale matrix, then a per-channel scale applied after it, so gray pixels come out
 * tinted. A null drawable is ignored, and each call replaces any filter set before.
 */
package com.melnemex.pipcameraphotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

public class Colormake {
    /**
     * Removing the filter makes the drawable draw with its own colors again.
     */
    public static void setNoColorFilter(Drawable drawable) {
        if (drawable != null)
            drawable.setColorFilter(null);
    }
    public static void setBlackAndWhiteColorFilter(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix = new ColorMatrix();
            // With saturation 0, each of R, G and B becomes the same weighted sum of the input
            // channels, so every pixel turns gray.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            drawable.setColorFilter(filter);
        }
    }
    public static void setSepiaColorFilter(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // After the grayscale step, a gray value g becomes (g, 0.95g, 0.82g); for example, 200
            // gives (200, 190, 164).
            matrix2.setScale(1.0f, 0.95f, 0.82f, 1.0f);
            // setConcat(a, b) gives a times b, so b (grayscale) acts first and a (the scale) acts
            // second. In the other order, the tint would be scaled in and then removed by
            // desaturation.
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void SepiaColorFilter(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // The same steps with a stronger tint: 200 gives (200, 178, 156).
            matrix2.setScale(1.0f, 0.89f, 0.78f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color1(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // Blue is kept almost whole while green is cut: 200 gives (200, 158, 197).
            matrix2.setScale(1.0f, 0.79f, 0.988f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color2(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // A red scale of 0 removes red entirely: 200 gives (0, 138, 177).
            matrix2.setScale(0.0f, 0.69f, 0.888f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color3(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // Results above 255 are clamped, so 200 gives (0, 255, 255) and only darker grays keep
            // any shading in green and blue.
            matrix2.setScale(0.0f, 1.5f, 1.5f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color4(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // Red is boosted and clamped: 200 gives (255, 200, 200), while 100 gives (140, 100,
            // 100).
            matrix2.setScale(1.4f, 1.0f, 1.0f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color5(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // 100 gives (100, 55, 78), a pink-purple cast.
            matrix2.setScale(1.0f, 0.55f, 0.78f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color6(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // The alpha scale of 1.15 makes partly transparent pixels more opaque; fully opaque
            // ones clamp back to 255. Blue is nearly removed.
            matrix2.setScale(1.0f, 0.99f, 0.114f, 1.15f);
            matrix1.setConcat(matrix2, matrix1);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color7(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // Only green is reduced, so 200 gives (200, 106, 200).
            matrix2.setScale(1.0f, 0.53f, 1.0f, 1.0f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
    public static void Color8(Drawable drawable) {
        if (drawable != null) {
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0);
            ColorMatrix matrix2 = new ColorMatrix();
            // Only green survives, at 0.7 of the gray, and alpha is raised as in Color6.
            matrix2.setScale(0.0f, 0.7f, 0.0f, 1.2f);
            matrix1.setConcat(matrix2, matrix1);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix1);
            drawable.setColorFilter(filter);
        }
    }
}
