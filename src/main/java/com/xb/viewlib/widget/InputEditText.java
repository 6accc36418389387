/*
 * An EditText that uses its right compound drawable as a clear button, a password visibility
 * toggle, or both side by side. init reads the styled attributes. If all three icons are present,
 * it posts a job that draws the clear icon and each toggle icon into two combined bitmaps. Every
 * text change and focus change goes through rightDrawableChange, which picks the right icon from
 * the password flags, the clear flag, whether text is empty and whether the view has focus. On
 * ACTION_UP, onTouchEvent tests x against zones measured from the right edge to clear the text or
 * switch between masked and plain text.
 */
package com.xb.viewlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.xb.viewlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function：输入框，带清除按钮；展示密码，重写
 */
public class InputEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * The icon currently in the right compound slot. Null means no right icon; setRightDrawable
     * copies it into the view.
     */
    private Drawable rightDrawable;
    private boolean passwordEnabled = false;
    /**
     * Starts false and is flipped only by a tap on the toggle zone in onTouchEvent.
     */
    private boolean passwordVisible = false;
    private boolean clearEnabled;

    private Drawable passwordTogDrawableOpen;
    private Drawable passwordTogDrawableClose;
    private Drawable clearDrawable;
    /**
     * The combined clear-plus-toggle icons are built only in initDrawable, so they stay null
     * unless all three source icons were supplied. rightDrawableChange returns early when they are
     * null.
     */
    private Drawable allVisiblePasShowDrawable;
    private Drawable allVisiblePasHideDrawable;

    /**
     * While password mode is on, any character matching this pattern is stripped from the text.
     * hasChineseOrEmoji compiles the same string to detect it.
     */
    private String regStr = "[\\u4E00-\\u9FA5]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";

    public InputEditText(Context context) {
        super(context);
        init(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, every icon stays null and both flags
     * stay false. Only the listeners get attached.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.inputAttrs);
            passwordTogDrawableOpen = typedArray.getDrawable(R.styleable.inputAttrs_passwordTogDrawableOpen);
            passwordTogDrawableClose = typedArray.getDrawable(R.styleable.inputAttrs_passwordTogDrawableClose);
            clearDrawable = typedArray.getDrawable(R.styleable.inputAttrs_clearTogDrawable);
            if (clearDrawable != null) {
                // setCompoundDrawables uses a drawable's existing bounds, so each icon gets its
                // intrinsic size here before it can be shown.
                clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            }
            if (passwordTogDrawableOpen != null) {
                passwordTogDrawableOpen.setBounds(0, 0, passwordTogDrawableOpen.getIntrinsicWidth(), passwordTogDrawableOpen.getIntrinsicHeight());
            }
            if (passwordTogDrawableClose != null) {
                passwordTogDrawableClose.setBounds(0, 0, passwordTogDrawableClose.getIntrinsicWidth(), passwordTogDrawableClose.getIntrinsicHeight());
            }
            clearEnabled = typedArray.getBoolean(R.styleable.inputAttrs_clearTogEnabled, false);
            passwordEnabled = typedArray.getBoolean(R.styleable.inputAttrs_passwordTogEnabled, false);
            typedArray.recycle();
        }

        // The combined icons need all three drawables, and the work is posted so it runs after
        // layout.
        if (clearDrawable != null && passwordTogDrawableOpen != null && passwordTogDrawableClose != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    initDrawable();
                    setRightDrawable();
                }
            });
        }

        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    /**
     * Rasterises each icon at its intrinsic size and joins clear on the left with a toggle on the
     * right. In password mode the initial state is hidden, shown by the closed toggle icon.
     */
    private void initDrawable() {
        Bitmap openBitmap = drawableToBitmap(passwordTogDrawableOpen);
        Bitmap closeBitmap = drawableToBitmap(passwordTogDrawableClose);
        Bitmap clearBitmap = drawableToBitmap(clearDrawable);
        // For example, a 48x48 clear icon and a 48x48 open icon give a 96x48 bitmap.
        allVisiblePasShowDrawable = new BitmapDrawable(getResources(), newBitmapWithLandscape(clearBitmap, openBitmap));
        allVisiblePasHideDrawable = new BitmapDrawable(getResources(), newBitmapWithLandscape(clearBitmap, closeBitmap));
        if (passwordEnabled) {
            passwordVisible = false;
            rightDrawable = passwordTogDrawableClose;
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so only index 2 is replaced and the
     * other slots are kept.
     */
    private void setRightDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], rightDrawable, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below calls afterTextChanged again. On that pass nothing matches, so it
        // falls through to rightDrawableChange; returning here avoids a second icon update.
        if (passwordEnabled && s.length() > 0 && hasChineseOrEmoji(s.toString())) {
            String checked =   s.toString().replaceAll(regStr, "");
            setText(checked);
            // setText resets the cursor, so it is moved back to the end of the text.
            setSelection(getText().length());
            return;
        }
        rightDrawableChange(s);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus removes the clear part of the icon, and gaining focus can bring it back.
        rightDrawableChange(getText());
    }

    /**
     * The clear part appears only when clearEnabled is set, the text is non-empty and the view is
     * focused; otherwise only the toggle, or nothing, is shown. Combined widths add the clear and
     * toggle widths, and the height comes from the toggle. A null choice returns before
     * setRightDrawable, so the previous icon stays visible.
     */
    private void rightDrawableChange(Editable editable) {
        if (passwordEnabled) {
            if (passwordVisible) {
                //当前已显示密码
                if (clearEnabled && !TextUtils.isEmpty(editable) && isFocused()) {
                    rightDrawable = allVisiblePasShowDrawable;
                    if (rightDrawable == null) {
                        return;
                    }
                    rightDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() + passwordTogDrawableOpen.getIntrinsicWidth(), passwordTogDrawableOpen.getIntrinsicHeight());
                } else {
                    rightDrawable = passwordTogDrawableOpen;
                    if (rightDrawable == null) {
                        return;
                    }
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), passwordTogDrawableOpen.getIntrinsicHeight());
                }
            } else {
                //当前已隐藏密码
                if (clearEnabled && !TextUtils.isEmpty(editable) && isFocused()) {
                    rightDrawable = allVisiblePasHideDrawable;
                    if (rightDrawable == null) {
                        return;
                    }
                    rightDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() + passwordTogDrawableClose.getIntrinsicWidth(), passwordTogDrawableClose.getIntrinsicHeight());
                } else {
                    rightDrawable = passwordTogDrawableClose;
                    if (rightDrawable == null) {
                        return;
                    }
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), passwordTogDrawableClose.getIntrinsicHeight());
                }
            }
        } else {
            if (clearEnabled && !TextUtils.isEmpty(editable) && isFocused()) {
                rightDrawable = clearDrawable;
                if (rightDrawable == null) {
                    return;
                }
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            } else {
                // With no password mode and no clear condition met, the right slot is emptied.
                rightDrawable = null;
            }
        }
        setRightDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled. Hit zones are measured from the view's right edge by
        // intrinsic icon widths, ignoring padding. For example, with width 600 and two 48-wide
        // icons, clear is x in (504, 552) and the toggle is x > 552.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (clearEnabled && clearDrawable != null && isFocused()
                        && !passwordEnabled && event.getX() > getWidth() - clearDrawable.getIntrinsicWidth() && getText().length() > 0) {
                    //没有密码显示框时的清除
                    setText("");
                    // Consuming the event skips super, so the tap that clears the text does not
                    // also move the cursor.
                    return true;
                } else if (clearEnabled && clearDrawable != null && isFocused()
                        && passwordEnabled && event.getX() > (getWidth() - clearDrawable.getIntrinsicWidth() - passwordTogDrawableOpen.getIntrinsicWidth())
                        && event.getX() < (getWidth() - passwordTogDrawableOpen.getIntrinsicWidth()) && getText().length() > 0) {
                    //有密码显示框时的清除
                    setText("");
                    return true;
                }
                // The toggle zone also requires y to be inside the view's height.
                if (passwordEnabled && event.getX() > (getWidth() - passwordTogDrawableOpen.getIntrinsicWidth())
                        && (event.getY() > 0 && event.getY() < getHeight())) {

                    if (passwordVisible) {
                        //隐藏内容
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        passwordVisible = false;
                    } else {
                        //显示内容
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        passwordVisible = true;
                    }
                    // Refreshes the icon to match the flipped flag, then keeps focus and the
                    // cursor at the end of the text.
                    rightDrawableChange(getText());
                    if (!isFocused()) {
                        requestFocus();
                    }
                    setSelection(getText().length());
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 两个Bitmap横向拼成一个Bitmap,顶部对齐
     */
    private Bitmap newBitmapWithLandscape(Bitmap bitmap1, Bitmap bitmap2) {
        // The height comes from bitmap1 only, with both drawn from y 0, so a taller bitmap2 is cut
        // off at the bottom.
        Bitmap bitmap = Bitmap.createBitmap(bitmap1.getWidth() + bitmap2.getWidth(),
                bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //将drawableLeft画入Canvas
        canvas.drawBitmap(bitmap1, 0, 0, null);
        //将drawableRight画入Canvas
        canvas.drawBitmap(bitmap2, bitmap1.getWidth(), 0, null);
        return bitmap;
    }

    /**
     * Needs a drawable with positive intrinsic width and height, which createBitmap requires.
     * Opaque drawables use RGB_565, which has no alpha channel; all others use ARGB_8888.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Also overwrites the drawable's bounds with its intrinsic size, the same bounds init
        // gives it.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean hasChineseOrEmoji(@NonNull String str) {
        Pattern p = Pattern.compile(regStr);
        Matcher matcher = p.matcher(str);
        // find returns true on the first match anywhere in the string, not only on a whole-string
        // match.
        return matcher.find();
    }

}
