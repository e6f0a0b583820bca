/*
 * Stacks text vertically with one token per row. setText splits the string into tokens. A posted
 * task then sets the text size and sets the view's height from a measured glyph height times the
 * spacing factor. onDraw centers each token in its row using the row height that task stored, so
 * nothing is drawn until both the token list and the text are set. Runs of digits stay together on
 * one row, and so do letters when enIsEnter is false; every other character takes its own row.
 */
package com.jaltetro.lib.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltetro.lib.widgets.base.R;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextView extends AppCompatTextView {

    private String TAG = getClass().getSimpleName();

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        charPaint.setAntiAlias(true);
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.VerticalTextView);
        // Passed to setTextSize(float), which treats it as sp; 12 when unset.
        textSize = t.getFloat(R.styleable.VerticalTextView_vt_text_size, 12);
        // Row height multiplier; 1.0 makes each row exactly one glyph high.
        space = t.getFloat(R.styleable.VerticalTextView_vt_space, 1.0f);
        // When true, each letter gets its own row; when false, letters join the surrounding digit
        // run.
        enIsEnter = t.getBoolean(R.styleable.VerticalTextView_vt_en_enter, true);
        t.recycle();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<String> stringList = new ArrayList<>();
    private float childHeight = 0;
    private float textSize = 12;
    private float space = 1;
    private String textString;
    private boolean enIsEnter = true;

    public void setText(String text) {
        // Null or empty text is ignored, and the previous tokens stay.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.textString = text;
        Log.d(TAG, "text = " + text);
        stringList.clear();
        stringList.addAll(getKeyChar(text));
        // Posted, so the size and height are applied from the message queue after this call
        // returns.
        post(new Runnable() {
            @Override
            public void run() {
                setTextSize(textSize);
                Pair<Integer, Integer> childH = getChildH();
                // Example: a glyph height of 16 px, space 1.5 and 4 tokens give 96 px.
                int height = (int) (childH.second * space * stringList.size());
                /**
                 * 每个child的高度等于字体大小的高*行间距系数
                 */
                childHeight = childH.second * space;
                setHeight(height);
                Log.d(TAG, "宽度 = " + childH.first + ", 高度 = " + height + ", childH = " + childH.second);
                invalidate();
            }
        });
    }

    /**
     * 获取子view的高度，返回<宽,高>
     */
    private Pair<Integer, Integer> getChildH() {
        // A throwaway TextView at the same sp size measures one CJK glyph; the height spans the
        // font's top to bottom, not just this glyph's own extent.
        TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setText("你");
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        Pair<Integer, Integer> pair = new Pair<>((int) textView.getPaint().measureText("你"),
                (int) (fontMetrics.bottom - fontMetrics.top));
        return pair;
    }

    /**
     * Field initializers run right after the super call and before the constructor body, so this
     * paint already exists when the constructor enables anti-aliasing.
     */
    private Paint charPaint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        if (stringList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(textString)) {
            return;
        }
        // Read from the view on every draw, so later changes to size, color or typeface apply.
        charPaint.setTextSize(getTextSize());
        charPaint.setTextAlign(Paint.Align.CENTER);
        charPaint.setColor(getCurrentTextColor());
        charPaint.setTypeface(getTypeface());

        //获取画笔的FontMetrics。
        Paint.FontMetrics fontMetrics = charPaint.getFontMetrics();
        int length = stringList.size();
        for (int i = 0; i < length; i++) {
            // Example: with childHeight 20, ascent -14 and descent 4, row 0 has its baseline at 10
            // + 5 = 15.
            canvas.drawText(stringList.get(i),
                    getWidth() >> 1,//每个text的居中显示，水平居中。
                    /**
                     * (fontMetrics.ascent + fontMetrics.descent) / 2 为字符中心相对基线的偏移；
                     * childHeight * (i + 0.5)计算出text段落在整个0-childHeight*length的中点位置；
                     * 二者的差就是字符能完整的出现在每个child的中点；
                     */
                    (float) (childHeight * (i + 0.5) - (fontMetrics.ascent + fontMetrics.descent) / 2),
                    charPaint
            );
        }
    }


    /**
     * With enIsEnter true, "2024年AB" gives "2024", "年", "A", "B"; with it false, "AB12c" stays one
     * token.
     */
    protected List<String> getKeyChar(String text) {
        List<Character> charArray = new ArrayList<>();
        List<String> list = new ArrayList<>();
        int length = text.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            char aChar = text.charAt(i);
            if (Character.isDigit(aChar)) {
                charArray.add(aChar);
            } else if (!enIsEnter && (Character.isLowerCase(aChar) || Character.isUpperCase(aChar))) {
                charArray.add(aChar);
            } else {
                // Any pending run is flushed before the single character, which keeps the tokens
                // in text order.
                String chars1 = charArrayToString(charArray);
                if (chars1 != null) {
                    list.add(chars1);
                }
                list.add(String.valueOf(aChar));
            }
        }
        // Flushes a run that reaches the end of the text.
        if (!charArray.isEmpty()) {
            String chars1 = charArrayToString(charArray);
            if (chars1 != null) {
                list.add(chars1);
            }
        }
        return list;
    }

    /**
     * Joins the run and clears it so the next run starts empty; returns null for an empty run,
     * which callers skip.
     */
    private String charArrayToString(List<Character> charArray) {
        if (!charArray.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Character character : charArray) {
                stringBuilder.append(character);
            }
            charArray.clear();
            String chars1 = stringBuilder.toString();
            return chars1;
        }
        return null;
    }
}
