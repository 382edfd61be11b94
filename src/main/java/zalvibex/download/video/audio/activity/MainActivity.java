/*
 * Hosts the main screen: a toolbar, a content frame whose fragment is swapped, and a guillotine
 * slide-down menu whose entries change that fragment, open the player, trigger the rating action
 * or show an about dialog. onCreate reads string extras from the launching intent to decide on
 * migration, a rating prompt and whether the mp3 entry shows. It also registers a receiver that
 * appends each finished DownloadManager file to the static video or song list and refreshes the
 * matching adapter. The isOpened flag, kept by the menu's listener, decides whether Back opens the
 * menu or finishes the activity.
 */
package zalvibex.download.video.audio.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.yalantis.guillotine.animation.GuillotineAnimation;
import com.yalantis.guillotine.interfaces.GuillotineListener;

import java.io.File;

import zalvibex.download.video.audio.BlankFragment;
import zalvibex.download.video.audio.MP3;
import zalvibex.download.video.audio.MP4;
import zalvibex.download.video.audio.Migrate;
import zalvibex.download.video.audio.Movie;
import zalvibex.download.video.audio.Player;
import zalvibex.download.video.audio.R;
import zalvibex.download.video.audio.Rateme;
import zalvibex.download.video.audio.Song;
import zalvibex.download.video.audio.Tools;
import zalvibex.download.video.audio.VideoFragment;

public class MainActivity extends AppCompatActivity
{
    
    /**
     * Built in onCreate; menu entries call close on it and onBackPressed calls open, so it must
     * exist before any click or Back press.
     */
    GuillotineAnimation animation;
    
    /**
     * True while the guillotine menu is shown; starts true because the builder is told not to
     * start closed, then follows the listener's open and close callbacks.
     */
    boolean isOpened;
    
    /**
     * Start delay in milliseconds handed to the guillotine builder.
     */
    private static final long RIPPLE_DURATION = 250;
    
    /**
     * toolbar, root and contentHamburger are filled by the generated view binder during
     * ButterKnife.bind, so they are null before that call in onCreate.
     */
    Toolbar toolbar;
    
    FrameLayout root;
    
