/*
 * Shows a dialog asking the user to rate the app: Rate opens the store page through Tools, and
 * Later only dismisses it.
 */
package zalvibex.download.video.audio;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class Rateme
{
    
    public static void launch(final Activity activity)
    {
        new AlertDialog.Builder( activity ).setMessage( R.string.rate_message ).setPositiveButton( R.string.rate, ( dialog, which ) -> Tools.rateAction( activity ) ).setNegativeButton( R.string.later, null ).show();
    }
}
