/*
 * A TextView that sets the shared App.canaroExtraBold typeface when it is built; the one- and
 * two-argument constructors chain into the three-argument one, so every construction path applies
 * it.
 */
package zalvibex.download.video.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import zalvibex.download.video.audio.App;

public class CanaroTextView extends TextView
{
    
    public CanaroTextView(Context context)
    {
        this( context, null );
    }
    
    public CanaroTextView(Context context, AttributeSet attrs)
    {
        this( context, attrs, 0 );
    }
    
    public CanaroTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super( context, attrs, defStyleAttr );
        setTypeface( App.canaroExtraBold );
    }
    
}
