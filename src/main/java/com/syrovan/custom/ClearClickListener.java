/*
 * Click handler for the clear button: it empties the input's edit text, then passes the same click
 * to the input's optional listener if one is set.
 */
package com.syrovan.custom;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{

    final HMInput input;

    ClearClickListener(HMInput input)
    {
        this.input = input;
    }

    @Override
    public final void onClick(View view)
    {
        input.editText.setText("");

        if (null != input.clickListener)
        {
            input.clickListener.onClick(view);
        }
    }

}
