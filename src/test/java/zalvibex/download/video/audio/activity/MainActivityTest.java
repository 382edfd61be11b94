/*
 * Robolectric tests of MainActivity: its launch, its menu, the privacy dialog, the migrate and
 * rate prompts, and what happens when a download completes. Every launch runs create, expects it
 * to throw at the package-name check, and then works with the half-created activity. The main
 * looper is idled by hand, so that fragment commits and broadcast receivers run before the
 * asserts.
 */
package zalvibex.download.video.audio.activity;

import android.app.*;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import com.yalantis.guillotine.animation.GuillotineAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;

import zalvibex.download.video.audio.*;
import zalvibex.download.video.audio.widget.CanaroTextView;

import static android.content.DialogInterface.*;
import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class MainActivityTest
{
    // Launches MainActivity as Android does; the package-name check stops every launch of this build.
    static MainActivity launch(Intent intent)
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity( MainActivity.class, intent );
        // The throw is expected; get still returns the instance, with whatever create set before
        // it stopped.
        assertThrows( RuntimeException.class, controller::create );
        return controller.get();
    }

    static void idle()
    {
        // Runs everything posted to the main looper, such as fragment commits and broadcast
        // receivers, before the test goes on.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    // Clicks a button of the dialog shown last; returns the page that this opened.
    static String click(Activity activity, int button)
    {
        ( ( androidx.appcompat.app.AlertDialog ) ShadowDialog.getLatestDialog() ).getButton( button ).performClick();
        idle();
        return shadowOf( activity ).getNextStartedActivity().getDataString();
    }

    // Finishes a download of name into Downloads as DownloadManager does.
    static void finishDownload(Activity activity, String name)
    {
        // The same Downloads destination as the MP4 screen uses; the queued id goes into the
        // ACTION_DOWNLOAD_COMPLETE broadcast, as the system sends it.
        DownloadManager.Request request = new DownloadManager.Request( Uri.parse( "http://localhost/" + name ) ).setDestinationInExternalPublicDir( DIRECTORY_DOWNLOADS, name );
        long id = activity.getSystemService( DownloadManager.class ).enqueue( request );
        activity.sendBroadcast( new Intent( DownloadManager.ACTION_DOWNLOAD_COMPLETE ).putExtra( DownloadManager.EXTRA_DOWNLOAD_ID, id ) );
        idle();
    }

    @Test
    public void launchBindsTheLayoutShowsMP4AndStopsAtThePackageCheck()
    {
        MainActivity activity = launch( null );
        assertNotNull( App.canaroExtraBold );
        assertNotNull( activity.toolbar );
        assertNotNull( activity.root );
        assertNotNull( activity.contentHamburger );
        idle();
        // Once idle has run the pending transaction, frame1 holds an MP4 screen.
        assertTrue( activity.getSupportFragmentManager().findFragmentById( R.id.frame1 ) instanceof MP4 );
    }

    @Test
    public void menuLabelsAreSetInTheCanaroFont()
    {
        ViewGroup menu = ( ViewGroup ) LayoutInflater.from( launch( null ) ).inflate( R.layout.guillotine, null );
        // Child 0 is skipped; the first child of each later child is a CanaroTextView that must
        // hold App's one Typeface object.
        for( int i = 1; i < menu.getChildCount(); i++ )
            assertSame( App.canaroExtraBold, ( ( CanaroTextView ) ( ( ViewGroup ) menu.getChildAt( i ) ).getChildAt( 0 ) ).getTypeface() );
    }

    @Test
    public void privacyPolicyShowsAndOkClosesIt()
    {
        launch( null ).dialogAbout();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue( dialog.isShowing() );
        dialog.findViewById( R.id.button_ok ).performClick();
        assertFalse( dialog.isShowing() );
    }

    @Test
    public void backReopensAClosedMenuAndFinishesWhenItIsOpen()
    {
        MainActivity activity = launch( null );
        View menu = LayoutInflater.from( activity ).inflate( R.layout.guillotine, null );
        // A real animation on a newly inflated menu, with the menu as its closing view and
        // contentHamburger as its opening view, replaces the activity's own animation.
        activity.animation = new GuillotineAnimation.GuillotineBuilder( menu, menu, activity.contentHamburger ).build();
        activity.isOpened = false;
        activity.onBackPressed();
        // Back with the menu closed opens it, which makes the menu visible, and the activity
        // stays.
        assertEquals( View.VISIBLE, menu.getVisibility() );
        assertFalse( activity.isFinishing() );
        activity.isOpened = true;
        activity.onBackPressed();
        assertTrue( activity.isFinishing() );
    }

    @Test
    public void migrationPromptOpensTheStorePageOfTheNewPackage()
    {
        MainActivity activity = launch( new Intent().putExtra( "migrate", "true" ).putExtra( "pkg", "new.app" ) );
        // The pkg extra becomes the package in the store link.
        assertEquals( "market://details?id=new.app", click( activity, BUTTON_POSITIVE ) );
    }

    @Test
    public void ratePromptRatesThisApp()
    {
        MainActivity activity = launch( new Intent().putExtra( "ratin", "true" ) );
        // The link names this app's own package, as Tools.rateAction reads it.
        assertEquals( "market://details?id=zalvibex.download.video.audio", click( activity, BUTTON_POSITIVE ) );
    }

    @Test
    public void finishedVideoJoinsTheGallery()
    {
        MainActivity activity = launch( null );
        // Emptied so that only the two downloads below count.
        VideoFragment.movieList.clear();
        finishDownload( activity, "first.mp4" );
        finishDownload( activity, "clip.mp4" );
        // Entries follow the order of completion: first.mp4, then clip.mp4.
        assertEquals( "[first.mp4, clip.mp4]", VideoFragment.movieList.toString() );
    }

    @Test
    public void finishedSongJoinsTheOpenPlayerWithItsDuration()
    {
        MainActivity activity = launch( null );
        Robolectric.setupActivity( Player.class );
        String path = new File( getExternalStoragePublicDirectory( DIRECTORY_DOWNLOADS ), "song.mp3" ).getPath();
        // The duration is set for the path before the broadcast; 61000 ms shows as "1:01".
        ShadowMediaMetadataRetriever.addMetadata( path, MediaMetadataRetriever.METADATA_KEY_DURATION, "61000" );
        finishDownload( activity, "song.mp3" );
        // The open Player's static list now holds the finished song, with the duration read from
        // its metadata.
        assertEquals( "[song.mp3  1:01]", Player.songList.toString() );
    }
}
