/*
 * Draws a face-positioning mask: the view is filled with a solid colour everywhere outside an
 * ellipse, a stroked outline is drawn just inside the ellipse's edge, and two opposite arc
 * segments are drawn inside that. The ellipse bounds are fractions of the view size, and
 * animateEllipseFromJson tweens them through their setters by reflection. Angle, alpha and colour
 * setters are also open to animators, and onDraw rebuilds every shape from these fields on each
 * pass.
 */
package app.liveness;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import org.json.JSONException;
import org.json.JSONObject;

class Liveness3DMaskView extends View {
    public final Paint ovalPaint = new Paint();
    /**
     * Start of the first arc in degrees; the second arc starts 180 degrees later.
     */
    public int startAngle = -125;
    /**
     * Sweep of each arc in degrees; left at 0, both arcs are empty until it is set.
     */
    public int swipeAngle;
    public RectF ovalRect;
    public Path ovalPath;
    public int outsideColor;

    public final Paint linePaint;
    /**
     * Alpha from 0 to 255, applied to linePaint on every draw.
     */
    public int lineSegmentAlpha = 255;
    public RectF arcBounds;
    public Path arcPath;

    /**
     * Ellipse bounds as fractions of the view: x across the width, and yMax as the bottom edge,
     * with the top mirrored at 1 - yMax.
     */
    public float ellipseXMin;
    public float ellipseXMax;
    public float ellipseYMax;
    public boolean hasEllipse;

    public Liveness3DMaskView(Context context) {
        super(context);
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStyle(Paint.Style.STROKE);
        outsideColor = Color.WHITE;
        int mintBlueMain = Color.parseColor("#5BC413");
        ovalPaint.setColor(mintBlueMain);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(mintBlueMain);

        // The defaults centre a 45%-wide ellipse spanning 20% to 80% of the height.
        ellipseXMin = 0.275f;
        ellipseXMax = 0.725f;
        ellipseYMax = 0.8f;
    }

    // Animates the ellipse bounds towards the values in the JSON; null hides the ellipse.
    public final void animateEllipseFromJson(String faceEllipseJson) {
        // The -1 value fails the ellipseXMax > 0 check in onDraw, so the outside fill and outline
        // are skipped.
        if (faceEllipseJson == null) {
            ellipseXMin = ellipseXMax = ellipseYMax = -1f;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(faceEllipseJson);
            float newXMax = (float) jsonObject.getDouble("ellipseXMax");
            float newXMin = (float) jsonObject.getDouble("ellipseXMin");
            float newYMax = (float) jsonObject.getDouble("ellipseYMax");

            // Only a change in ellipseXMin of more than 0.03 starts the tween, and then all three
            // bounds move together; from 0.275 to 0.3 (a difference of 0.025) nothing changes,
            // even if the other bounds differ.
            if (Math.abs(newXMin - ellipseXMin) > 0.03) {
                // ObjectAnimator finds setEllipseXMin and the other setters by property name, so
                // renaming them stops the animation.
                ObjectAnimator animatorXMin = ObjectAnimator.ofFloat(this, "ellipseXMin", ellipseXMin, newXMin);
                ObjectAnimator animatorXMax = ObjectAnimator.ofFloat(this, "ellipseXMax", ellipseXMax, newXMax);
                ObjectAnimator animatorYMax = ObjectAnimator.ofFloat(this, "ellipseYMax", ellipseYMax, newYMax);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1200);
                animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
                animatorSet.playTogether(animatorXMin, animatorXMax, animatorYMax);
                animatorSet.start();
            }

        } catch (JSONException ignored) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // The stroke scales with the width: a 1000 px wide view gets 13 px.
        ovalPaint.setStrokeWidth(0.013f * width);

        if (ellipseXMax > 0) {
            if (ovalRect == null) {
                ovalRect = new RectF();
            }
            ovalRect.left = ellipseXMin * width;
            ovalRect.right = ellipseXMax * width;
            // With height 2000 and yMax 0.8, the top is 400 and the bottom is 1600.
            ovalRect.top = height * (1f - ellipseYMax);
            ovalRect.bottom = height * ellipseYMax;
            if (ovalPath == null) {
                ovalPath = new Path();
            }
            ovalPath.reset();
            ovalPath.addOval(ovalRect, Path.Direction.CCW);
            canvas.save();
            // DIFFERENCE limits drawing to the area outside the oval, so drawColor fills only that
            // area; restore removes the clip again before the outline is drawn.
            canvas.clipPath(ovalPath, Region.Op.DIFFERENCE);
            canvas.drawColor(outsideColor);
            canvas.restore();

            // Insetting by half the stroke keeps the whole outline inside the filled edge; a 13 px
            // stroke gives an inset of 6.5 px on each side.
            final float inset = ovalPaint.getStrokeWidth() / 2;
            ovalRect.left += inset;
            ovalRect.right = width * ellipseXMax - inset;
            ovalRect.top = height * (1f - ellipseYMax) + inset;
            ovalRect.bottom = height * ellipseYMax - inset;
            canvas.drawOval(ovalRect, ovalPaint);
        }

        linePaint.setStrokeWidth(ovalPaint.getStrokeWidth());
        // Alpha is set again on each draw because setColor in setOvalColor replaces the paint's
        // alpha.
        linePaint.setAlpha(lineSegmentAlpha);

        if (arcPath == null) {
            arcPath = new Path();
            arcPath = new Path();
        }
        arcPath.reset();
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // The arcs are placed from ovalRect, so nothing more is drawn until an ellipse has been
        // laid out once.
        if (ovalRect == null) {
            return;
        }

        // Pulls the arcs 3% of the width inside the outline, for example 30 px on a 1000 px view.
        float offset = getMeasuredWidth() * .03f;
        arcBounds.left = ovalRect.left + offset;
        arcBounds.right = ovalRect.right - offset;
        arcBounds.top = ovalRect.top + offset;
        arcBounds.bottom = ovalRect.bottom - offset;

        // Two opposite arc segments inside the oval
        arcPath.addArc(arcBounds, startAngle, swipeAngle);
        // With startAngle -125 the arcs start at -125 and 55 degrees, so they sit opposite each
        // other.
        arcPath.addArc(arcBounds, startAngle + 180, swipeAngle);
        canvas.drawPath(arcPath, linePaint);
    }

    public void setEllipseXMax(float ellipseXMax) {
        this.ellipseXMax = ellipseXMax;
        // During the tween all three setters are called each frame, and this postInvalidate
        // redraws the view with the updated bounds.
        postInvalidate();
    }

    public void setEllipseXMin(float ellipseXMin) {
        this.ellipseXMin = ellipseXMin;
    }

    public void setEllipseYMax(float ellipseYMax) {
        this.ellipseYMax = ellipseYMax;
    }

    public void setLineSegmentAlpha(int lineSegmentAlpha) {
        this.lineSegmentAlpha = lineSegmentAlpha;
    }

    public void setOvalColor(int ovalColor) {
        ovalPaint.setColor(ovalColor);
        linePaint.setColor(ovalColor);
        postInvalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        postInvalidate();
    }

    public void setSwipeAngle(int swipeAngle) {
        this.swipeAngle = swipeAngle;
    }


}
