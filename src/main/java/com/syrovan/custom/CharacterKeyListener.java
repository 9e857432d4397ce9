/*
 * Key listener that limits typing to the characters of the given string, which NumberKeyListener
 * checks each input against; getInputType reports a fixed input type.
 */
package com.syrovan.custom;

import android.text.method.NumberKeyListener;

final class CharacterKeyListener extends NumberKeyListener
{
    final HMInput input;

    final String chars;

    CharacterKeyListener(HMInput input, String chars)
    {
        this.input = input;
        this.chars = chars;
    }

    @Override
    public final int getInputType()
    {
        return 129;
    }

    @Override
    protected final char[] getAcceptedChars()
    {
        return chars.toCharArray();
    }
}
