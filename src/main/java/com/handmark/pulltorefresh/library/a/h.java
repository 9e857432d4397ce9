package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.j;
import com.handmark.pulltorefresh.library.p;

/**
 * 旋转动画
 */
public final class h extends f
{
    
    private final Animation f;
    private final Matrix g;
    
    private float h;
    private float i;
    
    private final boolean j;
    
    public h( final Context context, final j mode, final p scrollDirection,
              final TypedArray attrs )
    {
        
        super( context, mode, scrollDirection, attrs );
        
        // Attribute index 15 defaults to true when absent. It picks which angle formula a(float)
        // uses.
        j = attrs.getBoolean( 15, true );
        // The image matrix set below and in a(float) only takes effect under the MATRIX scale
        // type.
        b.setScaleType( ImageView.ScaleType.MATRIX );
        
        g = new Matrix();
        b.setImageMatrix( g );
        
        // Each cycle turns two full circles around the view's own centre (0.5 of its width and
        // height).
        f = new RotateAnimation( 0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f );
        f.setInterpolator( a );
        // 1200 ms per 720 degrees gives one turn every 600 ms. It repeats until d() clears the
        // animation.
        f.setDuration( 1200 );
        f.setRepeatCount( Animation.INFINITE );
        f.setRepeatMode( Animation.RESTART );
    }
    
    @Override
    protected void a()
    {
        // NO-OP
    }
    
    @Override
    protected void a( float scaleOfLayout )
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
        b.setImageMatrix( g );
        
    }
    
    @Override
    public void a( Drawable imageDrawable )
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
    protected void b()
    {
        b.startAnimation( f );
    }
    
    @Override
    protected void c()
    {
        // NO-OP
    }
    
    @Override
    protected void d()
    {
        // Stops the spin first, then resets the matrix so the image returns to an unrotated pose.
        b.clearAnimation();
        if ( null != g )
        {
            g.reset();
            b.setImageMatrix( g );
        }
    }
    
    @Override
    protected int e()
    {
        return R.drawable.default_ptr_rotate;
    }
    
}
