/*
 * Builds the small preview bitmaps shown on option cards in a RecyclerView selector. Most
 * draw*Options methods read holder.getAdapterPosition() to pick a layout, and most of them compare
 * that position with the currently selected value to choose between colorPrimary and colorAccent.
 * Several delegate to drawCutBitmap, which fits an icon into a square with getDrawingRect, tints
 * it and lays a rotated two-tone bar over it; the icon usually comes from getBitmapFromDrawable.
 * The other methods scale and repeat the incoming bitmap, or draw text or dot grids onto a fresh
 * canvas. No state is kept between calls.
 */
package com.cylatra.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.support.annotation.DrawableRes;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.cylatra.application.selector.cards.ItemHolder;
import com.cylatra.template.R;

/**
 * Has only static methods and no fields, so calls can be made in any order; each draw*Options
 * method creates a new output bitmap and its own Canvas on every call.
 */
public class UtilGraphics {

    /**
     * Returns the rectangle in which source fits inside a width x height box, keeping its aspect
     * ratio and centring it. It is used by drawCutBitmap to place icons of any size onto its
     * square canvas.
     */
    public static RectF getDrawingRect(Bitmap source, int width, int height) {

        RectF dst;

        // If either target side is zero or negative, no fitting is done and the rectangle is
        // simply the source bounds at the origin.
        if (height <= 0 || width <= 0) {
            dst = new RectF(0, 0, source.getWidth(), source.getHeight());
        } else {
            final int srcWidth = source.getWidth();
            final int srcHeight = source.getHeight();

            float ratio = 1;
            float dx = 0;
            float dy = 0;

            // Takes the smaller of the two scale factors so both sides fit. Example: a 100x50
            // source in a 200x200 box gives min(2, 4) = 2, so the scaled size is 200x100.
            ratio = Math.min((float) width / srcWidth, (float) height / srcHeight);

            // Splits the leftover space equally on each side. For the 100x50 example, dx = (200 -
            // 200) / 2 = 0 and dy = (200 - 100) / 2 = 50, which gives the rectangle (0, 50, 200,
            // 150).
            dx = (width - srcWidth * ratio) / 2;
            dy = (height - srcHeight * ratio) / 2;

            dst = new RectF(dx, dy, dx + srcWidth * ratio, dy + srcHeight * ratio);
        }

        return dst;
    }

