/*
 * Robolectric tests of the download screens, the video gallery and the player, run on
 * Robolectric's file system, DownloadManager, MediaMetadataRetriever and MediaPlayer. The helpers
 * create empty files in Downloads, host a fragment in a FragmentActivity, and type a link and
 * click download. The tests then read back what DownloadManager was asked for, or what the lists
 * hold.
 */
package zalvibex.download.video.audio;

import android.app.DownloadManager;
import android.media.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Set;

import static android.os.Environment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith( RobolectricTestRunner.class )
public class ScreensTest
{
    static File downloaded(String name) throws Exception
    {
        File file = new File( getExternalStoragePublicDirectory( DIRECTORY_DOWNLOADS ), name );
        // mkdirs makes the Downloads folder on first use; an empty file is enough for code that
        // only lists names.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    // Hosts the fragment as Android does, in a FragmentActivity.
    static FragmentActivity host(Fragment fragment)
    {
        FragmentActivity activity = Robolectric.setupActivity( FragmentActivity.class );
        // commitNow runs onCreateView at once, so the fragment's views can be found right after.
        activity.getSupportFragmentManager().beginTransaction().add( android.R.id.content, fragment ).commitNow();
        return activity;
    }

    // Downloads link on screen; returns what DownloadManager was asked for.
    static ShadowDownloadManager download(MP4 screen, String link)
    {
        FragmentActivity activity = host( screen );
        ( ( EditText ) activity.findViewById( R.id.link ) ).setText( link );
        activity.findViewById( R.id.download ).performClick();
        return shadowOf( activity.getSystemService( DownloadManager.class ) );
    }

    static void assertSaved(String name, MP4 screen, String link) throws Exception
    {
        // The expected destination is the file URI of Downloads/name; the request checked is the
        // first one queued.
        assertEquals( Uri.fromFile( downloaded( name ) ), shadowOf( download( screen, link ).getRequest( 0 ) ).getDestination() );
    }

    @Test
    public void videoLinkIsSavedInDownloadsAsMp4() throws Exception
    {
        // The spaces are trimmed, and the last segment clip gets .mp4 added.
        assertSaved( "clip.mp4", new MP4(), " https://localhost/media/clip " );
    }

    @Test
    public void emptyOrUnusableLinkIsRefusedWithAMessage()
    {
        // Empty text has no scheme, ftp is neither http nor https, and a path ending in / has no
        // last segment.
        for( String link : new String[] { "", "ftp://localhost/a.mp4", "http://localhost/" } )
        {
            MP4 screen = new MP4();
            // No request may be queued, and the field must carry an error message.
            assertEquals( 0, download( screen, link ).getRequestCount() );
            assertNotNull( ( ( EditText ) screen.getView().findViewById( R.id.link ) ).getError() );
        }
    }

    @Test
    public void audioLinkIsSavedInDownloadsAsMp3OnlyOnce() throws Exception
    {
        // The link already ends in .mp3, so the name is kept as it is, with no second ending.
        assertSaved( "song.mp3", new MP3(), "http://localhost/song.mp3" );
    }

    @Test
    public void galleryListsTheVideosInDownloadsWithThumbnails() throws Exception
    {
        for( String name : new String[] { "a.mp4", "b.mp4", "c.mp3" } )
            downloaded( name );
        VideoFragment.fill();
        // Either order passes, since listFiles has no fixed order; c.mp3 is left out by its
        // ending.
        assertTrue( Set.of( "[a.mp4, b.mp4]", "[b.mp4, a.mp4]" ).contains( VideoFragment.movieList.toString() ) );
        VideoFragment gallery = new VideoFragment();
        host( gallery );
        ListView list = ( ListView ) gallery.getView();
        // Row 1 is built straight through the adapter, so the row text and icon come from the
        // getView override.
        View row = list.getAdapter().getView( 1, null, list );
        assertEquals( list.getItemAtPosition( 1 ).toString(), ( ( TextView ) row.findViewById( android.R.id.text1 ) ).getText().toString() );
        // The icon is set either way, to the thumbnail or to the ic_movie fallback.
        assertNotNull( ( ( ImageView ) row.findViewById( android.R.id.icon ) ).getDrawable() );
    }

    @Test
    public void playerListsSongsWithDurationsAndPlaysTheTappedOneAlone() throws Exception
    {
        for( String name : new String[] { "a.mp3", "b.mp3" } )
        {
            String path = downloaded( name ).getPath();
            // Each path reports 125000 ms, so each row ends "2:05"; the MediaInfo lets the player
            // accept the path.
            ShadowMediaMetadataRetriever.addMetadata( path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000" );
            ShadowMediaPlayer.addMediaInfo( DataSource.toDataSource( path ), new ShadowMediaPlayer.MediaInfo() );
        }
        Player player = Robolectric.setupActivity( Player.class );
        assertTrue( Set.of( "[a.mp3  2:05, b.mp3  2:05]", "[b.mp3  2:05, a.mp3  2:05]" ).contains( Player.songList.toString() ) );
        // setContentView made the ListView the only child of android.R.id.content.
        ListView list = ( ListView ) ( ( ViewGroup ) player.findViewById( android.R.id.content ) ).getChildAt( 0 );
        // Tapping row 0 and then row 1 checks that the second tap replaces the first song: the
        // player must end up on row 1's path.
        list.performItemClick( null, 0, 0 );
        list.performItemClick( null, 1, 1 );
        assertTrue( player.mediaPlayer.isPlaying() );
        assertEquals( DataSource.toDataSource( Player.songList.get( 1 ).path ), shadowOf( player.mediaPlayer ).getDataSource() );
    }
}
