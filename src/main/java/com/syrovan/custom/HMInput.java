/*
 * Combines an EditText and a clear button inflated from hm_input and exposes narrow setters for
 * the text, hint, input type, width, length and accepted characters. The constructor reads a hint
 * and an optional background from inputAttrs, then connects the clear button and a text watcher to
 * this view; editText and clearButton are package-private, so those same-package listener classes
 * can reach them.
 */
package com.syrovan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.deshengzhineng.client.R;
import com.syrovan.client.res.StyleableIds;

/**
 * Text field with a clear button.
 */
public class HMInput extends RelativeLayout
{
  EditText editText = null;
  ImageButton clearButton = null;
  View.OnClickListener clickListener;

  public HMInput(Context context)
  {
    // Delegates with null attrs, so the layout is still inflated and no styled values are applied.
    this(context, null);
  }

  public HMInput(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.hm_input, this, true);

    this.editText = ((EditText)findViewById(R.id.et_hm_input));
    this.clearButton = ((ImageButton)findViewById(R.id.ib_hm_clear));

    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.inputAttrs);

    String hint = a.getString(0);
    Drawable bgDrawable = a.getDrawable(1);

    this.editText.setHint(hint);

    if (bgDrawable != null)
      this.editText.setBackgroundDrawable(bgDrawable);

    a.recycle();

    // Both listeners receive this view rather than the child widgets, so they can reach the edit
    // text and the clear button through it.
    this.clearButton.setOnClickListener(new ClearClickListener(this));
    this.editText.addTextChangedListener(new ClearButtonWatcher(this));
  }

  public final String getText()
  {
    return this.editText.getText().toString();
  }

  public final void setInputMode(int inputMode)
  {
    this.editText.setInputType(inputMode);
  }

  public final void setClearListener(View.OnClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public final void setText(String text)
  {
    this.editText.setText(text);
  }

  public final void setFullWidth()
  {
    // Sets MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), which replaces any layout rules
    // the field had inside this RelativeLayout.
    this.editText.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
  }

  public final void setHint(String hint)
  {
    this.editText.setHint(hint);
  }

  public final void setMaxLength()
  {
    // Caps the field at 15 characters; the call replaces any filters set before.
    this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
  }

  public final void setAllowedChars(String chars)
  {
    this.editText.setKeyListener(new CharacterKeyListener(this, chars));
  }

  public final boolean clearIfNotEmpty()
  {
    // Input that is only whitespace counts as empty, so "   " returns false without a click.
    // Otherwise the clear button's click runs ClearClickListener.
    if (this.editText.getText().toString().trim().length() > 0)
    {
      this.clearButton.performClick();
      return true;
    }
    return false;
  }
}
