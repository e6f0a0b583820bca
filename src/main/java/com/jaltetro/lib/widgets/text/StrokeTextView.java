/*
 * Renders text with a colored outline by stroking the view's own Layout before TextView fills it,
 * so the fill covers the inner half of the stroke. Outline color and width come from the
 * StrokeTextView styleable and default to black and 4 px. A second TextView, built from the same
 * attributes, is given the same text, layout params, measure specs and bounds in setLayoutParams,
 * onMeasure and onLayout.
 */
package com.jaltetro.lib.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetro.lib.widgets.base.R;

/**
 * Draws the text twice: an outline pass of its own layout with the paint set to stroke, then the normal fill on top.
 */
public class StrokeTextView extends AppCompatTextView {

    private TextView outlineTextView = null;
    private int strokeColor = Color.parseColor("#000000");
    private float strokeWith = 4f;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlineTextView = new TextView(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = ta.getColor(R.styleable.StrokeTextView_stStrokeColor, Color.parseColor("#000000"));
        // getDimension returns pixels, converting dp or sp units from XML; the fallback 4 is taken
        // as pixels.
        strokeWith = ta.getDimension(R.styleable.StrokeTextView_stStrokeWidth, 4);
        ta.recycle();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = outlineTextView.getText();
        // Text is copied only when it differs, so repeated measure passes don't keep scheduling
        // redraws.
        if (outlineText == null || !outlineText.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        Layout layout = getLayout();
        if (layout != null) {
            // The fill pass shares this TextPaint, so style, width, join and color are saved here
            // and put back after the outline.
            Paint.Style fillStyle = textPaint.getStyle();
            float fillStrokeWidth = textPaint.getStrokeWidth();
            Paint.Join fillJoin = textPaint.getStrokeJoin();
            int fillColor = textPaint.getColor();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWith);
            // Round joins keep sharp glyph corners from spiking out as the width grows.
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setColor(strokeColor);
            // Save and restore undo the padding translation before the superclass draws.
            canvas.save();
            // Same layout and offsets as the fill pass, so gravity, padding and line breaks match.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            textPaint.setStyle(fillStyle);
            textPaint.setStrokeWidth(fillStrokeWidth);
            textPaint.setStrokeJoin(fillJoin);
            textPaint.setColor(fillColor);
        }
        // Drawn last, the normal fill lands on top of the outline.
        super.onDraw(canvas);
    }
}
