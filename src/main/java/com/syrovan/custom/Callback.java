/*
 * Single-method notification that some operation has finished; implementers supply what happens
 * then.
 */
package com.syrovan.custom;

public interface Callback
{
    void onComplete();
}
