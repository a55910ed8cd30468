package com.melravia.forum;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melravia.forum.activity.ChannelActivity;
import com.melravia.forum.fragment.channel.ChannelFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ForumServer;

/**
 * Runs the app under Robolectric against the stub forum server on the port of the app's base URL
 * setting.
 */
public class ForumHost {

    public static void startServer() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The port comes from the base URL setting, so the app and the stub server agree without
        // extra setup.
        ForumServer.start(URI.create(app.getString(R.string.forum_api_base_url)).getPort());
    }

    /** Opens ChannelActivity for cid and waits until its requests have been answered. */
    public static ActivityController<ChannelActivity> open(String cid) throws Exception {
        startServer();
        return launch(cid);
    }

    /** Opens ChannelActivity for cid without starting the server. */
    public static ActivityController<ChannelActivity> launch(String cid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("cid", cid);
        // setup() takes the activity through create, start, resume and visible before waiting for
        // requests.
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        settle();
        return controller;
    }

    public static ChannelFragment channel(ChannelActivity activity) {
        return (ChannelFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until no request has reached the server for a while (10 s at most). */
    public static void settle() throws InterruptedException {
        // -1 so the first round never counts as quiet.
        int seen = -1;
        // Six unchanged rounds in a row, about 240 ms of real sleep, count as settled. 250 rounds
        // of 40 ms cap the wait near 10 s.
        for (int quiet = 0, round = 0; quiet < 6 && round < 250; round++) {
            // Idling the main looper runs the posted callbacks; the real sleep gives network
            // threads time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(40);
            quiet = ForumServer.requests.size() == seen ? quiet + 1 : 0;
            seen = ForumServer.requests.size();
        }
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views and empty texts are skipped. Children are walked depth first, so order
        // follows the view tree.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
