/*
 * Stand-in for Pager2Banner (com.to.aboomy.pager2banner), which no registry here serves: a row of dots (or dashes) at the bottom centre of the
 * banner, the current page drawn in the selected colour and wider by the selected ratio.
 */
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View {
    public interface IndicatorStyle {
        int INDICATOR_CIRCLE = 0;
        int INDICATOR_DASH = 3;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private float selectedRatio = 1f;
    private int color = 0x88000000;
    private int selectedColor = 0xffffffff;
    private int style = IndicatorStyle.INDICATOR_CIRCLE;
    private RelativeLayout.LayoutParams params;
    int count;
    int current;

    public IndicatorView(Context context) {
        super(context);
        radius = 3.5f * context.getResources().getDisplayMetrics().density;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorRadius(float radiusDp) {
        radius = px(radiusDp);
        return this;
    }

    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        selectedColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        selectedRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        return this;
    }

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    void update(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = count == 0 ? 0 : (count - 1) * radius * 4 + radius * 2 * selectedRatio;
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil(radius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        for (int i = 0; i < count; i++) {
            float w = i == current ? radius * 2 * selectedRatio : radius * 2;
            paint.setColor(i == current ? selectedColor : color);
            rect.set(x, 0, x + w, radius * 2);
            float corner = style == IndicatorStyle.INDICATOR_DASH ? radius / 2 : radius;
            canvas.drawRoundRect(rect, corner, corner, paint);
            x += w + radius * 2;
        }
    }
}
