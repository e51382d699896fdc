/*
 * Builds a row of single-character EditText boxes from layout attributes and moves focus between
 * them. Typing into a box moves focus to the first empty box, and delete clears the last filled
 * box. Once every box holds a character, their texts are joined in order and handed to the
 * completion listener. The constructor reads the styled attributes and then initView creates the
 * boxes, so values changed later through the setters only affect boxes that inintViewNull builds
 * afterwards. Every box shares this view as its text watcher, key listener and focus listener.
 */
package com.telnotix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class TelnoTixCaptchaImageCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private Context mContext;


    public TelnoTixCaptchaImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);
        //验证码个数，默认4
        mEtNumber = typedArray.getInteger(3, 4);
        //输入类型，默认为number
        int inputType = typedArray.getInt(2, VCInputType.NUMBER.ordinal());
        // The attribute is used as an enum ordinal, so it must be 0 to 3 (NUMBER, NUMBERPASSWORD,
        // TEXT, TEXTPASSWORD).
        mEtInputType = VCInputType.values()[inputType];
        //输入框宽度
        mEtWidth = (int) typedArray.getDimension(6, mContext.getResources().getDimension(R.dimen.telno_tix_captcha_image_code_view_m_et_width));
        //输入框字体颜色
        mEtTextColor = typedArray.getColor(4, Color.BLACK);
        //输入框字体大小，默认16
        float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Converts the pixel dimension back to sp, because setTextSize takes sp: 48 px at
        // scaledDensity 3 gives 16, and the fallback 16 * scaledDensity always yields 16.
        mEtTextSize = typedArray.getDimension(5, 16 * scaledDensity) / scaledDensity;

        //输入框背景
        mEtTextBg = typedArray.getResourceId(0, R.drawable.et_login_code);
        //输入框光标
        mCursorDrawable = typedArray.getResourceId(1, R.drawable.et_cursor);
        typedArray.recycle();
        initView();
    }

    /**
     * 上次回退删除的时间，用于防止短时间内重复删除
     */
    private long endTime = 0;


    private CaptchaCodeFinishListener onCodeFinishListener;

    private int mEtNumber;
    private VCInputType mEtInputType;
    private int mEtWidth;
    private int mEtTextColor;
    private float mEtTextSize;

    private int mEtTextBg;
    private int mCursorDrawable;

    public enum VCInputType {
        NUMBER,
        NUMBERPASSWORD,
        TEXT,
        TEXTPASSWORD
    }


    public CaptchaCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public int getmCursorDrawable() {
        return mCursorDrawable;
    }

    public VCInputType getmEtInputType() {
        return mEtInputType;
    }

    public int getmEtNumber() {
        return mEtNumber;
    }

    public int getmEtTextBg() {
        return mEtTextBg;
    }

    public int getmEtTextColor() {
        return mEtTextColor;
    }

    public float getmEtTextSize() {
        return mEtTextSize;
    }

    public int getmEtWidth() {
        return mEtWidth;
    }

    private void initEditText(EditText et, int index) {
        // Each box is a square mEtWidth on a side, with 14 px margins on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mEtWidth, mEtWidth);
        params.bottomMargin = 14;
        params.topMargin = 14;
        params.leftMargin = 14;
        params.rightMargin = 14;
        params.gravity = Gravity.CENTER;
        et.setLayoutParams(params);
        et.setGravity(Gravity.CENTER);
        // Ids run from 0 to mEtNumber - 1 in child order.
        et.setId(index);
        et.setCursorVisible(true);
        et.setMaxEms(1);
        et.setTextColor(mEtTextColor);
        et.setTextSize(mEtTextSize);
        et.setMaxLines(1);
        InputFilter[] filters = new InputFilter[1];
        // Limits every box to a single character.
        filters[0] = new InputFilter.LengthFilter(1);
        et.setFilters(filters);
        switch (mEtInputType) {
            case NUMBER:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        et.setPadding(0, 0, 0, 0);
        et.setOnKeyListener(this);

        et.setBackgroundResource(mEtTextBg);
        try {
            // Sets the cursor drawable through TextView's private field. If the field is missing
            // or inaccessible, the exception is swallowed and the default cursor stays.
            Field etField = TextView.class.getDeclaredField("mCursorDrawableRes");
            etField.setAccessible(true);
            etField.set(et, mCursorDrawable);
        } catch (Exception e) {
        }
        et.addTextChangedListener(this);
        et.setOnFocusChangeListener(this);
        et.setOnKeyListener(this);
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        for (int i = 0; i < mEtNumber; i++) {
            final EditText et = new EditText(mContext);
            initEditText(et, i);
            this.addView(et);
            //设置第一个EditText获得焦点
            if (i == 0) {
                et.setFocusable(true);
                et.requestFocus();
                // Shows the soft keyboard for the first box after 500 ms; this runs on the Timer's
                // background thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et, 0);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text means a box was just cleared, so backFocus has already placed the focus and
        // nothing more is done.
        if (s.length() == 0) return;

        focus();
    }

    /**
     * 输入焦点
     */
    private void focus() {
        // Scans from left to right: filled boxes hide their cursor, and the first empty box takes
        // the focus and the cursor, which ends the scan. For example, with "1", "2", "", "" the
        // third box gets focus.
        int vcLength = this.getChildCount();

        for (int i = 0; i < vcLength; i++) {
            EditText et = (EditText) this.getChildAt(i);

            if (et.getText().length() < 1) {
                et.setCursorVisible(true);
                et.requestFocus();
                return;
            } else {
                et.setCursorVisible(false);
            }
        }

        // Reached only when no box was empty, so the code is complete and getResult reports it.
        EditText last = (EditText) this.getChildAt(vcLength - 1);
        if (last.getText().length() > 0) {
            getResult();
        }
    }

    /**
     * 往回退删除
     */
    private void backFocus() {

        long current = System.currentTimeMillis();


        // Walks from right to left and clears the last non-empty box, moving focus and cursor to
        // it. onKey receives both the press and the release of a key, so the 100 ms window since
        // endTime keeps one press from clearing two boxes. For example, a clear at 1000 ms sets
        // endTime, and a release at 1060 ms then clears nothing.
        for (int i = this.getChildCount() - 1; i >= 0; i--) {
            EditText et = (EditText) this.getChildAt(i);


            if (et.getText().length() >= 1) {
                if (current - endTime > 100) {
                    et.setText("");

                    et.setCursorVisible(true);
                    et.requestFocus();
                    endTime = current;
                    break;
                }
            }
        }
    }

    /**
     * 获取结果
     */
    private void getResult() {
        // Concatenates each box's text in child order; if no listener is set, the result is
        // dropped.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < this.getChildCount(); i++) {
            EditText et = (EditText) this.getChildAt(i);
            buffer.append(et.getText());
        }

        if (onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(buffer.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any box that gains focus triggers focus(), which moves focus to the first empty box.
        // Tapping a later box while earlier ones are still empty is therefore redirected.
        if (hasFocus) {
            focus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:

                backFocus();

                break;
        }

        // Returning false leaves the event unconsumed, so the EditText's own key handling still
        // runs.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables each box one by one.
        int vcLength = this.getChildCount();
        for (int i = 0; i < vcLength; i++) {
            this.getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCodeFinishListener(CaptchaCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public void setmCursorDrawable(int mCursorDrawable) {
        this.mCursorDrawable = mCursorDrawable;
    }

    public void setmEtInputType(VCInputType mEtInputType) {
        this.mEtInputType = mEtInputType;
    }

    public void setmEtNumber(int mEtNumber) {
        // Existing boxes are neither added nor removed; the new count only applies to boxes that
        // inintViewNull builds afterwards.
        this.mEtNumber = mEtNumber;
    }

    public void setmEtTextBg(int mEtTextBg) {
        this.mEtTextBg = mEtTextBg;
    }

    public void setmEtTextColor(int mEtTextColor) {
        this.mEtTextColor = mEtTextColor;
    }

    public void setmEtTextSize(float mEtTextSize) {
        this.mEtTextSize = mEtTextSize;
    }

    public void setmEtWidth(int mEtWidth) {
        this.mEtWidth = mEtWidth;
    }

    public void inintViewNull() {
        // Appends mEtNumber more boxes with the current settings after any existing ones. Their
        // ids start again at 0, and neither focus nor the keyboard is requested.
        for (int i = 0; i < mEtNumber; i++) {
            final EditText et = new EditText(mContext);
            initEditText(et, i);
            this.addView(et);
            if (i == 0) {
                et.setFocusable(true);
            }
        }
    }

    public interface CaptchaCodeFinishListener {
        /**
         * Receives the joined text of all boxes once every box is filled.
         */
        void onComplete(String content);
    }
}
