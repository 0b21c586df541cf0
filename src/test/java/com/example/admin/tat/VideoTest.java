/*
 * Each test drives the app's screens under Robolectric, starting at Home or at a VideoList built
 * from the same extras SubChapterScreen passes. A click is followed to the activity it started
 * with `next`. The main looper is run with TestUtil.waitFor until the backend's answers have
 * filled a list (`child`), a dialog shows (`dialogSaying`) or a toast or player state is reached.
 * signedIn runs before every test and leaves the device online. Tests that need no network call
 * setOnline(false) themselves, before building the screen that should see it.
 */
package com.example.admin.tat;

import static com.example.admin.tat.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.tat.Activity.ChapterScreen;
import com.example.admin.tat.Activity.ExamScreen;
import com.example.admin.tat.Activity.Home;
import com.example.admin.tat.Activity.SubChapterScreen;
import com.example.admin.tat.Activity.VideoList;
import com.example.admin.tat.Activity.ViemoVideoPlay;
import com.example.admin.tat.Activity.YoutubeVideoPlay;
import com.example.admin.tat.Others.SaveSharedPreferences;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subjects → chapters → topics → sub-topics → videos, downloads and offline play, and My videos, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void signedIn() {
        // Every test starts with user_id 1, board_id 1 and standard_id 9 saved through
        // SaveSharedPreferences, so the screens built afterwards find them there.
        for (String[] kv : new String[][]{{"user_id", "1"}, {"board_id", "1"}, {"standard_id", "9"}}) {
            SaveSharedPreferences.SavePrefString(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        TestUtil.setOnline(true);
    }

    /** The next activity `from` started, checked to be `cls`, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so calling `next` twice on Home
        // follows two successive clicks in order. When nothing was started it gives null, and the
        // next line then throws NullPointerException rather than failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start, resume and visible, and passing
        // the captured intent hands it the extras the click put there.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Child `index` of the first list `id` under root that has it, once the backend's answer has filled and laid it out. */
    static View child(View root, int id, int index) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found view back out.
        View[] found = new View[1];
        waitFor(() -> {
            // Each round also moves the main looper's clock on by 20 ms, so posted and delayed
            // work such as RecyclerView layout runs before the tree is searched again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return (found[0] = find(root, id, index)) != null;
        });
        return found[0];
    }

    static View find(View view, int id, int index) {
        // A view carrying the id is cast to ViewGroup, so the id must belong to a list. It matches
        // only with more than `index` children: for index 1 it needs at least two.
        if (view.getId() == id && ((ViewGroup) view).getChildCount() > index) {
            return ((ViewGroup) view).getChildAt(index);
        }
        // The search is depth-first, so an outer list with the id is tried before lists nested in
        // its rows, and leaves end the loop at once through the instanceof test.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, index);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first chapter a ChapterScreen shows whole: a chapter card opens the list at its chapter, a subject tile at the top. */
    static int firstShown(ChapterScreen screen) {
        View row = child(screen.getWindow().getDecorView(), R.id.chapter_lists, 0);
        // The row's parent is the chapter RecyclerView, and its LinearLayoutManager reports the
        // first whole row. In the test below, a card tapped at position 1 gives 1 and a subject
        // tile gives 0.
        return ((LinearLayoutManager) ((RecyclerView) row.getParent()).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Test
    public void chapterTopicSubTopicToVideoList() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home's first subject row holds its chapter cards in recycler_view_list, and child 1 of
        // that list is the second card.
        View subjectRow = child(home.getWindow().getDecorView(), R.id.chapter_lists, 0);
        child(subjectRow, R.id.recycler_view_list, 1).performClick();
        ChapterScreen card = next(home, ChapterScreen.class);
        assertEquals(1, firstShown(card));
        // Finishing the card's screen returns to Home. Its intent was already taken by `next`, so
        // the tile click below is the next one found.
        card.finish();
        child(home.getWindow().getDecorView(), R.id.subject_list, 0).performClick();
        ChapterScreen chapters = next(home, ChapterScreen.class);
        assertEquals("Maths", ((TextView) chapters.findViewById(R.id.title)).getText().toString());
        assertEquals(0, firstShown(chapters));

        // The count is taken before the chapter and sub-topic lists load. The equality check
        // further down shows that loading them left no extra Volley dispatcher threads running.
        long threads = TestUtil.volleyThreads();
        View chapter = child(chapters.getWindow().getDecorView(), R.id.chapter_lists, 0);
        assertEquals("Integers", ((TextView) chapter.findViewById(R.id.chapter_name)).getText().toString());
        child(chapter, R.id.recycler_view_list, 0).performClick();
        SubChapterScreen subTopics = next(chapters, SubChapterScreen.class);
        assertEquals("Number line", ((TextView) subTopics.findViewById(R.id.title)).getText().toString());

        View subTopic = child(subTopics.getWindow().getDecorView(), R.id.chapter_lists, 0);
        // The row title joins the sub-topic's name and its video count with " | ".
        assertEquals("Adding integers | 2 video", ((TextView) subTopic.findViewById(R.id.title)).getText().toString());
        assertEquals(threads, TestUtil.volleyThreads());
        // The click goes to the title view itself, which is the view that opens the video list.
        subTopic.findViewById(R.id.title).performClick();
        VideoList videos = next(subTopics, VideoList.class);
        ListView list = videos.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The subject and chapter ids chosen on the earlier screens are carried down in the extras
        // to VideoList.
        assertEquals("1", videos.getIntent().getStringExtra("sub_ids"));
        assertEquals("11", videos.getIntent().getStringExtra("chap_id"));
    }

    @Test
    public void chaptersOfASubjectNotOnHomeStillGetTheirTabsAndBackButton() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Waiting for Home's first subject tile makes sure Home's subjects have arrived before a
        // ChapterScreen opens for a subject that is not among them.
        child(home.getWindow().getDecorView(), R.id.subject_list, 0);
        // Subject 3 (English) belongs to another class, so it is not among Home's subjects.
        Intent intent = new Intent(home, ChapterScreen.class).putExtra("sub_id", "3");
        ChapterScreen chapters = Robolectric.buildActivity(ChapterScreen.class, intent).setup().get();
        // The screen does not close itself for a subject missing from Home: it stays open, shows
        // two tabs, and its back button finishes it.
        assertFalse(chapters.isFinishing());
        assertEquals(2, ((TabLayout) chapters.findViewById(R.id.tabbar)).getTabCount());
        chapters.findViewById(R.id.backpage).performClick();
        assertTrue(chapters.isFinishing());
    }

    /** The videos of a sub-topic of Integers, as SubChapterScreen opens them. */
    static Intent videoListIntent(String topicId, String topicName) {
        // topic_id and topic_name pick the sub-topic, sub_ids and chap_id name subject 1 and
        // chapter 11, and col1 and col2 are the two colours passed along.
        return new Intent(RuntimeEnvironment.getApplication(), VideoList.class).putExtra("topic_id", topicId)
                .putExtra("topic_name", topicName).putExtra("sub_ids", "1").putExtra("chap_id", "11")
                .putExtra("col1", "#1a88c8").putExtra("col2", "#79c4f0");
    }

    static VideoList videoList() {
        // Topic 1111, "Adding integers", holds the two videos the tests below expect.
        return Robolectric.buildActivity(VideoList.class, videoListIntent("1111", "Adding integers")).setup().get();
    }

    /** The dialog on screen whose text is `text`, once it shows. */
    static Dialog dialogSaying(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Dialogs already dismissed may still be in this list, hence the isShowing check. When
            // several showing dialogs match, the last one wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.findViewById(R.id.text);
                if (dialog.isShowing() && view != null && text.equals(view.getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void streamedVideoPlayedToItsEndOffersTheExam() {
        VideoList videos = videoList();
        PlayerView playerView = videos.findViewById(R.id.simpleexoplayerview);
        View fullscreen = videos.findViewById(R.id.exo_fullscreen_button);
        // The first tap takes the PlayerView out of main_media_frame and the second puts it back,
        // which the two assertions check.
        fullscreen.performClick();
        assertTrue(playerView.getParent() != videos.findViewById(R.id.main_media_frame));
        fullscreen.performClick();
        assertTrue(playerView.getParent() == videos.findViewById(R.id.main_media_frame));

        // This prompt appears once the streamed video has played to its end. Answering yes starts
        // ExamScreen for video 501 of subject 1.
        dialogSaying("Want to give exam?").findViewById(R.id.yesbtn).performClick();
        Intent exam = shadowOf(videos).getNextStartedActivity();
        assertEquals(ExamScreen.class.getName(), exam.getComponent().getClassName());
        assertEquals("501", exam.getStringExtra("video_id"));
        assertEquals("1", exam.getStringExtra("sub_id"));
    }

    /** Taps the download icon and downloads the first quality offered. */
    static void download(VideoList videos) {
        videos.findViewById(R.id.btn_download).performClick();
        // The streamed video may end meanwhile and show its exam prompt over it, so the latest dialog won't do.
        Dialog[] shown = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only a showing AlertDialog counts as the quality chooser, and the last one in
                // the list is taken.
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        Dialog choose = shown[0];
        // The first quality row of the chooser's list is selected, and then its download button is
        // pressed.
        child(choose.getWindow().getDecorView(), R.id.recycler_view, 0).findViewById(R.id.url_select).performClick();
        choose.findViewById(R.id.download_vid).performClick();
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when readAllBytes throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void downloadIsStoredEncryptedAndPlaysOfflineFromTheOfflineList() throws Exception {
        VideoList videos = videoList();
        ListView list = videos.findViewById(R.id.listview);
        // The list must hold both videos before the download icon is tapped, so the video's
        // download links have loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        download(videos);
        waitFor(() -> "Video Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // 302998468 is the id VimeoVideoPlay receives as "ids" in
        // myVideosPlayEachVideoInItsPlayer. The stored file's name begins with it and an
        // underscore.
        File[] files = videos.getFilesDir().listFiles((dir, name) -> name.startsWith("302998468_"));
        assertEquals(1, files.length);
        // The plain video is fetched straight from its URL, outside the app, to compare against
        // what the app stored.
        byte[] plain = read(new URL("https://lms.example/assets/videos/501/1080.mp4").openStream());
        byte[] stored = read(new FileInputStream(files[0]));
        assertEquals(plain.length, stored.length);
        // Equal length but different bytes shows the file was transformed byte for byte rather
        // than copied.
        assertFalse(Arrays.equals(plain, stored));

        download(videos);
        waitFor(() -> "Video Already Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // The repeated download is refused with a toast, and still only one file carries the
        // prefix.
        assertEquals(1, videos.getFilesDir().listFiles((dir, name) -> name.startsWith("302998468_")).length);

        TestUtil.setOnline(false);
        VideoList offline = videoList();
        ListView offlineList = offline.findViewById(R.id.listview);
        // Offline, the list holds only the downloaded video, one row, and it is filled at once
        // without waiting.
        assertEquals(1, offlineList.getAdapter().getCount());
        offlineList.performItemClick(offlineList.getAdapter().getView(0, null, offlineList), 0, 0);
        Player player = ((PlayerView) offline.findViewById(R.id.simpleexoplayerview)).getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // The player's private field "mediaSource" is read by reflection, so this depends on that
        // exact field name in the player's class.
        Field source = player.getClass().getDeclaredField("mediaSource");
        source.setAccessible(true);
        MediaSource media = (MediaSource) source.get(player);
        DataSource data = media.createDataSource();
        // Reading the offline source's own data source from the start of its URI shows what
        // playback actually receives.
        data.open(new DataSpec(media.getUri()));
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // A read may return fewer bytes than the buffer, so only n bytes are kept each time until
        // RESULT_END_OF_INPUT.
        for (int n; (n = data.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT; ) {
            played.write(buffer, 0, n);
        }
        // The bytes played equal the plain download, so the stored file is turned back into the
        // original while it is read.
        assertArrayEquals(plain, played.toByteArray());
    }

    @Test
    public void myVideosPlayEachVideoInItsPlayer() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The drawer is bypassed: the My videos menu item is handed straight to Home's listener.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_videos));
        View chapter = child(home.getWindow().getDecorView(), R.id.chapter_lists, 0);
        // One page each for Maths and Science.
        assertEquals(2, home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments().size());
        View topic = child(chapter, R.id.recycler_view_list, 0);
        // Under the first chapter, the first topic's first video opens the Vimeo player and its
        // second video, further down, opens the YouTube one.
        child(topic, R.id.recycler_view_list, 0).performClick();
        ViemoVideoPlay vimeo = next(home, ViemoVideoPlay.class);
        assertEquals("302998468", vimeo.getIntent().getStringExtra("ids"));
        // The player screen's content root has the PlayerView as its first child.
        Player player = ((PlayerView) ((ViewGroup) vimeo.findViewById(android.R.id.content)).getChildAt(0)).getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);

        child(topic, R.id.recycler_view_list, 1).performClick();
        YoutubeVideoPlay youtube = next(home, YoutubeVideoPlay.class);
        WebView web = (WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0);
        // The YouTube screen shows the video through a WebView loading an embed URL that carries
        // the video's id.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/embed/IntegersYT1"));
    }

    @Test
    public void myVideosRowReusedForAChapterWithoutTopicsShowsNone() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_videos));
        View chapter = child(home.getWindow().getDecorView(), R.id.chapter_lists, 0);
        // The wait makes sure Integers' topics were bound into the row before the row is bound
        // again.
        child(chapter, R.id.recycler_view_list, 0);
        // as scrolling does, the row that showed Integers is bound again, to Decimals (no topics yet)
        RecyclerView chapters = (RecyclerView) chapter.getParent();
        // Binding position 2 directly reuses the row's holder, just as scrolling would.
        chapters.getAdapter().bindViewHolder(chapters.getChildViewHolder(chapter), 2);
        assertEquals("Decimals", ((TextView) chapter.findViewById(R.id.chapter_name)).getText().toString());
        RecyclerView.Adapter topics = ((RecyclerView) chapter.findViewById(R.id.recycler_view_list)).getAdapter();
        // Either no adapter or an empty one passes, as long as Integers' topics are no longer
        // shown.
        assertEquals(0, topics == null ? 0 : topics.getItemCount());
    }

    /** The list of topic 1111 with video `row` chosen: 0 has download links and an attachment, 1 (YouTube) neither. */
    static VideoList choose(int row) {
        // Each call builds a fresh VideoList for topic 1111.
        return choose(videoList(), row);
    }

    static VideoList choose(VideoList videos, int row) {
        ListView list = videos.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The row view passed is a fresh one from getView, not attached to the list, and the item
        // listener receives it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return videos;
    }

    @Test
    public void attachmentDownloadsAndOpensThroughTheFileProviderOrIsMissing() {
        // Granting both storage permissions keeps a permission prompt from stopping the attachment
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoList videos = choose(0);
        videos.findViewById(R.id.btn_file).performClick();
        waitFor(() -> shadowOf(videos).peekNextStartedActivity() != null);
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The attachment is saved under TAT in external storage as the video id, "_TAT" and a slug
        // of the title, then opened through the app's FileProvider.
        assertEquals("content://com.example.admin.tat.provider/external/TAT/501_TATadding-integers.pdf", open.getDataString());

        VideoList noFile = choose(1);
        noFile.findViewById(R.id.btn_file).performClick();
        dialogSaying("No Attachment Available");
    }

    @Test
    public void attachmentWhoseDownloadBreaksOffIsNeitherKeptNorOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The stand-in drops the connection partway through video 507's document.
        VideoList videos = choose(Robolectric.buildActivity(VideoList.class,
                videoListIntent("1121", "Multiplying integers")).setup().get(), 1);
        videos.findViewById(R.id.btn_file).performClick();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(videos).getNextStartedActivity());
        // Neither an activity nor a partial file under TAT remains after the broken download.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "TAT/507_TATzero-product.pdf").exists());
    }

    @Test
    public void videoChosenAfterAPauseStartsFromItsBeginning() {
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<VideoList> controller = Robolectric.buildActivity(VideoList.class,
                videoListIntent("1121", "Multiplying integers")).setup();
        VideoList videos = controller.get();
        PlayerView playerView = videos.findViewById(R.id.simpleexoplayerview);
        ListView list = videos.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Player first = playerView.getPlayer();
        // The seek waits until the first player has left STATE_IDLE.
        waitFor(() -> first.getPlaybackState() != Player.STATE_IDLE);
        first.seekTo(60000);
        // The pause and resume happen with the first video at 60 s.
        controller.pause().resume();

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Player second = playerView.getPlayer();
        waitFor(() -> second.getPlaybackState() != Player.STATE_IDLE);
        // The newly chosen video starts at 0, not at the 60000 ms position left behind by the
        // first one.
        assertEquals(0, second.getContentPosition());
    }

    @Test
    public void fullscreenVideoListRecreatedPlaysOnceItsListLoads() {
        ActivityController<VideoList> controller = Robolectric.buildActivity(VideoList.class,
                videoListIntent("1111", "Adding integers")).setup();
        controller.get().findViewById(R.id.exo_fullscreen_button).performClick();
        // Recreating the activity while fullscreen tests that playback starts once the new
        // screen's list has loaded.
        controller.recreate();
        // Still in fullscreen: the player view is in the fullscreen dialog on screen.
        PlayerView[] playerView = new PlayerView[1];
        // After recreation the PlayerView is looked for in the showing dialogs, and the last match
        // wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.simpleexoplayerview) != null) {
                playerView[0] = dialog.findViewById(R.id.simpleexoplayerview);
            }
        }
        waitFor(() -> playerView[0].getPlayer() != null && playerView[0].getPlayer().getPlaybackState() != Player.STATE_IDLE);
    }

    @Test
    public void videoListRecreatedWhileItsThumbnailsLoadPlaysItsVideo() {
        ActivityController<VideoList> controller = Robolectric.buildActivity(VideoList.class,
                videoListIntent("1111", "Adding integers")).setup();
        ListView list = controller.get().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The row asks Vimeo for its thumbnail, which comes after the screen is recreated.
        list.getAdapter().getView(0, null, list);
        controller.recreate();
        PlayerView playerView = controller.get().findViewById(R.id.simpleexoplayerview);
        // The player is taken from the recreated activity, not from the first one.
        waitFor(() -> playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE);
    }

    @Test
    public void videoWithoutDownloadLinksIsNotOfferedForDownload() {
        VideoList videos = choose(1);
        videos.findViewById(R.id.btn_download).performClick();
        // Row 1 has no download links, so tapping download gives a toast and no quality dialog.
        waitFor(() -> "Download Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineWithNoCachedListSaysNoInternetAndCloses() {
        TestUtil.setOnline(false);
        VideoList videos = videoList();
        dialogSaying("No Internet Available").findViewById(R.id.yesbtn).performClick();
        // With no network and nothing cached, answering the dialog's yes button finishes the
        // screen.
        assertTrue(videos.isFinishing());
    }
}
