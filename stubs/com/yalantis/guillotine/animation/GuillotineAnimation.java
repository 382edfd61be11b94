/*
 * Stand-in for the guillotine menu library's animation, which no registry reached here serves:
 * only what MainActivity calls. The menu swings in and out about its top left corner.
 */
package com.yalantis.guillotine.animation;

import android.view.View;

import com.yalantis.guillotine.interfaces.GuillotineListener;

public class GuillotineAnimation
{
    
    private final GuillotineBuilder b;
    
    private GuillotineAnimation(GuillotineBuilder builder)
    {
        b = builder;
        b.menu.setPivotX( 0 );
        b.menu.setPivotY( 0 );
        if( b.closedOnStart )
        {
            b.menu.setRotation( -90 );
            b.menu.setVisibility( View.GONE );
        }
        b.closing.setOnClickListener( v -> close() );
        b.opening.setOnClickListener( v -> open() );
    }
    
    public void open()
    {
        b.menu.setVisibility( View.VISIBLE );
        b.menu.animate().rotation( 0 ).setStartDelay( b.startDelay ).withEndAction( () ->
        {
            if( b.listener != null )
                b.listener.onGuillotineOpened();
        } );
    }
    
    public void close()
    {
        b.menu.animate().rotation( -90 ).setStartDelay( 0 ).withEndAction( () ->
        {
            b.menu.setVisibility( View.GONE );
            if( b.listener != null )
                b.listener.onGuillotineClosed();
        } );
    }
    
    public static class GuillotineBuilder
    {
        
        final View menu, closing, opening;
        
        long startDelay;
        
        boolean closedOnStart = true;
        
        GuillotineListener listener;
        
        /**
         * A click on closing closes the menu, one on opening opens it.
         */
        public GuillotineBuilder(View menu, View closing, View opening)
        {
            this.menu = menu;
            this.closing = closing;
            this.opening = opening;
        }
        
        public GuillotineBuilder setStartDelay(long startDelay)
        {
            this.startDelay = startDelay;
            return this;
        }
        
        /**
         * The stand-in leaves the action bar still.
         */
        public GuillotineBuilder setActionBarViewForAnimation(View actionBar)
        {
            return this;
        }
        
        public GuillotineBuilder setClosedOnStart(boolean closedOnStart)
        {
            this.closedOnStart = closedOnStart;
            return this;
        }
        
        public GuillotineBuilder setGuillotineListener(GuillotineListener listener)
        {
            this.listener = listener;
            return this;
        }
        
        public GuillotineAnimation build()
        {
            return new GuillotineAnimation( this );
        }
    }
}
