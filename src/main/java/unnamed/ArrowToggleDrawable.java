/*
 * Draws a three-bar icon from stroked lines that morphs between stacked bars and an arrow as
 * progress changes. The constructor reads color, stroke width, gap, sizes and the flip flag from
 * the theme's drawer-arrow style once. draw then derives every bar length, offset and angle from
 * those values and progress. It builds one Path around the origin and moves the canvas to the
 * icon's center before stroking it. Alpha and color filter changes go to the shared Paint and
 * trigger a redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvonor.txtcutter.R;

public final class ArrowToggleDrawable extends Drawable {

    /**
     * Kept in radians because it is only passed to Math.cos and Math.sin, either directly or
     * through endRotation in draw.
     */
    public static final float ARROW_ANGLE = (float) Math.toRadians(45.0);
    /**
     * Only ever set to 2, so draw's switch takes its default branch, where rotation follows
     * right-to-left layout.
     */
    public final int direction;
    public final Paint paint = new Paint();
    public final Path path = new Path();
    /**
     * Sizes read from the theme are rounded to whole pixels, except barGap, which keeps its
     * fractional value.
     */
    public final float topBottomArrowSize;
    public final float barSize;
    public final float barGap;
    public final int size;

    /**
     * Read on every draw as the third argument of each interpolate call; nothing here changes it,
     * so whoever sets it must also invalidate for the change to show.
     */
    public float progress;
    public float gap;
    public boolean flipped;
    /**
     * Half the stroke width scaled by cos(45°): a 2 px stroke gives about 0.707; draw uses it to
     * trim the middle bar and to move the outer bars.
     */
    public float strokeJumpOver;

    public ArrowToggleDrawable(Context context) {
        direction = 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        // The attribute positions passed to the getters below index
        // StyleableAttrs.DRAWER_ARROW_TOGGLE, so they must follow that array's order; recycle at
        // the end releases the TypedArray.
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        null,
                        StyleableAttrs.DRAWER_ARROW_TOGGLE,
                        R.attr.drawerArrowStyle,
                        R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = a.getColor(3, 0);
        // Each attribute is applied, and followed by invalidateSelf, only when it differs from the
        // current value.
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
        float barThickness = a.getDimension(7, 0.0F);
        if (paint.getStrokeWidth() != barThickness) {
            paint.setStrokeWidth(barThickness);
            // Derived only in this branch, so a thickness equal to the Paint's current width
            // leaves strokeJumpOver unchanged.
            strokeJumpOver = (float) (Math.cos(ARROW_ANGLE) * (barThickness / 2.0F));
            invalidateSelf();
        }
        boolean spin = a.getBoolean(6, true);
        if (this.flipped != spin) {
            this.flipped = spin;
            invalidateSelf();
        }
        float gapSize = Math.round(a.getDimension(5, 0.0F));
        if (gapSize != this.gap) {
            this.gap = gapSize;
            invalidateSelf();
        }
        size = a.getDimensionPixelSize(4, 0);
        barSize = Math.round(a.getDimension(2, 0.0F));
        topBottomArrowSize = Math.round(a.getDimension(0, 0.0F));
        barGap = a.getDimension(1, 0.0F);
        a.recycle();
    }

    public static float interpolate(float a, float b, float t) {
        return Interpolation.blend(b, a, t, a);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean canRotate;
        switch (direction) {
            case 0:
                canRotate = false;
                break;
            case 1:
                canRotate = true;
                break;
            case 3:
                canRotate = Drawables.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            default:
                canRotate = Drawables.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
        }

        // Interpolate the various parameters.
        float arrowSize = (float) Math.sqrt(topBottomArrowSize * topBottomArrowSize * 2.0F);
        final float middleBarSize = interpolate(barSize, arrowSize, progress);
        final float middleBarCut = interpolate(barSize, barGap, progress);
        // Rounded to whole pixels and taken off both ends of the middle bar below.
        final float rotatedGap = Math.round(interpolate(0f, strokeJumpOver, progress));
        // The sweep of the top bar and the bottom bar.
        final float endRotation = interpolate(0f, ARROW_ANGLE, progress);
        // How much to rotate the whole canvas when flipping the drawable.
        final float canvasRotate = interpolate(
                canRotate ? 0.0F : -180.0F,
                canRotate ? 180.0F : 0.0F,
                progress);
        // At endRotation 0 the outer bars lie flat and are middleBarSize long; a larger angle
        // moves length from the horizontal part to the vertical part, and both parts are rounded.
        final float arrowWidth = Math.round(Math.cos(endRotation) * middleBarSize);
        final float arrowHeight = Math.round(Math.sin(endRotation) * middleBarSize);
        final Path path = this.path;
        path.rewind();
        // Applied as +barOffset and -barOffset, so the two outer bars mirror each other across the
        // x axis.
        final float barOffset = interpolate(paint.getStrokeWidth() + gap, -strokeJumpOver, progress);
        // The middle bar, then the top bar and bottom bar.
        final float arrowEdge = -middleBarCut / 2f;
        path.moveTo(arrowEdge + rotatedGap, 0f);
        path.rLineTo(middleBarCut - rotatedGap * 2, 0);
        path.moveTo(arrowEdge, barOffset);
        path.rLineTo(arrowWidth, arrowHeight);
        path.moveTo(arrowEdge, -barOffset);
        path.rLineTo(arrowWidth, -arrowHeight);
        path.close();
        // save and restore bracket the translate and rotate, so the caller's canvas keeps its own
        // transform.
        canvas.save();
        final float strokeWidth = paint.getStrokeWidth();
        // The (int) cast covers the whole bracket, and /4*2 is integer math, so this offset rounds
        // down to an even number: height 24, stroke 2 and gap 3 give 3 + 3 + (12/4)*2 = 12.
        final float centerY = strokeWidth * 1.5F + gap + (int) (bounds.height() - 3.0F * strokeWidth - gap * 2.0F) / 4 * 2;
        canvas.translate(bounds.centerX(), centerY);

        // canvasRotate is in degrees, unlike endRotation, and its sign is reversed when canRotate
        // holds; without flipped, a canRotate layout still gets a fixed half turn.
        if (flipped) {
            canvas.rotate(canvasRotate * (canRotate ? -1 : 1));
        } else if (canRotate) {
            canvas.rotate(180f);
        }

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged; setColorFilter below redraws every time.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public int getOpacity() {
        // Only anti-aliased stroked lines are painted, so most of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
