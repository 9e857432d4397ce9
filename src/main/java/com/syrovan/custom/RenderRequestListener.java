/*
 * Render callback that answers each engine request by asking the play view to render a frame.
 */
package com.syrovan.custom;

import com.syrovan.api.HMCallback;

final class RenderRequestListener implements HMCallback.RenderCallback
{
    final HMPlayView view;

    RenderRequestListener(HMPlayView view)
    {
        this.view = view;
    }

    @Override
    public final void onRequest()
    {
        view.requestRender();
    }

}
