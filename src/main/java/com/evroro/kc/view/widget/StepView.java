/*
 * Draws a three-step progress indicator: three circles across the vertical middle of the view,
 * each with a number inside and a caption below, joined by horizontal bars. The colours depend on
 * stepIndex, which setStepColor sets before asking for a redraw. Every coordinate and rectangle is
 * recomputed from the current width and height on each onDraw, so those fields only hold values
 * between draws. Colours, captions, numbers and caption size come from XML attributes read once in
 * the constructor.
 */
package com.evroro.kc.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.evroro.kc.R;

public class StepView extends View {

    private Paint paint;

    private Rect textRect;

    /**
     * Circle and bar number k (counting from 1) use bgSelectColor once stepIndex reaches k, and
     * the trailing bar follows the third, e.g. step 2 selects the first two circles and the first
     * two bars.
     */
    private int stepIndex; // 当前第几步

    private int bgSelectColor;

    private int bgUnSelectColor;

    private int normalTextColor;

    private String bottomTextOne;
    private String bottomTextTwo;
    private String bottomTextThree;
    private String numberTextOne;
    private String numberTextTwo;
    private String numberTextThree;
    private float bottomTextSize;

    /**
     * Set each draw to width / 25 with integer division, e.g. 1000 px and 1010 px both give 40.
     */
    private float circleRadius;

    private float fCircleX;
    private float fCircleY;
    private float sCircleX;
    private float sCircleY;
    private float lCircleX;
    private float lCircleY;

    private RectF firstLine;
    private RectF secondLine;
    private RectF thirdLine;
    private RectF lastLine;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The getIndex loop visits only attributes present in the XML, so for an absent one the field
     * keeps its Java default: 0 for a colour, which is transparent, and 0 for the caption size.
     */
    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.StepView, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // All six text attributes must be set, because onDraw measures every string.
                case R.styleable.StepView_bgSelectColor:
                    bgSelectColor = typedArray.getColor(attr, ContextCompat.getColor(context, R.color.colorPrimary));
                    break;
                case R.styleable.StepView_bgUnSelectColor:
                    bgUnSelectColor = typedArray.getColor(attr, ContextCompat.getColor(context, R.color.colorAccent));
                    break;
                case R.styleable.StepView_bottomTextOne:
                    bottomTextOne = typedArray.getString(attr);
                    break;
                case R.styleable.StepView_bottomTextThree:
                    bottomTextThree = typedArray.getString(attr);
                    break;
                case R.styleable.StepView_bottomTextTwo:
                    bottomTextTwo = typedArray.getString(attr);
                    break;
                case R.styleable.StepView_bottomTextSize:
                    bottomTextSize = typedArray.getDimension(attr, 1);
                    break;
                case R.styleable.StepView_numberTextOne:
                    numberTextOne = typedArray.getString(attr);
                    break;
                case R.styleable.StepView_numberTextThree:
                    numberTextThree = typedArray.getString(attr);
                    break;
                case R.styleable.StepView_numberTextTwo:
                    numberTextTwo = typedArray.getString(attr);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        paint = new Paint();
        textRect = new Rect();
        // Captions use this colour; the numbers inside the circles are drawn in white.
        normalTextColor = ContextCompat.getColor(context, R.color.title_or_text_color);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        paint.setAlpha(255);
        paint.setAntiAlias(true);

        circleRadius = getWidth() / 25;