    View contentHamburger;
    LinearLayout gallery, player, rate, privacyPolicy, mp3, mp4;
    /**
     * Receives download-complete broadcasts from registration in onCreate until unregistration in
     * onDestroy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            DownloadManager dm = ( DownloadManager ) getSystemService( Context.DOWNLOAD_SERVICE );
            // Only the completed download's row is read. An empty cursor adds nothing.
            Cursor c = dm.query( new DownloadManager.Query().setFilterById( intent.getLongExtra( DownloadManager.EXTRA_DOWNLOAD_ID, -1 ) ) );
            if( c.moveToFirst() )
            {
                String downloadurl = c.getString( c.getColumnIndex( DownloadManager.COLUMN_LOCAL_URI ) );
                // A null local URI is skipped, so such a download adds nothing to either list.
                if( downloadurl != null )
                {
                    File f = new File( Uri.parse( downloadurl ).getPath() );
                    // The type is chosen by substring, not suffix: a path containing both ".mp4"
                    // and ".mp3" goes to the video list because that test runs first.
                    if( f.getAbsolutePath().contains( ".mp4" ) )
                    {
                        // The video is added to the static list even when the adapter is null;
                        // only the refresh depends on the adapter.
                        Movie m = new Movie( f.getName(), null, f.getPath() );
                        VideoFragment.movieList.add( m );
                        if( VideoFragment.adapter != null )
                        {
                            VideoFragment.adapter.notifyDataSetChanged();
                        }
                    }
                    else if( f.getAbsolutePath().contains( ".mp3" ) )
                    {
                        //if the adapter is not null then only we will add the element to the list
                        if( Player.songList != null && Player.mAdapter != null )
                        {
                            // The duration is read from the file itself before the song is listed.
                            int duration = Player.duration( getApplicationContext(), f.getAbsolutePath() );
                            Song s = new Song( f.getName(), f.getAbsolutePath(), duration );
                            Player.songList.add( s );
                            Player.mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // The cursor is closed whether or not a row was found.
            c.close();
        }
    };
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity );
        ButterKnife.bind( this );
        // Matches setClosedOnStart(false) below, so a Back press before the menu is ever closed
        // finishes the activity.
        isOpened = true;
        registerReceiver( onComplete, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
        //handle migration
        Intent intent = getIntent();
        // Each extra defaults to an empty string when absent, but Bundle.getString returns null
        // when the key holds null or a non-string value, which is why later tests check for null.
        String migrate = "";
        if( intent.hasExtra( "migrate" ) )
        {
            Bundle b = intent.getExtras();
            migrate = b.getString( "migrate" );
        }
        String pkg = "";
        if( intent.hasExtra( "pkg" ) )
        {
            Bundle b = intent.getExtras();
            pkg = b.getString( "pkg" );
        }
        //handle rate
        String ratin = "";
        if( intent.hasExtra( "ratin" ) )
        {
            Bundle b = intent.getExtras();
            ratin = b.getString( "ratin" );
        }
        //handle whether the mp3 button is shown
        String blockmp3 = "";
        if( intent.hasExtra( "blockmp3" ) )
        {
            Bundle b = intent.getExtras();
            blockmp3 = b.getString( "blockmp3" );
        }
        // Only the exact string "true" triggers migration; pkg is passed along and stays empty
        // when no pkg extra was sent. The ratin extra is tested the same way.
        if( migrate != null && migrate.equals( "true" ) )
        {
            Migrate.launch( MainActivity.this, pkg );
        }
        if( ratin != null && ratin.equals( "true" ) )
            Rateme.launch( MainActivity.this );
        
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // MP4 is the first content of frame1; the menu entries later replace it.
        ft.replace( R.id.frame1, new MP4() );
        ft.commit();
        //abort if the package name differs from the expected one
        if( !( "mv" + "idy2.d" + "own" + "lo" + "ad." + "v" + "i" + "de" + "o." + "a" + "u" + "d" + "i" + "o" ).equals( getPackageName() ) )
            throw new RuntimeException();
        // The toolbar becomes the action bar only when it was bound, and its title is cleared.
        if( toolbar != null )
        {
            setSupportActionBar( toolbar );
            getSupportActionBar().setTitle( null );
        }
        // Inflated without a parent and then added as a later child of root, so the menu is drawn
        // over the content frame.
        View guillotineMenu = LayoutInflater.from( this ).inflate( R.layout.guillotine, null );
        Log.i( "papa", "papa " + root );
        root.addView( guillotineMenu );
        // Links the menu view, its own hamburger button and the toolbar's contentHamburger, delays
        // the animation by RIPPLE_DURATION and starts with the menu open.
        animation = new GuillotineAnimation.GuillotineBuilder( guillotineMenu, guillotineMenu.findViewById( R.id.guillotine_hamburger ), contentHamburger ).setStartDelay( RIPPLE_DURATION ).setActionBarViewForAnimation( toolbar ).setClosedOnStart( false ).setGuillotineListener( new GuillotineListener()
        {
            @Override
            public void onGuillotineOpened()
            {
                // Opening the menu swaps frame1 to a BlankFragment; commitAllowingStateLoss lets
                // the commit run even after state has been saved, at the cost of losing it if the
                // activity is restored.
                isOpened = true;
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace( R.id.frame1, new BlankFragment() );
                fragmentTransaction.commitAllowingStateLoss();
            }
            
            @Override
            public void onGuillotineClosed()
            {
                isOpened = false;
            }
        } ).build();
        // isolder persists whether the mp3 entry was once unlocked. Example: a first launch
        // without blockmp3 hides the entry; a launch with blockmp3 = "false" shows it and stores
        // true, so later launches show it even without that extra.
        SharedPreferences sp = getSharedPreferences( "olduser", MODE_PRIVATE );
        Boolean isolder = sp.getBoolean( "isolder", false );
        mp3 = findViewById( R.id.grp_mp3 );
        if( !isolder )
            mp3.setVisibility( View.GONE );
        if( blockmp3 != null && blockmp3.equals( "false" ) )
        {
            mp3.setVisibility( View.VISIBLE );
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean( "isolder", true );
            editor.apply();
        }
        
        // The mp3, mp4 and gallery entries each replace frame1 and then close the menu, whose
        // close callback sets isOpened to false.
        mp3.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace( R.id.frame1, new MP3() );
                ft.commit();
                animation.close();
            }
        } );
        mp4 = findViewById( R.id.grp_mp4 );
        mp4.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace( R.id.frame1, new MP4() );
                ft.commit();
                animation.close();
            }
        } );
        // The rating and privacy entries leave the menu open.
        rate = findViewById( R.id.rateApp );
        rate.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Tools.rateAction( MainActivity.this );
            }
        } );
        privacyPolicy = findViewById( R.id.privacy_policy );
        privacyPolicy.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //open a dialog here
                dialogAbout();
            }
        } );
        player = findViewById( R.id.grp_mplr );
        player.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent( MainActivity.this, Player.class );
                // REORDER_TO_FRONT brings a running Player instance forward instead of stacking a
                // new one.
                intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                startActivity( intent );
            }
        } );
        gallery = findViewById( R.id.gallery );
        gallery.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace( R.id.frame1, new VideoFragment() );
                ft.commit();
                animation.close();
            }
        } );
        VideoFragment.fill();
    }
    
    /**
     * The tag used is always VideoFragment's simple name, whatever is passed: with no fragment
     * under that tag, the given fragment is added; otherwise the existing one is reattached and
     * the argument is not used.
     */
    private void openFragment(Fragment fragment, String tag)
    {
        if( getSupportFragmentManager().findFragmentByTag( VideoFragment.class.getSimpleName() ) == null )
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add( R.id.frame1, fragment, VideoFragment.class.getSimpleName() );
            fragmentTransaction.commit();
        }
        else
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.attach( getSupportFragmentManager().findFragmentByTag( VideoFragment.class.getSimpleName() ) );
            fragmentTransaction.commit();
        }
    }
    
    /**
     * Shows a title-less about dialog that spans the screen width and wraps its content height.
     */
    protected void dialogAbout()
    {
        final Dialog dialog = new Dialog( this );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.dialog_about );
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The params copy the window's current attributes, so only width and height differ.
        layoutParams.copyFrom( dialog.getWindow().getAttributes() );
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button button_ok = dialog.findViewById( R.id.button_ok );
        //if button is clicked, close the custom dialog
        button_ok.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        } );
        dialog.show();
        // The size override is applied after show(), to the window the dialog is now displaying.
        dialog.getWindow().setAttributes( layoutParams );
    }
    
    @Override
    public void onBackPressed()
    {
        // Back with the menu closed reopens it; Back with the menu open finishes the activity.
        if( !isOpened )
        {
            animation.open();
        }
        else
        {
            finish();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver( onComplete );
    }
}
