/*
 * Each child gets a matrix from a Camera in getChildStaticTransformation. The matrix is based on
 * the child's offset from the gallery's centre, measured in child widths and clamped to -1..1.
 * Depth is maxZoom scaled by 1 - |offset|, and the turn about Y is maxRotation (60) times offset.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A gallery whose centre item comes forward by the max zoom (a negative depth) and whose side
 * items turn away.
 */
public class CoverFlow extends Gallery {
    private final Camera camera = new Camera();
    private int maxRotation = 60;
    private int maxZoom = -120;
    private int reflectionGap;

    public CoverFlow(Context context) {
        super(context);
        // Without this the gallery does not ask getChildStaticTransformation for its children's
        // transforms.
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setImageReflectionGap(int gap) {
        reflectionGap = gap;
    }

    public int getImageReflectionGap() {
        return reflectionGap;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // Example: gallery width 600 (centre 300) and child width 200 at left 400 (centre 500)
        // give (300 - 500) / 200 = -1, so depth 0 and a -60 degree turn. A centred child gets
        // offset 0, depth -120 and no turn.
        float offset = child.getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, (centre - childCentre) / (float) child.getWidth()));
        // save and restore keep one child's translate and rotate from carrying over into the next
        // child.
        camera.save();
        camera.translate(0, 0, maxZoom * (1f - Math.abs(offset)));
        camera.rotateY(maxRotation * offset);
        Matrix matrix = t.getMatrix();
        camera.getMatrix(matrix);
        // The pre and post translations make the camera's transform act about the child's centre
        // instead of its top-left corner.
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        camera.restore();
        return true;
    }
}