    /**
     * Turns a drawable resource into a Bitmap. Raster drawables hand back their own bitmap, vector
     * drawables are rasterised at their intrinsic size, and every other drawable type yields null.
     */
    public static Bitmap getBitmapFromDrawable(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            // An ARGB_8888 target keeps the vector's transparent areas transparent, so the tint
            // applied later in drawCutBitmap only colours the icon shape.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // A drawable draws only inside its bounds, so they must cover the whole canvas before
            // draw is called; otherwise the bitmap stays blank.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } else {
            // A null result reaches drawCutBitmap, which then draws nothing. The caller's output
            // bitmap stays fully transparent.
            return null;
        }
    }

    // Draws the tinted bitmap with a rotated two-colour diagonal line across it.
    public static void drawCutBitmap(final Context context,
                                     final Canvas canvas,
                                     final int size,
                                     final RecyclerView.ViewHolder holder,
                                     final int index,
                                     final Bitmap bmp){

        // The bar's two halves are each 6% of the canvas side. For size 192 each half is 11.52 px,
        // so the whole bar is about 23 px wide.
        float lineWidth = size * 0.06f;
        if(bmp != null) {
            Matrix mx = new Matrix();
            // Rotates by -40 degrees about the canvas centre. For size 192, integer division puts
            // the pivot at (96, 96).
            mx.setRotate(-40, size / 2, size / 2);

            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            // SRC_ATOP keeps the bitmap's alpha and replaces its colours with one flat colour. An
            // unselected card (position differs from index) gets colorAccent and the selected card
            // gets colorPrimary.
            if (holder.getAdapterPosition() != index) {
                p.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP));
            } else {
                p.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));
            }

            // Fits the icon into the full square, then shrinks it by 10% of size on each side. For
            // size 192 the inset is 19.2 px, which leaves room around the bar ends.
            RectF dest = getDrawingRect(bmp, size, size);
            float delta = size * 0.1f;
            canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                    new RectF(dest.left + delta, dest.top + delta, dest.right - delta, dest.bottom - delta), p);

            // Removes the tint filter; otherwise the SRC_ATOP filter would also recolour the solid
            // bar rectangles drawn next.
            p.setColorFilter(null);
            // setMatrix replaces the canvas matrix instead of combining with it. The callers pass
            // a fresh canvas, so the only transform in effect is this rotation.
            canvas.setMatrix(mx);
            if (holder.getAdapterPosition() != index) {
                p.setColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                p.setColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // Left half of the bar, running from the centre line leftward by lineWidth and
            // spanning the full height before rotation. It shares the icon's colour.
            canvas.drawRect(size / 2 - lineWidth, size * 0, size / 2, size, p);
            if (holder.getAdapterPosition() != index) {
                p.setColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                p.setColor(context.getResources().getColor(R.color.colorAccent));
            }
            // Right half of the bar in the opposite colour. The two colours swap between selected
            // and unselected cards.
            canvas.drawRect(size / 2, size * 0, size / 2 + lineWidth, size, p);
            // Puts the canvas back to identity so that any later drawing on it is not rotated.
            canvas.setMatrix(null);
        }
    }

    /**
     * Draws the preview for each actor-count choice by repeating bmp in a layout picked by the
     * card's adapter position. Only position 0 uses actorNumberOption, passing it on to
     * drawCutBitmap for colouring.
     */
    public static Bitmap drawActorNumberOptions(final Context context,
                                                final ItemHolder holder,
                                                final Bitmap bmp,
                                                final int actorNumberOption){

        Bitmap bmOverlay;
        // Position 0 draws an icon through drawCutBitmap on a fixed 192 x 192 square. The other
        // positions reuse bmp's own size and config, so their output matches the source
        // dimensions.
        if(holder.getAdapterPosition() == 0){
            int size = 192;
            bmOverlay = Bitmap.createBitmap(size, size, bmp.getConfig());
        }else{
            bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        }
        Canvas canvas = new Canvas(bmOverlay);

        // Position 1 draws one copy, position 3 draws four, and every other value draws two. That
        // includes 2, and also -1 when the holder has no adapter position.
        switch (holder.getAdapterPosition()) {
            case 0:
                int size = 192;
                drawCutBitmap(context, canvas, size, holder, actorNumberOption, bmp);
                break;
            case 1:
                // One copy at half size, centred. For a 200x200 bmp the destination is (50, 50,
                // 150, 150).
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() /4, bmp.getHeight() /4,
                                bmp.getWidth() /4+ bmp.getWidth() /2,
                                bmp.getHeight() /4 + bmp.getHeight() /2),
                        new Paint());
                break;
            case 3:
                // Four quarter-area copies tile a 2x2 grid: top-left, bottom-left, top-right,
                // bottom-right. With an odd width such as 201, integer halves of 100 leave the
                // last pixel column uncovered.
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, 0, bmp.getWidth() / 2, bmp.getHeight() / 2),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, bmp.getHeight() / 2, bmp.getWidth() / 2,
                                bmp.getHeight() / 2 + bmp.getHeight() / 2),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() / 2, 0,
                                bmp.getWidth() / 2 + bmp.getWidth() / 2,
                                bmp.getHeight() / 2),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() / 2,
                                bmp.getHeight() / 2,
                                bmp.getWidth() / 2 + bmp.getWidth() / 2,
                                bmp.getHeight() / 2 + bmp.getHeight() / 2),
                        new Paint());
                break;
            default:
                // Two half-size copies side by side, vertically centred. For 200x200 they fill (0,
                // 50, 100, 150) and (100, 50, 200, 150).
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, bmp.getHeight()/4,
                                bmp.getWidth()/2,
                                bmp.getHeight()/4 + bmp.getHeight()/2),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth()/2, bmp.getHeight()/4,
                                bmp.getWidth()/2 + bmp.getWidth()/2,
                                bmp.getHeight()/4 + bmp.getHeight()/2),
                        new Paint());
                break;
        }

        return bmOverlay;
    }

    /**
     * Draws bmp at a scale chosen by adapter position on a canvas the same size as bmp.
     * actorSizeOption is not read.
     */
    public static Bitmap drawActorSizeOptions(final Context context,
                                                final ItemHolder holder,
                                                final Bitmap bmp,
                                                final int actorSizeOption){
        Bitmap bmOverlay;
        bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(bmOverlay);

        // Position 0 draws at full size, position 2 at half size, and every other position at
        // three quarters, all centred.
        switch (holder.getAdapterPosition()) {
            case 0:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new Paint());
                break;
            case 2:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() /4, bmp.getHeight() /4,
                                bmp.getWidth() /4+ bmp.getWidth() /2,
                                bmp.getHeight() /4 + bmp.getHeight() /2),
                        new Paint());
                break;
            default:
                // The sizes use integer eighths, so the result is not always exactly 3/4. For
                // width 200 the copy spans 25 to 175, but for width 100 it spans 12 to 84 (12 +
                // 12*6).
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth()/8, bmp.getHeight()/8,
                                bmp.getWidth()/8+ bmp.getWidth()/8*6,
                                bmp.getHeight()/8 + bmp.getHeight()/8*6),
                        new Paint());
                break;
        }

        return bmOverlay;
    }

    /**
     * Builds the speed preview. Position 0 shows a speed icon through drawCutBitmap; the other
     * positions suggest motion by drawing overlapping, horizontally shifted copies of bmp.
     */
    public static Bitmap drawActorSpeedOptions(final Context context,
                                               final ItemHolder holder,
                                               final Bitmap bmp,
                                               final int actorSpeedOption){

        Bitmap bmOverlay;
        if(holder.getAdapterPosition() == 0){
            int size = 192;
            bmOverlay = Bitmap.createBitmap(size, size, bmp.getConfig());
        }else{
            bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        }
        Canvas canvas = new Canvas(bmOverlay);

        switch (holder.getAdapterPosition()) {
            case 0:
                // The icon file follows the selection, and actorSpeedOption is also passed as
                // index, so the tint and bar colours swap with the same comparison. In this branch
                // the picture comes from the drawable, not from bmp.
                if(holder.getAdapterPosition() == actorSpeedOption){
                    drawCutBitmap(context, canvas, 192, holder, actorSpeedOption, getBitmapFromDrawable(context, R.drawable.ic_speed_selected));
                }else {
                    drawCutBitmap(context, canvas, 192, holder, actorSpeedOption, getBitmapFromDrawable(context, R.drawable.ic_speed_normal));
                }
                break;
            case 1:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new Paint());
                break;
            case 3:
                // Three copies shifted by -1/8, 0 and +1/8 of the width. For width 160 the offsets
                // are -20, 0 and +20 px. Parts that fall outside the canvas are clipped, and later
                // copies paint over earlier ones.
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(-bmp.getWidth()/8, 0, bmp.getWidth() - bmp.getWidth()/8, bmp.getHeight()),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth()/8, 0,
                                bmp.getWidth() + bmp.getWidth()/8,
                                bmp.getHeight()),
                        new Paint());
                break;
            default:
                // Two copies shifted by one tenth of the width each way. For width 160 they sit at
                // -16 and +16 px.
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(-bmp.getWidth()/10, 0,
                                bmp.getWidth() - bmp.getWidth()/10,
                                bmp.getHeight()),
                        new Paint());
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth()/10, 0,
                                bmp.getWidth() + bmp.getWidth()/10,
                                bmp.getHeight()),
                        new Paint());
                break;
        }

        return bmOverlay;
    }

    /**
     * Draws the text label for a parallax choice. bmp only supplies the bitmap config; the canvas
     * is a square twice the text size.
     */
    public static Bitmap drawParallaxOptions(final Context context,
                                             final ItemHolder holder,
                                             final Bitmap bmp,
                                             final int parallaxOptions) {
        // The label is the adapter position plus 2, so position 0 reads "2D" and position 1 reads
        // "3D".
        String text = (holder.getAdapterPosition() + 2) + "D";

        float textSize = context.getResources().getDimension(R.dimen.indicator_text_hint);
        float width = textSize * 2f;
        float height = textSize * 2f;
        // The float sizes are truncated to int for the bitmap. A text size of 30.5 px gives a
        // 61x61 canvas.
        Bitmap newImage = Bitmap.createBitmap((int) width, (int) height, bmp.getConfig());
        Canvas canvas = new Canvas(newImage);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if(holder.getAdapterPosition() == parallaxOptions){
            paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            paint.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        paint.setTextSize(textSize);
        paint.setTypeface(Util.getAppTypeface(context));
        float txtWidth = paint.measureText(text);
        // x centres the measured string. y is the text baseline, placed half a text size below the
        // centre: for text size 30 on a 60 px canvas, y = 45.
        float x = (width/2 - txtWidth/2);
        float y = height/2 + textSize/2;

        canvas.drawText(text, x, y, paint);
        return newImage;
    }

    public static Bitmap drawYournameSizeOptions(final Context context,
                                                 final ItemHolder holder,
                                                 final Bitmap bmp,
                                                 final int yournameSizeOptions){
        String text = "ABC";
        // The base size is 1.4 times the indicator dimension. The canvas side is fixed at 1.5
        // times that base for every position, so only the glyph size changes between cards.
        float textSize = context.getResources().getDimension(R.dimen.indicator_text_hint) * 1.4f;
        float startSize = textSize;
        // Position 0 enlarges the text by 1.3, positions 2 and 3 shrink it by 1.3 and 1.6, and
        // every other position keeps the base. For a base of 28 px the sizes are 36.4, 28, about
        // 21.5 and 17.5.
        if(holder.getAdapterPosition() == 0) {
            textSize = textSize * 1.3f;
        }else if(holder.getAdapterPosition() == 2) {
            textSize = textSize / 1.3f;
        }else if(holder.getAdapterPosition() == 3) {
            textSize = textSize / 1.6f;
        }
        float width = startSize * 1.5f;
        float height = startSize * 1.5f;
        Bitmap newImage = Bitmap.createBitmap((int) width, (int) height, bmp.getConfig());
        Canvas canvas = new Canvas(newImage);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if(holder.getAdapterPosition() == yournameSizeOptions){
            paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            paint.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        float txtWidth = paint.measureText(text);
        // Centring uses the measured width at the adjusted size, so smaller variants end up with
        // wider margins inside the same canvas.
        float x = (width/2 - txtWidth/2);
        float y = height/2 + textSize/2;

        canvas.drawText(text, x, y, paint);
        return newImage;
    }

    public static Bitmap drawYournameFontOptions(final Context context,
                                                 final ItemHolder holder,
                                                 final Bitmap bmp,
                                                 final int yournameFontOptions) {
        String text = "ABC";
        // Uses the same 1.4 base and 1.5 canvas ratio as the size options, so the font previews
        // line up with those cards.
        float textSize = context.getResources().getDimension(R.dimen.indicator_text_hint) * 1.4f;
        float width = textSize * 1.5f;
        float height = textSize * 1.5f;
        Bitmap newImage = Bitmap.createBitmap((int) width, (int) height, bmp.getConfig());
        Canvas canvas = new Canvas(newImage);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (holder.getAdapterPosition() == yournameFontOptions) {
            paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            paint.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        paint.setTextSize(textSize);
        // Position 1 and position 2 load a typeface from the app assets on every call; all other
        // positions use the default typeface.
        Typeface tf = Typeface.DEFAULT;
        if (holder.getAdapterPosition() == 1) {
            tf = Typeface.createFromAsset(context.getAssets(), "princess.ttf");
        } else if (holder.getAdapterPosition() == 2) {
            tf = Typeface.createFromAsset(context.getAssets(), "knight.ttf");
        }
        paint.setTypeface(tf);
        float txtWidth = paint.measureText(text);
        float x = (width / 2 - txtWidth / 2);
        float y = height / 2 + textSize / 2;

        canvas.drawText(text, x, y, paint);
        return newImage;
    }

    public static Bitmap drawYournamePatternOptions(final Context context,
                                                final ItemHolder holder,
                                                final Bitmap bm,
                                                final int yournamePatternOptions) {
        // Produces a circular swatch whose side is the shorter side of bm. Here
        // yournamePatternOptions is used as a colour, not as an option index, and holder is not
        // read.
        int width = bm.getWidth();
        int height = bm.getHeight();
        width = width < height ? width : height;
        height = width;
        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);

        // The circle serves only as a mask. SRC_IN keeps the bitmap's pixels only where the circle
        // was drawn, so the circle's own colour never shows.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);

        // Clears the new bitmap to fully transparent, so everything outside the circle stays clear
        // after the masked draw.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(
                rectF.left+ rectF.width()/2,
                rectF.top + rectF.height()/2,
                width / 2,
                paint);

        // Clip the middle third of the pattern into the circle, tinted with the given color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColorFilter(new LightingColorFilter(yournamePatternOptions, 0));

        // The source rectangle is a square of side width/3, taken from the middle column and
        // centred vertically. It is scaled up to fill the output. For a 300x600 bm the source is
        // (100, 250, 200, 350), drawn into 300x300.
        canvas.drawBitmap(bm, new Rect(
                bm.getWidth() / 3,
                (bm.getHeight() - bm.getWidth() / 3) / 2,
                bm.getWidth() / 3 * 2,
                (bm.getHeight() - bm.getWidth() / 3) / 2 + bm.getWidth() / 3
        ), rect, paint);
        return bmOut;
    }

    public static Bitmap drawYournamePositionOptions(final Context context,
                                                     final ItemHolder holder,
                                                     final Bitmap bmp,
                                                     final int yournamePositionOption) {
        // Draws a 3x3 grid of dots with the letter "A" in one cell, showing where a name is
        // placed. The cell is chosen by adapter position 0 to 8.
        String text = "A";
        float startSize = context.getResources().getDimension(R.dimen.indicator_text_hint) * 1.4f;
        float width = startSize * 1.5f;
        float height = startSize * 1.5f;
        // The letter is half the base size. For a base of 28 px the canvas is 42x42 and the text
        // is 14 px.
        float textSize = startSize/2;
        Bitmap newImage = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newImage);

        Paint p = new Paint();
        if(yournamePositionOption == holder.getAdapterPosition()){
            p.setColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            p.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        p.setStyle(Paint.Style.FILL);

        // 3x3 grid of dots, leaving out the cell where the letter is placed
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                // Each empty branch skips the dot in the letter's cell. i is the column and j the
                // row: 0 is the centre, 1-3 the top row from left to right, 4 and 5 the middle
                // left and right, and 6-8 the bottom row. A position outside 0-8 keeps all nine
                // dots.
                if(holder.getAdapterPosition() == 0 && i == 1 && j == 1){
                }else if(holder.getAdapterPosition() == 1 && i == 0 && j == 0){
                } else if (holder.getAdapterPosition() == 2 && i == 1 && j == 0) {
                } else if (holder.getAdapterPosition() == 3 && i == 2 && j == 0) {
                } else if (holder.getAdapterPosition() == 4 && i == 0 && j == 1) {
                } else if (holder.getAdapterPosition() == 5 && i == 2 && j == 1) {
                } else if (holder.getAdapterPosition() == 6 && i == 0 && j == 2) {
                } else if (holder.getAdapterPosition() == 7 && i == 1 && j == 2) {
                } else if (holder.getAdapterPosition() == 8 && i == 2 && j == 2) {
                }else{
                    // Each dot sits at the centre of its ninth of the canvas, with a radius of
                    // width/24. On a 42 px canvas the centres are 7, 21 and 35 px and the radius
                    // is 1.75 px.
                    canvas.drawCircle(
                            width/3f * (i+0.5f),
                            height/3f * (j+0.5f),
                            width/24f,
                            p);
                }
            }
        }

        float x;
        float y;
        // textWidth is a fixed box of width/2.5 used only to place the letter; the glyph is not
        // measured. The box is square.
        float textWidth = width / 2.5f;
        float textHeight = textWidth;

        // Horizontal placement: left edge for 1, 4 and 6, right edge for 3, 5 and 8, centred
        // otherwise. This matches the column left empty in the dot grid.
        if ((holder.getAdapterPosition() == 1) || (holder.getAdapterPosition() == 4)
                || (holder.getAdapterPosition()) == 6) {
            x = 0;
        } else if ((holder.getAdapterPosition() == 3) || (holder.getAdapterPosition() == 5)
                || (holder.getAdapterPosition()) == 8) {
            x = width - textWidth;
        } else {
            x = (width - textWidth) / 2;
        }

        // y is the baseline: one box height down for the top row (1-3), the bottom edge for the
        // bottom row (6-8), and the middle for the rest.
        if ((holder.getAdapterPosition() == 1) || (holder.getAdapterPosition()) == 2
                || (holder.getAdapterPosition()) == 3) {
            y = textHeight;
        } else if ((holder.getAdapterPosition() == 6) || (holder.getAdapterPosition()) == 7
                || (holder.getAdapterPosition()) == 8) {
            y = height;
        } else {
            y = (height + textHeight) / 2f;
        }
        // Nudges the letter right and the baseline up by a quarter box, pulling it in from the
        // edges. With width 42, textWidth 16.8 and a shift of 4.2, position 3 lands at x = 29.4
        // and y = 12.6.
        y -= textHeight/4;
        x += textHeight/4;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if(holder.getAdapterPosition() == yournamePositionOption){
            paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            paint.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        canvas.drawText(text, x, y, paint);

        return newImage;
    }

    public static Bitmap drawMagicTouchOptions(final Context context,
                                               final ItemHolder holder,
                                               final Bitmap bmp,
                                               final int magicTouchOption) {

        // Uses a fixed 192 x 192 canvas. The selected card gets the selected icon, and
        // magicTouchOption is passed on as index so that drawCutBitmap swaps the colours with the
        // same comparison.
        int size = 192;
        Bitmap bmOverlay = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);

        if (holder.getAdapterPosition() == magicTouchOption) {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    magicTouchOption,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_magic_touch_selected));
        } else {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    magicTouchOption,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_magic_touch_normal));
        }

        return bmOverlay;
    }

    /**
     * Follows the same pattern as the magic-touch preview with the settings icons. If
     * getBitmapFromDrawable returns null, the 192 x 192 result stays transparent.
     */
    public static Bitmap drawSettingsOptions(final Context context,
                                               final ItemHolder holder,
                                               final Bitmap bmp,
                                               final int selected) {

        int size = 192;
        Bitmap bmOverlay = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);

        if (holder.getAdapterPosition() == selected) {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    selected,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_settings_selected));
        } else {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    selected,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_settings_normal));
        }

        return bmOverlay;
    }

    /**
     * Follows the same pattern with the clock-style icons: the icon is picked by selection, then
     * tinted and crossed by drawCutBitmap.
     */
    public static Bitmap drawClockStyleOptions(final Context context,
                                             final ItemHolder holder,
                                             final Bitmap bmp,
                                             final int selected) {

        int size = 192;
        Bitmap bmOverlay = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmOverlay);

        if (holder.getAdapterPosition() == selected) {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    selected,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_clock_selected));
        } else {
            drawCutBitmap(context,
                    canvas,
                    size,
                    holder,
                    selected,
                    getBitmapFromDrawable(context,
                            R.drawable.ic_clock_normal));
        }

        return bmOverlay;
    }

    /**
     * Draws bmp centred at a scale chosen by adapter position, on a canvas of bmp's size. selected
     * is not read.
     */
    public static Bitmap drawClockSizeOptions(final Context context,
                                               final ItemHolder holder,
                                               final Bitmap bmp,
                                               final int selected){

        Bitmap bmOverlay;
        bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(bmOverlay);

        // Position 0 draws at full size, 2 at one half, 3 at one third, and every other position
        // at three quarters in integer eighths, as in drawActorSizeOptions.
        switch (holder.getAdapterPosition()) {
            case 0:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new Paint());
                break;
            case 3:
                // One-third copy centred. For a 90x90 bmp it fills (30, 30, 60, 60).
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() /3, bmp.getHeight() /3,
                                bmp.getWidth() /3+ bmp.getWidth() /3,
                                bmp.getHeight() /3 + bmp.getHeight() /3),
                        new Paint());
                break;
            case 2:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() /4, bmp.getHeight() /4,
                                bmp.getWidth() /4+ bmp.getWidth() /2,
                                bmp.getHeight() /4 + bmp.getHeight() /2),
                        new Paint());
                break;
            default:
                canvas.drawBitmap(bmp,
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                        new RectF(bmp.getWidth() /8, bmp.getHeight() /8,
                                bmp.getWidth() /8+ bmp.getWidth() /8*6,
                                bmp.getHeight() /8 + bmp.getHeight() /8*6),
                        new Paint());
                break;
        }

        return bmOverlay;
    }

    public static Bitmap drawClockPositionOptions(final Context context,
                                                final ItemHolder holder,
                                                final Bitmap bmp,
                                                final int selected){

        // Shows a clock placement: all nine dots are drawn, with no cell left out, then a reduced
        // copy of bmp is placed in the cell chosen by adapter position.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        Paint p = new Paint();
        if(selected == holder.getAdapterPosition()){
            p.setColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            p.setColor(context.getResources().getColor(R.color.colorAccent));
        }
        p.setStyle(Paint.Style.FILL);

        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                // bmp.getWidth()/3 and the radius are divided as integers first. For width 100 the
                // centres are 16.5, 49.5 and 82.5 and the radius is 4.
                canvas.drawCircle(
                        bmp.getWidth()/3 * (i+0.5f),
                        bmp.getHeight()/3 * (j+0.5f),
                        bmp.getWidth()/24,
                        p);
            }
        }

        float x;
        float y;
        // The copy of bmp is squeezed into a square box of width/2.5 on each side, using width for
        // the height too, so a non-square bmp is distorted.
        float textWidth = bmp.getWidth() / 2.5f;
        float textHeight = textWidth;

        // The cell mapping is the same as in drawYournamePositionOptions, but x and y here are the
        // box's top-left corner rather than a text baseline.
        if ((holder.getAdapterPosition() == 1) || (holder.getAdapterPosition() == 4)
                || (holder.getAdapterPosition()) == 6) {
            x = 0;
        } else if ((holder.getAdapterPosition() == 3) || (holder.getAdapterPosition() == 5)
                || (holder.getAdapterPosition()) == 8) {
            x = bmp.getWidth() - textWidth;
        } else {
            x = (bmp.getWidth() - textWidth) / 2;
        }

        // Top row aligns the box to the top edge (y = 0), and bottom row aligns it to the bottom
        // edge, using height minus box size. For a 100x100 bmp, position 8 gives the box (60, 60,
        // 100, 100).
        if ((holder.getAdapterPosition() == 1) || (holder.getAdapterPosition()) == 2
                || (holder.getAdapterPosition()) == 3) {
            y = 0;
        } else if ((holder.getAdapterPosition() == 6) || (holder.getAdapterPosition()) == 7
                || (holder.getAdapterPosition()) == 8) {
            y = bmp.getHeight() - textHeight;
        } else {
            y = (bmp.getHeight() - textHeight) / 2;
        }

        // A null Paint draws with default settings, so the copy is neither tinted nor filtered. It
        // is drawn after the dots and covers them where they overlap.
        canvas.drawBitmap(bmp,
                new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new RectF(x, y, x + textWidth, y + textHeight),
                null);

        return bmOverlay;
    }
}
