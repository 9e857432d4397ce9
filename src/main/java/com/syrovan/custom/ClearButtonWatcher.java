/*
 * Text watcher that keeps the input's clear button in step with the text: it is hidden once the
 * text becomes empty and shown once the text holds anything. Only afterTextChanged acts; the other
 * two callbacks are empty.
 */
package com.syrovan.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher implements TextWatcher
{
    final HMInput input;

    ClearButtonWatcher(HMInput input)
    {
        this.input = input;
    }

    public final void afterTextChanged(Editable s)
    {
        if (s.length() == 0)
        {
            // The isShown checks skip visibility changes that would change nothing.
            if (input.clearButton.isShown())
            {
                input.clearButton.setVisibility(View.GONE);
            }
        }
        else
        {
            if (!input.clearButton.isShown())
            {
                input.clearButton.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

}
