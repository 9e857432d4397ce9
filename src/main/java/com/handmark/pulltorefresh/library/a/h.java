package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 旋转动画
 */
public final class h extends LoadingLayout
{
    
    private final Animation f;
    private final Matrix g;
    
    private float h;
    private float i;
    
    private final boolean j;
    
    public h( final Context context, final Mode mode, final Orientation scrollDirection,
              final TypedArray attrs )
    {
        
        super( context, mode, scrollDirection, attrs );
        
        // The attribute defaults to true when absent. It picks which angle formula onPullImpl
        // uses.
        j = attrs.getBoolean( R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true );
        // The image matrix set below and in onPullImpl only takes effect under the MATRIX scale
        // type.
        mHeaderImage.setScaleType( ImageView.ScaleType.MATRIX );
        
        g = new Matrix();
        mHeaderImage.setImageMatrix( g );
        
        // Each cycle turns two full circles around the view's own centre (0.5 of its width and
        // height).
        f = new RotateAnimation( 0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f );
        // The same linear interpolator as LoadingLayout's package-private ANIMATION_INTERPOLATOR.
        f.setInterpolator( new LinearInterpolator() );
        // 1200 ms per 720 degrees gives one turn every 600 ms. It repeats until resetImpl() clears the
        // animation.
        f.setDuration( 1200 );
        f.setRepeatCount( Animation.INFINITE );
        f.setRepeatMode( Animation.RESTART );
    }
    
    @Override
    protected void pullToRefreshImpl()
    {
        // NO-OP
    }
    
    @Override
    protected void onPullImpl( float scaleOfLayout )
    {
        
        float angle;
        if ( j )
        {
            // The angle grows without bound. For example, a scale of 1.0 gives 90 degrees and 2.0
            // gives 180.
            angle = scaleOfLayout * 90f;
        }
        else
        {
            // The angle stays 0 up to scale 0.5, then rises to 180 at 1.0 and holds there. For
            // example, 0.75 gives 270 - 180 = 90 degrees.
            angle = Math.max( 0f, Math.min( 180f, ( scaleOfLayout * 360f ) - 180f ) );
        }
        
        // Rotate around the centre of the loading drawable
        g.setRotate( angle, h, i );
        mHeaderImage.setImageMatrix( g );
        
    }
    
    @Override
    public void onLoadingDrawableSet( Drawable imageDrawable )
    {
        // A null drawable keeps the previous pivot, which starts at 0,0.
        if ( null != imageDrawable )
        {
            // The pivot is half the intrinsic size, rounded. For example, a width of 49 gives
            // 24.5, which rounds to 25.
            h = Math.round( imageDrawable.getIntrinsicWidth() / 2f );
            i = Math.round( imageDrawable.getIntrinsicHeight() / 2f );
        }
    }
    
    @Override
    protected void refreshingImpl()
    {
        mHeaderImage.startAnimation( f );
    }
    
    @Override
    protected void releaseToRefreshImpl()
    {
        // NO-OP
    }
    
    @Override
    protected void resetImpl()
    {
        // Stops the spin first, then resets the matrix so the image returns to an unrotated pose.
        mHeaderImage.clearAnimation();
        if ( null != g )
        {
            g.reset();
            mHeaderImage.setImageMatrix( g );
        }
    }
    
    @Override
    protected int getDefaultDrawableResId()
    {
        return R.drawable.default_ptr_rotate;
    }
    
}
