/*
 * Shows a dialog with the migrate message whose one button opens the market page for the given
 * package through a view intent.
 */
package zalvibex.download.video.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class Migrate
{
    
    public static void launch(final Activity activity, final String pkg)
    {
        // Only a positive button is set, so the dialog has no cancel button.
        new AlertDialog.Builder( activity ).setMessage( R.string.migrate_message ).setPositiveButton( R.string.migrate_button, ( dialog, which ) ->
                activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + pkg ) ) ) ).show();
    }
}