        if (stepIndex < 2) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }

        // draw middle circle
        sCircleX = (getWidth() / 2);
        sCircleY = (getHeight() / 2);
        canvas.drawCircle(sCircleX, sCircleY, circleRadius, paint);

        // draw left circle
        if (stepIndex < 1) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }
        // Side circles sit a quarter of the width from the centre, e.g. width 1000 and height 200
        // give centres at x 250, 500 and 750, all at y 100.
        fCircleX = sCircleX - (getWidth() / 4);
        fCircleY = sCircleY;
        canvas.drawCircle(fCircleX, fCircleY, circleRadius, paint);

        // draw right circle
        if (stepIndex < 3) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }
        lCircleX = sCircleX + (getWidth() / 4);
        lCircleY = sCircleY;
        canvas.drawCircle(lCircleX, lCircleY, circleRadius, paint);

        paint.setColor(Color.WHITE);
        // Numbers use a fixed 30 px size, independent of bottomTextSize.
        paint.setTextSize(30);

        // getTextBounds gives the tight ink box of the string. drawText's y is the baseline, so
        // shifting left by half its width and down by half its height places the glyphs about
        // centred in the circle.
        paint.getTextBounds(numberTextTwo, 0, numberTextTwo.length(), textRect);

        canvas.drawText(numberTextTwo,
                sCircleX - textRect.width() / 2,
                sCircleY + textRect.height() / 2,
                paint);

        paint.getTextBounds(numberTextOne, 0, numberTextOne.length(), textRect);
        canvas.drawText(numberTextOne,
                fCircleX - textRect.width() / 2,
                sCircleY + textRect.height() / 2,
                paint);

        paint.getTextBounds(numberTextThree, 0, numberTextThree.length(), textRect);
        canvas.drawText(numberTextThree,
                lCircleX - textRect.width() / 2,
                sCircleY + textRect.height() / 2,
                paint);

        // draw line

        if (stepIndex < 1) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }

        paint.setStyle(Paint.Style.FILL);//充滿
        // After the numbers, textRect still holds numberTextThree's bounds, so its width sets the
        // bar ends here and in the next three bars. The bars are 10 px tall around sCircleY; e.g.
        // width 1000 and a 16 px wide number make this one run from x 20 to 234.
        firstLine = new RectF(20, sCircleY - 5, fCircleX - textRect.width(), sCircleY + 5);
        canvas.drawRoundRect(firstLine, 10, 10, paint);//第二个参数是x半径，第三个参数是y半径

        if (stepIndex < 2) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }
        // The middle bars start at a circle's right edge, its centre plus the radius, and stop
        // before the next centre, e.g. 290 to 484 with the numbers above.
        secondLine = new RectF(fCircleX + circleRadius, sCircleY - 5, sCircleX - textRect.width(), sCircleY + 5);
        canvas.drawRect(secondLine, paint);

        if (stepIndex < 3) {
            paint.setColor(bgUnSelectColor);
        } else {
            paint.setColor(bgSelectColor);
        }
        thirdLine = new RectF(sCircleX + circleRadius, sCircleY - 5, lCircleX - textRect.width(), sCircleY + 5);
        canvas.drawRect(thirdLine, paint);

        // No colour is set before the trailing bar, so it shares the third bar's colour and turns
        // selected only at step 3; it ends 20 px before the right edge.
        lastLine = new RectF(lCircleX + textRect.width(), sCircleY - 5, getWidth() - 20, sCircleY + 5);
        canvas.drawRoundRect(lastLine, 10, 10, paint);

        // draw bottom text
        paint.setColor(normalTextColor);
        // Changing the text size changes what getTextBounds returns, so each caption is measured
        // after this call.
        paint.setTextSize(bottomTextSize);
        paint.getTextBounds(bottomTextOne, 0, bottomTextOne.length(), textRect);
        // Caption baselines sit two text heights plus 10 px below the centre line, e.g. a 30 px
        // tall caption gives sCircleY + 70.
        canvas.drawText(bottomTextOne,
                fCircleX - textRect.width() / 2,
                sCircleY + textRect.height() * 2 + 10,
                paint);

        paint.getTextBounds(bottomTextTwo, 0, bottomTextTwo.length(), textRect);
        canvas.drawText(bottomTextTwo,
                sCircleX - textRect.width() / 2,
                sCircleY + textRect.height() * 2 + 10,
                paint);

        paint.getTextBounds(bottomTextThree, 0, bottomTextThree.length(), textRect);
        canvas.drawText(bottomTextThree,
                lCircleX - textRect.width() / 2,
                sCircleY + textRect.height() * 2 + 10,
                paint);

    }

    /**
     * Accepts any int: values below 1 leave everything unselected and 3 or more select everything.
     * invalidate only schedules a new onDraw.
     */
    public void setStepColor(int step) {
        stepIndex = step;
        this.invalidate();
    }
}
